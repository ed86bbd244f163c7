/*
 * Inflates a loader screen and styles it from the host and brand settings. The container gets the
 * drawable for the host's background resource id, the logo gets an icon from getIconDrawable, and
 * the Lottie animation view gets the brand's spinningLoaderTint through applyColorFilter. It keeps
 * no state of its own, and calling super.onViewCreated first keeps the base class's call centre
 * observer running.
 */
package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import app.util2.applyColorFilter
import app.util2.getIconDrawable
import com.airbnb.lottie.LottieAnimationView
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.xtn.seapsdk.DSADF

class LoginLoaderFragment : BaseLoginFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_login_loader, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<LinearLayout>(R.id.fragment_login_loader_container)
            .background = hostActivity.getDrawable(hostActivity.getBackgroundResId())

        view.findViewById<ImageView>(R.id.fragment_login_loader_logo)
            .setImageDrawable(getIconDrawable(DSADF.dsadg("", "")))

        view.findViewById<LottieAnimationView>(R.id.fragment_login_loader_animation_view).applyColorFilter(FcaApplication.brandGraphic
            .spinningLoaderTint)
    }

    companion object {
        /**
         * Takes no arguments, so a new instance needs no bundle.
         */
        fun newInstance(): LoginLoaderFragment = LoginLoaderFragment()
    }
}
