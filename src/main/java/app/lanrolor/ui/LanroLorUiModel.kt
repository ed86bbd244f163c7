/*
 * Pairs a Shop with its distance as a Parcelable value, so it can be passed in Bundles; Shop must
 * itself be parcelable for the generated code.
 */
package app.lanrolor.ui

import android.os.Parcelable
import com.zaldetra.global.myuconnect.model.lanrolor.Shop
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LanroLorUiModel(
    val shop: Shop,
    val distance: Double
) : Parcelable
