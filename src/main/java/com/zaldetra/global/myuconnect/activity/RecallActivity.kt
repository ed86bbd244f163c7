/*
 * Shows the detail of one recall passed in by the launching intent, hosting it in a fragment under
 * a custom toolbar. onCreate inflates the binding, reads the recall, mounts the detail fragment
 * and then styles the toolbar, whose title doubles as a back control. showDialog can later overlay
 * call-center dialogs in a separate dialog container.
 */
package com.zaldetra.global.myuconnect.activity

import android.os.Bundle
import android.view.View
import app.callcenter.dialog.CallCenterDialog
import app.recall.ui.RecallDetailFragment
import app.ui.base2.HomeActivity
import app.util.GraphicStyles
import app.util2.makeGone
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.ActivityRecallBinding
import com.zaldetra.global.myuconnect.model.RecallDetail
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.xtn.seapsdk.DSADF

class RecallActivity : HomeActivity() {

    private lateinit var binding: ActivityRecallBinding

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding      = ActivityRecallBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The cast is to a non-null type, so a missing extra or one of another type throws here
        // and the screen never opens.
        val recallDetail = this.intent.getSerializableExtra(DSADF.dsadg("", "")) as RecallDetail


        // Fragments
        containerId = R.id.fragment_container_recall
        replaceFragment(RecallDetailFragment.newInstance(recallDetail), R.id.fragment_container_recall)

        // Setup Toolbar
        setSupportActionBar(binding.toolbar.toolbarMain)
        binding.toolbar.root.setBackgroundColor(
            GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).navigationBarColor
        )
        // Only the title stays in the toolbar; the arrow and menu icon are hidden.
        binding.toolbar.toolbarGarageTitleArrow.makeGone()
        binding.toolbar.toolbarIcMenu.makeGone()
        val recallTitle = binding.toolbar.toolbarTitle
        recallTitle.text = StringUtils.getStringfromJson(DSADF.dsadg("", ""))
        recallTitle.show()
        // Tapping the title behaves like the system back key.
        recallTitle.setOnClickListener(this::onToolbarBackClicked)

    }

    private fun onToolbarBackClicked(view: View) {
        onBackPressed()
    }

    fun showDialog(dialog: CallCenterDialog) {
        // The dialog container is made visible only after the fragment has been placed in it.
        showFragment(dialog, R.id.fragment_container_dialog, true, false)
        binding.fragmentContainerDialog.show()
    }
}
