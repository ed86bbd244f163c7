/*
 * Shows the device's contacts that have postal addresses, grouped under initial-letter headers,
 * and turns a chosen contact's address into a place search followed by a distance lookup. onCreate
 * requests the contacts permission. Once it is granted, onResume reloads contacts, builds the
 * sectioned displayedContacts list that the adapter shows, and reads the search location from the
 * intent. The adapter calls back through ActionHandler: handleAction searches by address label or
 * opens a fragment to pick among several addresses, while handleResult searches an address text
 * directly. PlaceSearchCallback takes the first place found and asks MapUtils for its distance,
 * and DistanceMatrixCallback then either returns the place as this activity's result or opens the
 * place details, depending on returnResultImmediately.
 */
package com.zaldetra.global.myuconnect.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.adapter.ActionHandler
import app.ui.adapter.ContactModel
import app.ui.adapter.ContactsAdapter
import app.poi.detail.SendGoMultipleAddressesFragment
import app.dialog.DialogHelper
import app.tripreport.ui.TransitionAnimations
import app.util2.addIfAbsent
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.show
import app.ui.base2.HomeActivity
import app.util.AppLog
import app.util.AppUtils
import app.util.MapUtils
import app.util.MapsApiHelper
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.onlyNumberRX
import com.fca.myconnect.utils.onlyParenthesisRX
import com.fca.myconnect.utils.onlySpecialAndNumberRX
import com.fca.myconnect.utils.onlySpecialRX
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.databinding.ActivitySendAndGoContactsListBinding
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.PlaceResultDistance
import com.zaldetra.global.myuconnect.model.sendandgo.PoiInfoProvider
import com.google.android.gms.maps.model.LatLng
import com.google.maps.PendingResult
import com.google.maps.model.DistanceMatrix
import com.google.maps.model.PlacesSearchResponse
import com.google.maps.model.PlacesSearchResult
import com.xtn.seapsdk.DSADF

class SendAndGoContactsListActivity : HomeActivity(), ActionHandler {

  lateinit var binding: ActivitySendAndGoContactsListBinding

  /**
   * Flat, ordered list of loaded contacts without headers. loadContacts rebuilds it and
   * groupContactsByInitial reads it, and onResume clears it first so reloads do not pile up.
   */
  private var contacts = arrayListOf<ContactModel>()
  /**
   * List the adapter displays: the same contacts with section-header models inserted before each
   * new initial. The adapter holds this same list, so it is refilled in place and then
   * notifyDataSetChanged is called.
   */
  private val displayedContacts = arrayListOf<ContactModel>()
  /**
   * Search bias for routeToContact's text search. It is set only at the end of onResume when the
   * permission is held, so routeToContact must not run before that.
   */
  private lateinit var location: LatLng

  private lateinit var contactsAdapter: ContactsAdapter
  /**
   * Passed to the adapter and forwarded back through handleAction. When true, a contact with
   * several addresses is searched directly instead of opening the address picker.
   */
  private var isPickMode: Boolean = false

