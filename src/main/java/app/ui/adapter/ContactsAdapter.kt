/*
 * Feeds a RecyclerView with a flat contact list in which entries flagged as section become header
 * rows and the rest become contact rows, and also serves as a SectionIndexer for fast scrolling.
 * Binding a contact row first refreshes its phone number from the contacts provider. It then sets
 * the name and address and picks the send and go button or the arrow by how many extras the
 * contact holds. Clicks go to the hosting activity, captured when holders are created. getSections
 * fills the start positions that getPositionForSection reads, so it must run first.
 */
package app.ui.adapter

import android.content.Context
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SectionIndexer
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.util2.isVisible
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.show
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.onlySpecialAndNumberRX
import com.zaldetra.global.myuconnect.activity.SendAndGoContactsListActivity
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import java.util.Locale

/**
 * The list is shown in the order given, and that order decides where sections start;
 * hideActionButton matters only for contacts with exactly one extra.
 */
class ContactsAdapter(private val contacts: ArrayList<ContactModel>, val context: Context, private val hideActionButton: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SectionIndexer {

    private val headerViewType = 0
    private val contentViewType = 1
    /**
     * Set in every onCreateViewHolder, which runs before any bind, so the click listeners set in
     * onBindViewHolder find it initialized.
     */
    private lateinit var activity: ActionHandler
    /**
     * Start index of each section, in the same order as the labels getSections returns; only
     * getSections fills it.
     */
    private val sectionStartPositions = ArrayList<Int>(26)

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // The context given to the constructor must be the contacts list activity, or this cast
        // throws ClassCastException.
        activity = context as SendAndGoContactsListActivity

        if (viewType == headerViewType) {

            val view = LayoutInflater.from(group.context).inflate(R.layout.contacts_list_header_item, group, false)
            return SectionHeaderViewHolder(view)
        } else {

            val view = LayoutInflater.from(group.context).inflate(R.layout.contacts_list_content_item, group, false)
            return ContactViewHolder(view)
        }

    }

    override fun getItemViewType(position: Int): Int {

        // Only the model's section flag picks the row type, so headers must sit in contacts as
        // items of their own.
        if (contacts[position].section) {
            return headerViewType
        } else {
            return contentViewType
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (headerViewType == getItemViewType(position)) {

            val sectionHeaderViewHolder = holder as SectionHeaderViewHolder
            // The header shows the first character of the name as stored; an empty name throws
            // StringIndexOutOfBoundsException here.
            val text = contacts.get(position).name.substring(0, 1)

            // Names whose first character matches onlySpecialAndNumberRX all share one label
            // instead of showing their own character.
            sectionHeaderViewHolder.sectionIndex?.text = if (text.matches(onlySpecialAndNumberRX)) DSADF.dsadg("", "") else text

        } else {

            val contactViewHolder = holder as ContactViewHolder

            val contact = contacts.get(position)


            // Writes the contact's first phone number into contact.note each time the row binds.
            loadPhoneNumber(contact)

            contactViewHolder.nameView?.text = contact.name

            // address shows the only entry directly, or a prompt when there are several
            contactViewHolder.addressView?.text = if (contact.extras.size == 1) {
                // with a single entry the send and go button depends on hideActionButton
                if (hideActionButton) {
                    contactViewHolder.sendAndGoButton?.makeGone()

                } else {
                    contactViewHolder.sendAndGoButton?.show()
                }

                //hide arrow icon
                contactViewHolder.arrowView?.makeGone()

                // With exactly one entry, the text shown is the value stored under its only key.
                contact.extras.get(contact.extras.keys.first())
            } else {
                // several entries: hide send and go button, the arrow shows that the item is tappable
                contactViewHolder.sendAndGoButton?.makeGone()
                //show arrow icon
                contactViewHolder.arrowView?.show()

                // Zero extras also land here, so a contact with no entries shows the same prompt
                // as one with several.
                lookupString(DSADF.dsadg("", ""))
            }

            contactViewHolder.contactLayout?.setOnClickListener {
                // The number is loaded again just before handleAction, so the handler sees the
                // provider's current value, not the one from bind time.
                loadPhoneNumber(contact)
                activity.handleAction(contact, false, DSADF.dsadg("", ""))
            }

            //bind click event on send and go button
            contactViewHolder.sendAndGoButton?.let {
                if (it.isVisible) {
                    it.setOnClickListener {
                        activity.handleResult(contact, null)
                    }
                }
            }

            // The left container gets the label array plus the name and address read back from the
            // text views, so it uses exactly what is displayed.
            val leftDescription = holder.itemView.resources.getTextArray(R.array.V_L_036)
            val name = contactViewHolder.nameView?.text.toString()
            val address = contactViewHolder.addressView?.text.toString()
            setFormattedDescription(contactViewHolder.leftContainer, leftDescription, name, address)

            val rightDescription = holder.itemView.resources.getTextArray(R.array.V_L_032)
            setFormattedDescription(contactViewHolder.rightContainer, rightDescription, contact.name)
        }
    }

    override fun getItemCount(): Int {
        return contacts.size
    }

    /**
     * Walks the whole list and uppercases each first character with Locale.ROOT. It writes the
     * label into the contact's secondaryLabel and records a section at the first index where a
     * label appears. Example: names Anna, alex, Bob give labels A, A, B, sections [A, B] and start
     * positions [0, 2].
     */
    override fun getSections(): Array<String>? {

        val list = ArrayList<String>(26)

        for (index in 0..contacts.size - 1) {
            val char = contacts[index].name.substring(0, 1).uppercase(Locale.ROOT)
            val sectionName = if (char.matches(onlySpecialAndNumberRX)) DSADF.dsadg("", "") else char

            contacts[index].secondaryLabel = sectionName

            if (!list.contains(sectionName)) {

                list.add(sectionName)
                sectionStartPositions.add(index)
            }
        }

        return list.toTypedArray()
    }

    override fun getPositionForSection(section: Int): Int {

        // The section number indexes the positions recorded by getSections; a number outside that
        // range throws IndexOutOfBoundsException.
        return sectionStartPositions[section]

    }

    override fun getSectionForPosition(position: Int): Int {
        return 0
    }

    /**
     * Queries the phone data table with a selection bound to the contact's contactId and collects
     * every number the cursor returns. Only the first is kept in contact.note; it is null when
     * nothing matches or no cursor comes back.
     */
    private fun loadPhoneNumber(contact: ContactModel) {
        val numberList = ArrayList<String>()
        val cur = context.contentResolver.query (ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
            DSADF.dsadg("", ""),
            arrayOf(contact.contactId), null)
        while (cur != null && cur.moveToNext()) {
            val phoneNo = cur.getString(cur.getColumnIndex(DSADF.dsadg("", "")))
            numberList.add(phoneNo)
        }
        cur?.close()

        contact.note = numberList.firstOrNull()
    }

    class SectionHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var sectionIndex: TextView? = null

        init {

            sectionIndex = view.findViewById(R.id.section_index)
        }
    }

    class ContactViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var contactLayout: ConstraintLayout? = null
        var nameView: LocalizedTextView? = null
        var addressView: LocalizedTextView? = null
        val sendAndGoButton: LinearLayout?
        val arrowView: ImageView?
        val imageView: ImageView
        val leftContainer: LinearLayout
        val rightContainer: LinearLayout

        init {
            contactLayout = view.findViewById(R.id.contact_item)
            nameView = view.findViewById(R.id.contact_name)
            addressView = view.findViewById(R.id.contact_address)
            sendAndGoButton = view.findViewById(R.id.send_n_go_button)
            arrowView = view.findViewById(R.id.arrow)
            imageView = view.findViewById(R.id.imageView)
            leftContainer = view.findViewById(R.id.resultLeftContainer)
            rightContainer = view.findViewById(R.id.resultRightContainer)
        }
    }

}
