/*
 * Binds NotificationSetting entries into one shared item layout, picking one of three modes per
 * row: a delete button when the setting has a button listener, a contact profile card when it has
 * an edit-profile listener, and otherwise a titled switch. Each mode hides the views the other
 * modes show, because a recycled holder may last have been bound in a different mode. Switch
 * changes are written back into the setting objects in settings, so the caller reads toggles from
 * the same list. editMode gates profile clicks and the edit icon, and allowNameEdit controls
 * whether the contact name is shown.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.util2.lookupString
import app.util2.makeGone
import app.util2.makeVisible
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.NotificationSetting
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

class NotificationSettingsAdapter(
    var settings: List<NotificationSetting>,
    val allowNameEdit: Boolean,
    val editMode: Boolean
) : RecyclerView.Adapter<NotificationSettingsAdapter.SettingViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_notification_settings, parent, false)
        return SettingViewHolder(view)
    }

    override fun onBindViewHolder(holder: SettingViewHolder, position: Int) {

        val title = holder.view.findViewById<LocalizedTextView>(R.id.title_setting)
        val subtitle = holder.view.findViewById<LocalizedTextView>(R.id.subtitle_setting)
        val switch = holder.view.findViewById<SwitchCompat>(R.id.switch_setting)
        val root = holder.view.findViewById<ConstraintLayout>(R.id.profile_settings)
        val deleteBtn = holder.view.findViewById<LocalizedButton>(R.id.button_setting_delete)
        val editBtn = holder.view.findViewById<ImageView>(R.id.edit_button)
        val primaryTitle = holder.view.findViewById<LocalizedTextView>(R.id.user_primary_title_settings)
        val contactName = holder.view.findViewById<LocalizedTextView>(R.id.user_name_settings)
        val contactEmail = holder.view.findViewById<LocalizedTextView>(R.id.user_email_settings)
        val itemContainer = holder.view.findViewById<ConstraintLayout>(R.id.item_container)
        val setting = settings[position]
        val cm = setting.notificationContactModel

        //region DeleteButton
        if (setting.buttonListener != null) {
            // The button listener is checked before the profile listener, so a setting that has
            // both is shown only as a delete button, and the early return skips all switch
            // binding.
            title.makeGone()
            subtitle.makeGone()
            switch.makeGone()
            root.makeGone()
            deleteBtn.makeVisible()
            // The button's current text is used as a lookup key and replaced with the looked-up
            // result.
            deleteBtn.text = deleteBtn.text.toString().lookupString()
            deleteBtn.setOnClickListener(setting.buttonListener)
            return
        }
        //endregion


        //region Contacts Profile
        if (setting.editProfileListener != null) {

            title.makeGone()
            subtitle.makeGone()
            switch.makeGone()
            deleteBtn.makeGone()
            root.makeVisible()
            // Both click listeners are attached even outside edit mode but do nothing there.
            root.setOnClickListener {
                if(editMode) setting.editProfileListener?.onClick(it)
            }
            editBtn.setOnClickListener {
                if(editMode) setting.editProfileListener?.onClick(it)
            }

            editBtn.setGoneIf(!editMode)

            // isPrimary is compared with true, so a null flag hides the primary label just as
            // false does.
            if (cm != null && cm.isPrimary == true) {
                primaryTitle.makeVisible()
            } else {
                primaryTitle.makeGone()
            }

            setting.notificationContactModel?.let { contact ->
                contactName.text = contact.name
                contactEmail.text = contact.contact
                if(editMode) {
                    // In edit mode the container description is built from V_M_059 and the contact
                    // name, with a DSADF.dsadg result used when the name is null.
                    itemContainer.setFormattedDescription(
                        itemContainer.resources.getTextArray(R.array.V_M_059), contact.name ?: DSADF.dsadg("", "")
                    )
                }

                contactName.setGoneIf(!allowNameEdit)
            }

            return
        }
        //endregion

        deleteBtn.makeGone()
        root.makeGone()
        title.makeVisible()
        subtitle.makeGone()
        switch.makeVisible()
        // The listener writes into the setting at the bound position. It is attached before
        // isChecked is assigned, so that assignment also writes the setting's own value back.
        switch.setOnCheckedChangeListener { _, b ->
            settings[position].checked = b
        }
        title.text = setting.title
        subtitle.text = setting.subtitle
        switch.isChecked = setting.checked
        setSwitchDescription(itemContainer, switch.isChecked, setting.title ?: DSADF.dsadg("", ""))

        itemContainer.setOnClickListener {
            // performClick toggles the switch and fires the listener above before the description
            // is rebuilt, so the description matches the new state.
            switch.performClick()
            setSwitchDescription(itemContainer, switch.isChecked, setting.title ?: DSADF.dsadg("", ""))
        }
    }

    // Describes the view with the text array matching the switch state
    fun setSwitchDescription(view: View, checked: Boolean, title: String) {
        // For example, checked = true selects V_M_055 and false selects V_M_056, and the title is
        // passed as the format argument in both cases.
        view.setFormattedDescription(view.resources.getTextArray(
                if (checked) R.array.V_M_055
                else R.array.V_M_056
            ), title)
    }

    override fun getItemCount(): Int {
        // The count reads settings directly, so assigning a new list does not redraw rows unless
        // the adapter is notified.
        return settings.size
    }


    /**
     * The holder keeps only the root view, so each bind looks up the child views again with
     * findViewById.
     */
    inner class SettingViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
