package app.core.main.shared.extensions

import android.content.Context
import androidx.annotation.RawRes
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable

/**
 * The Lottie animation of the raw resource [resId] as a playing drawable (a loading placeholder), repeated
 * [repeatCount] times ([LottieDrawable.INFINITE], -1, for ever); null without a context.
 */
fun Context?.loadLottieDrawable(@RawRes resId: Int, repeatCount: Int = 0): LottieDrawable? {
    if (this == null) return null
    return LottieDrawable().apply {
        setComposition(LottieCompositionFactory.fromRawResSync(this@loadLottieDrawable, resId).value)
        this.repeatCount = repeatCount
        playAnimation()
    }
}
