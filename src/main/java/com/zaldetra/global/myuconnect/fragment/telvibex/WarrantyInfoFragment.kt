package com.zaldetra.global.myuconnect.fragment.telvibex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseLoginFragment
import com.fca.myconnect.iap.R

/** The warranty booklet of the selected vehicle (the PDF the vehicle documentation keeps), opened from its link. */
class WarrantyInfoFragment : BaseLoginFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_vehicle_document, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.showVehicleDocument(view, appSettings.getSelectedVehicle().vin) { it.warrantyInfoPdf }
    }
}
