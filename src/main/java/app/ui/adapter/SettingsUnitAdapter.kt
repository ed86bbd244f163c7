package app.ui.adapter

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DialogHelper
import app.util.UnitConverter
import app.util2.hide
import app.util2.isVisible
import app.util2.lookupString
import app.util2.makeGone
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.UnitPreference
import com.zaldetra.global.myuconnect.model.utils.ValueUnit
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

class SettingsUnitAdapter(
    var units: List<ValueUnit>,
    var listener: UnitChangeListener,
    val currentPreference: UnitPreference?
) :
    RecyclerView.Adapter<SettingsUnitAdapter.UnitViewHolder>() {

    private var context: Context? = null

    interface UnitChangeListener {
        fun onUnitChanged(unit: String?)
    }

    inner class UnitViewHolder(val root: View) : RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnitViewHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.settings_item, parent, false)
        return UnitViewHolder(view)
    }

    override fun onBindViewHolder(holder: UnitViewHolder, position: Int) {
        val securityCard = holder.root.findViewById<View>(R.id.security_card)
        val unitTv = holder.root.findViewById<LocalizedTextView>(R.id.unitTv)
        val unitIv = holder.root.findViewById<ImageView>(R.id.unitIv)
        val dividerSecurity = holder.root.findViewById<View>(R.id.row_info_separator)
        val unit = units[position]
        unitTv.text = unit.value
        if (position == units.size - 1)
            dividerSecurity.makeGone()
        if (UnitConverter.system.toString() == unit.unit)
            unitIv.show()
        else
            unitIv.hide()
        securityCard.setOnClickListener {
            onItemClick(unitIv, this, position, it)
        }
    }

    private fun onItemClick(unitIv: ImageView, settingsUnitAdapter: SettingsUnitAdapter, position: Int, view: View) {
        if (!unitIv.isVisible()) {
            settingsUnitAdapter.showUnitDialog(position)
        }
    }

    private fun onUnitSelected(
        settingsUnitAdapter: SettingsUnitAdapter,
        position: Int,
        dialog: DialogInterface,
        which: Int
    ) {
        val unit = settingsUnitAdapter.units[position].unit
        val preference = if (unit == DSADF.dsadg("", "")) {
            UnitPreference(DSADF.dsadg("", ""), arrayListOf(DSADF.dsadg("", "")), null)
        } else if (unit == DSADF.dsadg("", "")) {
            UnitPreference(DSADF.dsadg("", ""), arrayListOf(DSADF.dsadg("", "")), null)
        } else {
            UnitPreference(DSADF.dsadg("", ""), arrayListOf(DSADF.dsadg("", "")), null)
        }
        FcaApplication.appRepository.updateUnitPreference(FcaApplication.appServices.currentId, preference)
        settingsUnitAdapter.notifyDataSetChanged()
        settingsUnitAdapter.listener.onUnitChanged(unit)
    }

    private fun onDialogCancel(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

    fun showUnitDialog(position: Int) {
        DialogHelper.createAlertDialog(
            context!!,
            DSADF.dsadg("", ""),
            DSADF.dsadg("", "").lookupString(),
            DSADF.dsadg("", "").lookupString(),
            DSADF.dsadg("", "").lookupString(),
            onConfirm = { dialog: DialogInterface, which: Int ->
                onUnitSelected(
                    this,
                    position,
                    dialog,
                    which
                )
            },
            onCancel = { dialog: DialogInterface, which: Int ->
                onDialogCancel(
                    dialog,
                    which
                )
            },
            tintColor = -1,
            isCancellable = false
        )
    }

    override fun getItemCount(): Int {
        return units.size
    }
}
