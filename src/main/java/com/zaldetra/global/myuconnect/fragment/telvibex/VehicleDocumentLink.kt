package com.zaldetra.global.myuconnect.fragment.telvibex

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.util.openUrl
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.telvibex.TelviBexInfo
import kotlinx.coroutines.launch

/**
 * Shows in [view] the link of a document of the selected vehicle ([vin]) that the vehicle documentation keeps
 * ([TelviBexInfo], synchronised first): a tap opens it.
 */
internal fun LifecycleOwner.showVehicleDocument(view: View, vin: String, document: (TelviBexInfo) -> String?) {
    lifecycleScope.launch {
        FcaApplication.pritarexRepository?.syncPritarex()
        val link = FcaApplication.service.loadG(vin)?.telviBexInfo?.let(document)
        view.findViewById<TextView>(R.id.vehicle_document_link)?.apply {
            text = link.orEmpty()
            isEnabled = link != null
            setOnClickListener { openUrl(link) }
        }
    }
}
