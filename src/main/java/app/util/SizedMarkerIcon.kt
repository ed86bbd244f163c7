package app.util

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.Px
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.zaldetra.global.myuconnect.application.FcaApplication

/** A map marker drawn from [iconResId] at [width] x [height] pixels (its own size where one is null). */
fun createMarkerIcon(iconResId: Int, @Px width: Int?, @Px height: Int?): BitmapDescriptor {
    val drawable = ContextCompat.getDrawable(FcaApplication.application, iconResId)!!
    val iconWidth = width ?: drawable.intrinsicWidth
    val iconHeight = height ?: drawable.intrinsicHeight
    drawable.setBounds(0, 0, iconWidth, iconHeight)
    val bitmap = Bitmap.createBitmap(iconWidth, iconHeight, Bitmap.Config.ARGB_8888)
    drawable.draw(Canvas(bitmap))
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}
