/*
 * Holds one tutorial page's drawable resource id, title and description. It is Parcelable so
 * TutorialPageFragment can store it in its argument Bundle. Title and description are passed
 * through lookupString before they are shown.
 */
package smartphone.tutorial

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable code from the three constructor properties.
 */
@Parcelize
data class TutorialPageBundle(@DrawableRes val tutorialPageFeatureIcon: Int, val tutorialPageFeatureTitle: String, val tutorialPageFeatureDescription: String) :
	Parcelable {


	/**
	 * String representation of this class.
	 *
	 * @return <code>[TutorialPageBundle]</code> as <code>String</code>.
	 */
	override fun toString(): String =
		"SmartphoneStationTutorialPageBundle(tutorialPageFeatureIcon=$tutorialPageFeatureIcon" +
			", tutorialPageFeatureTitle=$tutorialPageFeatureTitle" +
			", tutorialPageFeatureDescription=$tutorialPageFeatureDescription)"
}
