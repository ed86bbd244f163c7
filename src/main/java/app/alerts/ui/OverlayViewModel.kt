package app.alerts.ui

import androidx.lifecycle.ViewModel

/** The view model OverlayActivity holds for its pages (their state outlives the activity's re-creation). */
class OverlayViewModel : ViewModel()
