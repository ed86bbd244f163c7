package com.lantera.smartphonestation.viewmodel.tutorial.adapter

import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.view.adapter.TutorialPagesAdapter

/**
 * The pages of the tutorial on connecting the phone to the car's head unit.
 */
class PimsConnectionTutorialAdapter : TutorialPagesAdapter(R.array.sps_pims_connection_tutorial_pages)
