package app.ui.subscriptions

import com.zaldetra.global.myuconnect.activity.AccountProfileActivity

/*
 * The forms in which ManageSubscriptionsFragment calls its host and the carousel's snap helper.
 */

/** The host's toolbar with [title] in its default (centred) place. */
fun AccountProfileActivity.setToolbarTitleDefault(title: String) = setToolbarTitle(title)

/**
 * The carousel's snap helper, whose one flag the subscriptions screen names startAtCenter: false here, as on the
 * other carousels that pass false, snaps without reporting the dashboard's carousel click.
 */
fun CarouselSnapHelper(startAtCenter: Boolean) = app.tripreport.ui.CarouselSnapHelper(startAtCenter)
