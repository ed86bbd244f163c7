package com.zaldetra.global.myuconnect.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseLoginFragment
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.ScheduleV1Activity

/**
 * The dashboard card of the first charge schedule version (EvScheduleModel.ScheduleV1), beside the V2 card:
 * a tap opens the V1 schedules (ScheduleV1Activity), as the V2 card opens ScheduleV2Activity.
 */
class DashboardScheduleV1Fragment : BaseLoginFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_dashboard_schedule_v1, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setOnClickListener { startActivity(Intent(hostActivity, ScheduleV1Activity::class.java)) }
    }
}
