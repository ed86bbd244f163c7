/*
 * Shows an enrollment error screen with a brand image and a button that returns the user through
 * the host activity's back handling.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.util.GraphicStyles
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.graphic.GraphicEntityAttribute
import com.zaldetra.global.myuconnect.view.LocalizedButton

class SocialLoginErrorFragment : EnrollmentCallAgentFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The parent's returned view is ignored. Only this inflated layout is used, and the
        // container attaches it later because attachToRoot is false.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_social_login_error, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast is to a nullable type, so a missing "I_ENR_01" entry reaches getDrawableOrNull
        // as null instead of failing the cast.
        val drawable = GraphicStyles.getDrawableOrNull(FcaApplication.brandGraphic.icons["I_ENR_01"] as GraphicEntityAttribute?)
        view.findViewById<AppCompatImageView>(R.id.vehicle_brand_image_view).setImageDrawable(drawable)

        view.findViewById<LocalizedButton>(R.id.goTo_login_btn).setOnClickListener {
            // Leaves by the activity's back handling instead of navigating to a login destination
            // directly.
            hostActivity.onBackPressed()
        }

    }
}
