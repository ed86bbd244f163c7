package app.melledor.ui

import app.network.request.UserSession
import app.rallebex.CoachingAction
import app.rallebex.MarketplaceViewModel
import app.rallebex.RalleBexViewModel
import kotlinx.coroutines.flow.StateFlow

// The names under which the eco coaching state handler reads the session and the screen's view models.

/** The driver profile chosen in this session (empty when none is). */
val UserSession.userProfile: String get() = selectedProfile

/** The period the eco coaching screen shows. */
val RalleBexViewModel.range: StateFlow<CoachingAction> get() = loadState

/** Makes [profile] the chosen driver profile. */
fun MarketplaceViewModel.setProfile(profile: String?) = setSelection(profile)