  companion object {
    /**
     * Companion helpers take the activity explicitly so the click listeners and the nested
     * callbacks can share them.
     */
    fun navigateBack(activity: SendAndGoContactsListActivity, view: View?) {
      activity.onBackPressed()
    }

    fun closeScreen(activity: SendAndGoContactsListActivity, view: View?) {
      activity.finish()
    }

    /**
     * Closes the progress started by handleResult and opens the place details with the contact's
     * note and the found place's coordinates.
     */
    fun startSendAndGo(activity: SendAndGoContactsListActivity, placeResultData: PlaceResultDistance, contact: ContactModel?) {
      activity.stopProgress()

      val placeResult = placeResultData.placesSearchResult

      activity.openPoiDetails(
        placeResult.name,
        placeResult.formattedAddress,
        placeResult.placeId,
        contact?.note,
        placeResult.geometry.location,
        true,
        PoiInfoProvider.UNKNOWN,
        placeResultData
      )
    }

    /**
     * Reached from DistanceMatrixCallback on a background callback. postDistanceResult switches to
     * the UI thread before any view work.
     */
    fun forwardDistance(activity: SendAndGoContactsListActivity, queryContact: ContactModel?, placeDataResult: PlaceResultDistance) {
      activity.postDistanceResult(queryContact, placeDataResult)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivitySendAndGoContactsListBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // The index bar stays hidden until setupContactsList turns it on, so it does not show while
    // permission is missing or the list is empty.
    binding.contactsRecycler.setIndexBarVisibility(false)

    checkContactsPermission()
    // Defaults to true when the extra or the intent is absent. It is read before onResume, which
    // is where setupContactsList hands it to the adapter.
    isPickMode = intent?.extras?.getBoolean(DSADF.dsadg("", ""), true) ?: true
  }

  private fun setupContactsList() {

    val linearLayoutManager = LinearLayoutManager(this)

    // A new adapter is built on every onResume, bound to displayedContacts and the current pick
    // mode.
    contactsAdapter = ContactsAdapter(displayedContacts, this, isPickMode)
    binding.contactsRecycler.apply {
      setIndexBarVisibility(true)
      setHasFixedSize(true)
      layoutManager = linearLayoutManager
      adapter = contactsAdapter
      setIndexTextSize(16)
      setIndexBarTextColor(R.color.default_blue)
      setIndexBarTransparentValue(0F)
      setIndexBarStrokeVisibility(false)
      setIndexbarMargin(25F)
    }
  }

  /**
   * Loads contacts first and then walks contactsReference in order, adding a header whenever the
   * initial changes. For example, Alex, Anna, Bob gives header A, Alex, Anna, header B, Bob.
   * Headers only group correctly when equal initials are adjacent, and every name must have at
   * least one character for substring(0, 1).
   */
  fun groupContactsByInitial(contactsReference: ArrayList<ContactModel>) {
    loadContacts()

    var previousSection = DSADF.dsadg("", "")

    for (i in 0 until contactsReference.size) {
      val model = contactsReference[i]
      var sectionName = model.name.substring(0, 1).uppercase()

      // Digits and special characters all map to one shared section name, so they fall under a
      // single header.
      if (onlySpecialAndNumberRX.matches(sectionName)) {
        // names starting with a special character or a digit share one section
        sectionName = DSADF.dsadg("", "")
      }
      // Each contact also records its section in secondaryLabel, apart from the header rows.
      contactsReference[i].secondaryLabel = sectionName

      if (!TextUtils.equals(previousSection, sectionName)) {
        previousSection = sectionName

        // Header rows are ContactModel instances flagged section = true, with the section name as
        // their name.
        displayedContacts.add(
          ContactModel(contactId = DSADF.dsadg("", ""), name = sectionName, section = true)
        )
      }
      displayedContacts.add(model)
    }
  }

  private fun setupToolbar() = with(binding.toolbar) {
    toolbarTitle.apply {
      show()
      text = lookupString(DSADF.dsadg("", ""))
      setOnClickListener { navigateBack(this@SendAndGoContactsListActivity, it) }
    }

    toolbarIcNotifications.makeGone()
    toolbarIcMenu.makeGone()

    toolbarBackArrow.apply {
      show()
      setOnClickListener { closeScreen(this@SendAndGoContactsListActivity, it) }
    }

    findViewById<View>(R.id.toolbar_title_layout).setFormattedDescription(resources.getTextArray(R.array.V_L_005))
  }

  override fun onResume() {
    super.onResume()
    setupToolbar()
    // Without the permission, only the toolbar is set up, and contacts, the adapter and location
    // are left untouched.
    if (!AppUtils.hasPermissions(this, DSADF.dsadg("", ""))) {
      return
    }

    setupContactsList()
    // Both lists are cleared before reloading, because loadContacts and groupContactsByInitial
    // only append.
    contacts.clear()
    displayedContacts.clear()
    groupContactsByInitial(contacts)

    val adapter = binding.contactsRecycler.adapter
    if (adapter is ContactsAdapter) {
      adapter.notifyDataSetChanged()
    }

    // The non-null assertion means the intent must carry this location whenever the permission is
    // held, or onResume throws.
    location = intent.getParcelableExtra(DSADF.dsadg("", ""))!!
  }

  /**
   * If permission has not been granted yet, ask for it.
   */
  private fun checkContactsPermission() {
    if (ContextCompat.checkSelfPermission(this, DSADF.dsadg("", "")) != PackageManager.PERMISSION_GRANTED) {
      requestContactsPermission()
    }
  }

  /**
   * Proceeds with a permission request to read contacts.
   * After result is received, the method [onRequestPermissionsResult]
   * will be called with the result.
   */
  private fun requestContactsPermission() = ActivityCompat.requestPermissions(this,
                                                                             arrayOf(DSADF.dsadg("", "")), 0)


  /**
   * When the permission is granted, nothing happens here, because onResume checks the permission
   * again and loads the list. When it is refused, the list and counter are hidden and the
   * empty-state view is shown.
   */
  @SuppressLint("MissingPermission")
  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)

