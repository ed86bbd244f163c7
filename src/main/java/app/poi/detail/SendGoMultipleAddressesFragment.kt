/*
 * Shows one contact's name, first phone number and postal addresses, and lets the user pick an
 * address to hand back to the hosting contacts-list activity. The contact arrives as a serialized
 * argument built by newInstance, and onViewCreated fills it from the contacts provider before
 * binding the views. loadPhoneNumber and loadAddresses write into the shared contact field, and
 * the inner AddressAdapter reads contact.extras, whose keys are type labels and whose values are
 * addresses. Taps on a row or its right-hand container reach the host activity through its
 * ActionHandler methods. onResume reloads the addresses and redraws the list.
 */
package app.poi.detail

import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.ActionHandler
import app.ui.adapter.ContactModel
import app.ui.base.BaseLoginFragment
import com.zaldetra.global.myuconnect.activity.SendAndGoContactsListActivity
import com.zaldetra.global.myuconnect.databinding.FragmentSendGoConatctMultipleAddressesBinding
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

class SendGoMultipleAddressesFragment : BaseLoginFragment() {

    /**
     * Assigned in onViewCreated before either loader runs; both loaders write into this field, and
     * onResume reads it, which is safe because onViewCreated runs before onResume.
     */
    private lateinit var contact: ContactModel

    private var _binding: FragmentSendGoConatctMultipleAddressesBinding? = null

    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding: FragmentSendGoConatctMultipleAddressesBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSendGoConatctMultipleAddressesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The key must match the one used in newInstance; a missing argument makes the non-null
        // cast throw.
        contact = arguments?.getSerializable(DSADF.dsadg("", "")) as ContactModel

        // The phone lookup must run before contactPhone is set below, and the address load before
        // the adapter is built from contact.extras.
        loadPhoneNumber(contact)
        loadAddresses(contact)

        binding.contactName.text = contact.name
        binding.contactPhone.text = contact.note

        binding.addressesRecycler.adapter = AddressAdapter(contact.extras)
        binding.addressesRecycler.layoutManager = LinearLayoutManager(context)

        binding.closeMultipleChoice.setOnClickListener {
            onCloseClicked(
                this,
                it
            )
        }
    }

    /**
     * Queries phone rows with c.contactId as the selection argument, collects the numbers in
     * cursor order and keeps only the first, storing it on the fragment's contact rather than on
     * c.
     */
    fun loadPhoneNumber(c: ContactModel) {
        val numbers = mutableListOf<String>()

        val cursor = context!!.contentResolver
            .query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                DSADF.dsadg("", ""),
                arrayOf(c.contactId),
                null
            )

        // A null cursor skips the loop, so note ends up null.
        while (cursor != null && cursor.moveToNext()) {
            val phoneNumber = cursor.getString(
                cursor.getColumnIndex(DSADF.dsadg("", ""))
            )

            numbers.add(phoneNumber)
        }

        cursor?.close()

        // With rows for two numbers, the first returned is kept; with none, note becomes null.
        contact.note = numbers.firstOrNull()
    }

    override fun onResume() {
        super.onResume()

        // Re-running the load overwrites entries whose labels already exist, so a resume adds no
        // duplicates, but entries whose rows are gone are not removed.
        loadAddresses(contact)
        _binding?.addressesRecycler?.adapter?.notifyDataSetChanged()
    }

    /**
     * Reads postal rows for the contact and adds each to contact.extras, keyed by the localized
     * label for the row's type.
     */
    fun loadAddresses(c: ContactModel) {
        val cursor = context!!.contentResolver
            .query(
                ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
                null,
                DSADF.dsadg("", ""),
                arrayOf(c.contactId),
                null
            )

        while (cursor != null && cursor.moveToNext()) {
            val address =
                cursor.getString(cursor.getColumnIndex(DSADF.dsadg("", "")))
            val type = cursor.getString(cursor.getColumnIndex(DSADF.dsadg("", "")))

            // Two addresses with the same type label share one key, so the later row replaces the
            // earlier one. A null type column throws on the non-null assertion, and a non-numeric
            // one throws NumberFormatException.
            contact.extras[
                ContactsContract.CommonDataKinds.StructuredPostal
                    .getTypeLabel(resources, type!!.toInt(), DSADF.dsadg("", "")).toString()
            ] = address
        }
        cursor?.close()
    }

    class AddressViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val name: LocalizedTextView = view.findViewById(com.fca.myconnect.iap.R.id.contact_name)

        val address: LocalizedTextView =
            view.findViewById(com.fca.myconnect.iap.R.id.contact_address)

        val rightContainer: LinearLayout = view.findViewById(com.fca.myconnect.iap.R.id.resultRightContainer)
    }

    inner class AddressAdapter(private val addresses: Map<String, String>) :
        RecyclerView.Adapter<AddressViewHolder>() {

        private lateinit var listener: ActionHandler

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
            // Requires the host to be SendAndGoContactsListActivity; any other host makes this
            // cast throw ClassCastException.
            listener = this@SendGoMultipleAddressesFragment.hostActivity as SendAndGoContactsListActivity

            val view = LayoutInflater.from(parent.context)
                .inflate(com.fca.myconnect.iap.R.layout.contacts_list_content_item, parent, false)
            return AddressViewHolder(view)
        }

        override fun getItemCount() = addresses.size

        override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
            // Positions follow the map's key iteration order, and elementAt walks the keys each
            // time, so the cost of a bind grows with the position.
            val address = addresses.keys.elementAt(position)
            holder.address.text = addresses[address]
            holder.name.text = addresses.keys.elementAt(position)

            // The send button passes the address value. A tap on the row instead passes the label
            // key with the true flag.
            holder.rightContainer.setOnClickListener { onSendClicked(this@AddressAdapter, this@SendGoMultipleAddressesFragment, address, it) }

            holder.itemView.setOnClickListener {
                onAddressClicked(
                    this@AddressAdapter,
                    this@SendGoMultipleAddressesFragment,
                    address,
                    it
                )
            }
        }

        private fun onSendClicked(
            addressAdapter: AddressAdapter,
            conatctMultipleAddressesFragment: SendGoMultipleAddressesFragment,
            address: String,
            view: View
        ) {
            addressAdapter.listener.handleResult(
                conatctMultipleAddressesFragment.contact,
                addressAdapter.addresses[address]
            )
        }

        private fun onAddressClicked(
            addressAdapter: AddressAdapter,
            conatctMultipleAddressesFragment: SendGoMultipleAddressesFragment,
            address: String,
            view: View
        ) {
            addressAdapter.listener.handleAction(
                conatctMultipleAddressesFragment.contact,
                true,
                address
            )
        }
    }

    private fun onCloseClicked(
        contactMultipleAddressesFragment: SendGoMultipleAddressesFragment,
        view: View
    ) {
        contactMultipleAddressesFragment.hostActivity.onBackPressed()
    }

    companion object {

        /**
         * Stores the contact under the same key that onViewCreated reads back.
         */
        fun newInstance(contact: ContactModel): SendGoMultipleAddressesFragment {
            val fragment = SendGoMultipleAddressesFragment()

            val args = Bundle()
            args.putSerializable(DSADF.dsadg("", ""), contact)
            fragment.arguments = args

            return fragment
        }
    }
}
