/*
 * Shown after the camera permission has been refused, this screen offers a button that opens this
 * app's page in the system settings. Every time the fragment resumes, including on return from
 * settings, it rechecks the camera permission and pops itself off the back stack once the
 * permission is granted.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment.addnewvehicle

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.enrollment.navigation.EnrollmentCallAgentFragment
import com.fca.myconnect.iap.R

class CameraPermissionDeniedFragment : EnrollmentCallAgentFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_camera_permission_denied, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupOpenSettingsButton()
    }

    fun setupOpenSettingsButton() {
        // The safe call means that when the view or the button is missing, no listener is attached
        // and nothing fails.
        view?.findViewById<View>(R.id.open_settings_button)?.setOnClickListener {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // The URI names this app's own package, so settings opens this app's details page.
            val uri = Uri.fromParts("package", requireContext().packageName, null)
            intent.data = uri
            startActivity(intent)
        }
    }

    /**
     * Runs again when the user comes back from settings, so a permission granted there is noticed
     * without any further action.
     */
    override fun onResume() {
        super.onResume()
        // Check if the camera permission has been granted
        if (requireContext().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // If granted, pop back to the previous fragment
            navController.popBackStack()
        }
    }
}