    if (!AppUtils.hasPermissions(this, DSADF.dsadg("", ""))) {
      binding.contactsCounter.makeGone()
      binding.contactsRecycler.makeGone()
      binding.contactsNoResults.show()
    }
  }

  /**
   * Reads one cursor row per postal address, so a contact with several addresses spans several
   * rows. Rows are split into four buckets by the first character of the name, and each bucket
   * except startingNumbers is sorted by name. The buckets are then merged into contacts, and the
   * counter text is set from the total.
   */
  private fun loadContacts() {
    val numbersOnly = arrayListOf<ContactModel>()
    val startingSymbols = arrayListOf<ContactModel>()
    val startingNumbers = arrayListOf<ContactModel>()

    val cursor = contentResolver.query(
      ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
      null,
      null,
      null,
      null);

    // A null cursor counts as zero rows and leads to the empty-state branch.
    val numContacts = cursor?.count ?: 0

    if (numContacts > 0) {
      val contactIdIndex = cursor?.getColumnIndex(DSADF.dsadg("", "")) ?: -1
      val contactNameIndex = cursor?.getColumnIndex(DSADF.dsadg("", "")) ?: -1
      val contactLocationIndex = cursor?.getColumnIndex(DSADF.dsadg("", "")) ?: -1
      val typeColIndex = cursor?.getColumnIndex(DSADF.dsadg("", "")) ?: -1

      while (cursor != null && cursor.moveToNext()) {
        // A row is skipped when its id column or address column is absent, when the address is
        // null, or when the type value is null.
        val contactId: String? = if (contactIdIndex >= 0) cursor.getString(contactIdIndex) else continue
        val contactName: String? = if (contactNameIndex >= 0) cursor.getString(contactNameIndex) else null
        val contactAddress: String? = if (contactLocationIndex >= 0) cursor.getString(contactLocationIndex) else continue

        if (contactAddress == null || typeColIndex < 0) {
          continue
        }

        val addressLabelType = cursor.getString(typeColIndex) ?: continue
        // The type column must hold an integer string, because toInt throws otherwise.
        // getTypeLabel turns it into the label used as the key in extras.
        val labelTypeInt = addressLabelType.toInt()
        val label: String =
          ContactsContract.CommonDataKinds.StructuredPostal.getTypeLabel(resources, labelTypeInt, DSADF.dsadg("", "")).toString()

        // Looks through all four buckets, so a contact already seen in an earlier row gets this
        // address added under its label. Two addresses with the same label keep only the last one.
        val contactToUpdate = contacts.firstOrNull { it.contactId == contactId }
                              ?:
                              numbersOnly.firstOrNull { it.contactId == contactId }
                              ?:
                              startingSymbols.firstOrNull { it.contactId == contactId }
                              ?:
                              startingNumbers.firstOrNull { it.contactId == contactId }

        contactToUpdate?.extras?.put(label, contactAddress)

        // Contacts without a display name get a looked-up placeholder shown in parentheses.
        val displayName = contactName ?: "(${lookupString(DSADF.dsadg("", ""))})"
        val newContact = ContactModel(contactId!!, displayName, false)
        newContact.extras[label] = contactAddress
        when {
          newContact.name.substring(0, 1).matches(onlySpecialRX) -> {
            numbersOnly.addIfAbsent(newContact)
          }
          newContact.name.substring(0, 1).matches(onlyNumberRX) -> {
            startingSymbols.addIfAbsent(newContact)
          }
          newContact.name.substring(0, 1).matches(onlyParenthesisRX) -> {
            startingNumbers.addIfAbsent(newContact)
          }
          else -> contacts.addIfAbsent(newContact)
        }
      }
    }
    else {
      binding.contactsCounter.makeGone()
      binding.contactsRecycler.makeGone()
      binding.contactsNoResults.show()
    }

    if (contacts.size > 1) {
      contacts.sortWith(compareBy { it.name })
    }

    if (numbersOnly.size > 1) {
      numbersOnly.sortWith(compareBy { it.name })
    }

    if (startingSymbols.size > 1) {
      startingSymbols.sortWith(compareBy { it.name })
    }

    // the non-alphabetical groups are put in front of the alphabetical list
    numbersOnly.forEach {
      contacts.add(0, it)
    }

    startingNumbers.forEach {
      contacts.add(0, it)
    }

    startingSymbols.forEach {
      contacts.add(0, it)
    }

    // The counter uses one string key when exactly one contact was loaded and another for any
    // other count. The count excludes section headers, which are added later.
    if (contacts.size == 1) {
      binding.contactsCounter.text = lookupString(DSADF.dsadg("", ""), contacts.size)
    }
    else {
      binding.contactsCounter.text = lookupString(DSADF.dsadg("", ""), contacts.size)
    }
    cursor?.close();
  }

  override fun onBackPressed() {
    // With no fragment on the back stack, the screen closes with RESULT_CANCELED. Otherwise only
    // the address-picker fragment is popped.
    when (supportFragmentManager.backStackEntryCount) {
      0 -> {
        setResult(RESULT_CANCELED)
        finish()
      }
      else -> {
        // We just pop back to contacts list
        super.onBackPressed()
      }
    }
  }

  fun routeToContact(contact: ContactModel, address: String) {
    startProgress()

    // Here address is a label key into extras, not address text. A blank label falls back to the
    // first key, which requires extras to be non-empty. An unknown label yields null, and a fixed
    // looked-up string is searched instead.
    val addressType = contact.extras[if (address.isBlank()) contact.extras.keys.first() else address]
    // Uses the default returnResultImmediately = false, so a successful lookup returns the place
    // as this activity's result.
    MapsApiHelper.textSearch(addressType ?: DSADF.dsadg("", ""), location)
      .setCallback(createSearchCallback(contact))
  }

  override fun handleAction(contact: ContactModel, isPickMode: Boolean, address: String) {
    val hasMoreAddresses = contact.extras.size > 1

    // The picker fragment is shown only for contacts with more than one address outside pick mode.
    // Every other case searches straight away with the given label.
    if (hasMoreAddresses && !isPickMode) {
      val addressesFragment = SendGoMultipleAddressesFragment.newInstance(contact)

      showFragment(addressesFragment,
                  R.id.contact_container,
                  addToBackStack = true,
                  animations = TransitionAnimations.slideInLeft)
    }
    else {
      routeToContact(contact, address)
    }
  }

  override fun handleResult(contact: ContactModel?, address: String?) {
    // if we receive a singular address, either use that or fallback to the first address from contact
    val resultAddress = address ?: contact?.extras?.entries?.let {
      // With no explicit address, the first stored address value is used. If both the address and
      // the contact are null, nothing is searched and no progress is shown.
      it.first().value
    }

    if (resultAddress != null) {
      startProgress()

      // Unlike routeToContact, this searches without the location bias, and it sets
      // returnResultImmediately so the place details open instead of the activity finishing.
      MapsApiHelper.textSearch(resultAddress)
        .setCallback(
          createSearchCallback(
            contact,
            returnResultImmediately = true
          )
        )
    }
  }

  private fun postDistanceResult(contactModel: ContactModel?, placeDataDistance: PlaceResultDistance) =
    runOnUiThread {
      startSendAndGo(this, placeDataDistance, contactModel)
    }

  fun createSearchCallback(
    contact: ContactModel? = null,
    returnResultImmediately: Boolean = false
  ): PendingResult.Callback<PlacesSearchResponse> =
    PlaceSearchCallback(this, returnResultImmediately, contact)

  private class PlaceSearchCallback(
    private val activity: SendAndGoContactsListActivity,
    private val returnResultImmediately: Boolean,
    private val contact: ContactModel?
  ) : com.google.maps.PendingResult.Callback<PlacesSearchResponse> {

    // Search failures are always handled on the UI thread, since they touch progress and banners.
    override fun onFailure(throwable: Throwable?) = activity.runOnUiThread {
      handleSearchFailure(activity, returnResultImmediately)
    }

    // A null response is ignored, and progress is not stopped. Only the first search result is
    // used, so a response with no results throws.
    override fun onResult(placesSearchResponse: PlacesSearchResponse?) {
      if (placesSearchResponse != null) {
        val placesSearchResult = placesSearchResponse.results[0]
        MapUtils.calculateDistances(arrayOf(placesSearchResult),
                                    DistanceMatrixCallback(returnResultImmediately, activity, placesSearchResult!!, contact))
      }
    }

    companion object {
      /**
       * Both modes stop progress and show an error banner from different string keys. In
       * returnResultImmediately mode, a notification tied to the cached vehicle's VIN is also
       * saved.
       */
      fun handleSearchFailure(activity: SendAndGoContactsListActivity, returnResultImmediately: Boolean) {
        activity.stopProgress()
        if (!returnResultImmediately) {
          DialogHelper.showBanner(
            manager = activity.supportFragmentManager,
            type = BannerType.ERROR,
            title = lookupString(DSADF.dsadg("", "")),
            subtitle = lookupString(DSADF.dsadg("", ""))
          )
        }
        else {
          DialogHelper.showBanner(
            manager = activity.supportFragmentManager,
            type = BannerType.ERROR,
            title = lookupString(DSADF.dsadg("", "")),
            subtitle = lookupString(DSADF.dsadg("", ""))
          )
          with(FcaApplication) {
            appRepository.saveNotification(
              AppUtils.createNotificationDataDefault(
                DSADF.dsadg("", ""),
                cache.vehicle.vin,
                DSADF.dsadg("", ""),
                null,
              )
            )
          }
        }
      }
    }

    private class DistanceMatrixCallback(
      private val returnResultImmediately: Boolean,
      private val activity: SendAndGoContactsListActivity,
      private val placesSearchResult: PlacesSearchResult,
      private val contact: ContactModel?
    ) : PendingResult.Callback<DistanceMatrix> {

      /**
       * Outside returnResultImmediately mode, a distance failure shows the directions error. In
       * that mode, the place is still forwarded with a null distance, so the details screen opens
       * anyway.
       */
      override fun onFailure(throwable: Throwable?) {
        AppLog.logException(throwable)
        when {
          !returnResultImmediately -> {
            activity.runOnUiThread {
              showDirectionsError(activity)
            }
          }
          else -> forwardDistance(activity, contact, PlaceResultDistance(placesSearchResult, distance = null))
        }
      }

      override fun onResult(responseDistance: DistanceMatrix?) {
        when {
          !returnResultImmediately -> {
            activity.runOnUiThread {
              returnPlaceResult(activity, placesSearchResult, responseDistance, contact)
            }
          }
          else -> {
            // Takes the first element of the first row, which matches the single origin and single
            // place passed to calculateDistances. It becomes null when responseDistance or its
            // rows or elements are null.
            val distance = responseDistance?.rows?.get(0)?.elements?.get(0)
            forwardDistance(activity, contact, PlaceResultDistance(placesSearchResult, distance))
          }
        }
      }

      companion object {
        fun showDirectionsError(activity: SendAndGoContactsListActivity) {
          activity.stopProgress()
          DialogHelper.showBanner(
            manager = activity.supportFragmentManager,
            type = BannerType.ERROR,
            title = lookupString(DSADF.dsadg("", "")),
            subtitle = lookupString(DSADF.dsadg("", ""))
          )
        }

        fun returnPlaceResult(
          activity: SendAndGoContactsListActivity,
          placesSearchResult: PlacesSearchResult,
          responseDistance: DistanceMatrix?,
          contact: ContactModel?
        ) {
          // Sends the contact and the place with its distance back to the caller as RESULT_OK and
          // closes this screen. This mirrors startSendAndGo in the other mode.
          activity.stopProgress()
          val distance = responseDistance?.rows?.get(0)?.elements?.get(0)
          val placeResult = PlaceResultDistance(placesSearchResult, distance)
          val data = Intent().apply {
            putExtra(DSADF.dsadg("", ""), contact)
            putExtra(DSADF.dsadg("", ""), placeResult)
          }
          activity.apply {
            setResult(RESULT_OK, data)
            finish()
          }
        }
      }
    }
  }
}
