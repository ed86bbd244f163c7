/*
 * Shows a send-and-go list inside SendAndGoListActivity and hands the user's choice back to the
 * caller. When the first item's type is FAVOURITES, adapter position 0 becomes a count header and
 * every later row maps to items[position - 1]. Each bound row shows the name, an address looked up
 * asynchronously from coordinates, a preferred flag and container text; which ones appear depends
 * on the item type and on the host's selectOnOpen. Clicks either put the choice in a result intent
 * and finish the host, or go through the HomeActivity callbacks to open the destination.
 * removeItem and insertItem change the callbacks' store first, then the local list, then redraw
 * the whole list.
 */
package app.ui.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import app.ui.base2.HomeActivity
import app.util.MapsApiHelper
import app.util.fetchAddressAsync
import app.util2.hide
import app.util2.lookupString
import app.util2.setFormattedDescription
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.SendAndGoListActivity
import com.zaldetra.global.myuconnect.model.PlaceResultDistance
import com.zaldetra.global.myuconnect.model.sendandgo.SendAndGoObject
import com.zaldetra.global.myuconnect.model.sendandgo.SendAndGoObjectList
import com.zaldetra.global.myuconnect.model.sendandgo.SendAndGoSearchType
import com.zaldetra.global.myuconnect.model.sendandgo.SendAndGoType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.google.maps.model.LatLng
import com.xtn.seapsdk.DSADF
import app.base.recycler.BaseRecyclerAdapter
import java.io.Serializable

/**
 * When pickMode is true, the right container's label is replaced and tapping it returns the place
 * to the caller instead of opening it.
 */
class SendAndGoAdapter(val context: Context, val items: SendAndGoObjectList, val pickMode: Boolean = false) : BaseRecyclerAdapter() {

    /**
     * The context is cast again on every access, so any use throws ClassCastException unless the
     * context is a HomeActivity.
     */
    private val callbacks
        get() = context as HomeActivity

    override fun onItemClicked(view: Holder?, v: View?, position: Int) {
        super.onItemClicked(view, v, position)

        // don't call for favourites view header
        var selectedItem  = if(items[0].type == SendAndGoType.FAVOURITES && position != 0) items[position - 1] else {
            if (items[0].type == SendAndGoType.FAVOURITES) null else items[position]
        }

        if ( selectedItem != null) {

            // A QUERY item returns only its placeId.
            if(selectedItem.searchType == SendAndGoSearchType.QUERY) {

                var returnIntent = Intent()
                returnIntent.putExtra(DSADF.dsadg("", ""), selectedItem.placeId)

                (context as SendAndGoListActivity).setResult(Activity.RESULT_OK, returnIntent)
                (context as SendAndGoListActivity).finish()

            } else if (selectedItem.searchType == SendAndGoSearchType.ITEM) {

                var returnIntent = Intent()

                // An ITEM returns its PlaceResultDistance when it has one; otherwise the whole
                // object is sent, and the Serializable cast throws at runtime if the object does
                // not implement it.
                if (selectedItem.placeResultDistance != null) {
                    returnIntent.putExtra(DSADF.dsadg("", ""), selectedItem.placeResultDistance)
                } else {
                    returnIntent.putExtra(DSADF.dsadg("", ""), selectedItem as Serializable)
                }

                (context as SendAndGoListActivity).setResult(Activity.RESULT_OK, returnIntent)
                (context as SendAndGoListActivity).finish()

            }

        }

    }

    override fun getItemCount(): Int {
        // The extra row is the favourites header, so four favourites give five rows; an empty list
        // gives zero rows and no header.
        if (items.size > 0 && items[0].type == SendAndGoType.FAVOURITES) {
            return items.size + 1
        } else {
            return items.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Layout ids double as view types, so the header and normal rows inflate different
        // layouts.
        if (items.size > 0 && items[0].type == SendAndGoType.FAVOURITES && position == 0) {
            return R.layout.send_go_list_row_item_favourites_first
        }

        return R.layout.send_go_list_row_item_container_2
    }

    /**
     * Indexes items directly, without the header shift that onBindViewHolder and onItemClicked
     * apply.
     */
    fun getItem(position: Int): SendAndGoObject? {
        return items[position]
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {

        // With an empty list nothing is bound.
        if (items.size > 0) {

            // The header row shows only the item count and returns before any item fields are
            // read.
            if (items[0].type == SendAndGoType.FAVOURITES && position == 0) {
                val amount = if(items.size == 1) lookupString(DSADF.dsadg("", ""), items.size)
                else lookupString(DSADF.dsadg("", ""), items.size)
                holder.getTextView(R.id.favouritesNumber).setText(amount)
                return
            }

            // The !! throws if the list holds a null at the mapped index.
            var item = if(items[0].type == SendAndGoType.FAVOURITES) items[position - 1]!! else items[position]!!

            holder.getTextView(R.id.resultCompanyName).setText(item.poiName)

            // The coordinate falls back from the place result's location to poiCoordinates, then
            // to a default LatLng, so the address lookup always gets a value.
            var coordinate = item.placeResultDistance?.placesSearchResult?.geometry?.location ?: item.poiCoordinates
            coordinate = coordinate ?: LatLng()
            fetchAddressAsync(MapsApiHelper.toGmsLatLng(coordinate), holder.getTextView(R.id.resultStreet), context as SendAndGoListActivity)
            fetchAddressAsync(MapsApiHelper.toGmsLatLng(coordinate), holder.getTextView(R.id.resultStreet), holder.getTextView(R.id.resultStreet).context as SendAndGoListActivity)

            // The flag is reset first because recycled holders keep the visibility set by the item
            // bound before.
            holder.getView(R.id.resultFlagPreferred).hide()
            var container = false

            // A history entry is flagged preferred if the callbacks find a stored object by its
            // placeId, or else by its name and address.
            if (item.type == SendAndGoType.HISTORIES) {
                if (item.placeId != null && callbacks.findObjectByPlaceId(item.placeId!!) != null) {
                    holder.getView(R.id.resultFlagPreferred).visibility = View.VISIBLE
                } else if (callbacks.findObjectByPoi(item.poiName, item.poiAddress) != null){
                    holder.getView(R.id.resultFlagPreferred).visibility = View.VISIBLE
                } else {
                    holder.getView(R.id.resultFlagPreferred).visibility = View.INVISIBLE
                }

                // For history ITEM entries while selectOnOpen is set, the right container is
                // shown; every other history entry gets left-container text and the right
                // container is hidden.
                if (item.searchType == SendAndGoSearchType.ITEM && (context as SendAndGoListActivity).selectOnOpen) {
                    holder.getView(R.id.resultRightContainer).visibility = View.VISIBLE
                    holder.getView(R.id.resultRightContainer).setFormattedDescription(holder.itemView.resources.getTextArray(R.array.V_L_032), item.poiName)
                    container = false
                } else {
                    holder.getView(R.id.resultLeftContainer).setFormattedDescription(holder.itemView.resources.getTextArray(R.array.V_L_034), item.poiName)
                    holder.getView(R.id.resultRightContainer).visibility = View.GONE
                }

            } else {

                // For items that are not history entries, the preferred flag is always INVISIBLE;
                // only the right container's visibility and text depend on selectOnOpen.
                if ((context as SendAndGoListActivity).selectOnOpen) {

                    holder.getView(R.id.resultRightContainer).visibility = View.VISIBLE
                    holder.getView(R.id.resultFlagPreferred).visibility = View.INVISIBLE

                    holder.getView(R.id.resultRightContainer).setFormattedDescription(holder.itemView.resources.getTextArray(R.array.V_L_032), item.poiName)

                    container = true

                }
                else {
                    holder.getView(R.id.resultRightContainer).visibility = View.GONE
                    holder.getView(R.id.resultFlagPreferred).visibility = View.INVISIBLE


                    holder.getView(R.id.resultRightContainer).setFormattedDescription(holder.itemView.resources.getTextArray(R.array.V_L_031), item.poiAddress.toString())

                }


            }

            if (pickMode) {

                (holder.getView(R.id.resultRightContainer).findViewById<View>(R.id.localizedTextView) as LocalizedTextView).text = DSADF.dsadg("", "")

            }

            // Distance and feedback views are hidden for every row.
            holder.getView(R.id.resultDistance).visibility = View.GONE
            holder.getView(R.id.layoutFeedback).visibility = View.GONE


            // The listener captures the item and the container value from this bind; rebinding the
            // holder replaces it.
            holder.getView(R.id.resultRightContainer).setOnClickListener {



                if (!pickMode) {

                    //don't send & go on click for search pick
                    callbacks.trackClick(TrackedClickType.SNG_SEND_SMALL_CLICK, DSADF.dsadg("", ""))

                    // This coordinate has no default fallback, so it can be null, unlike the one
                    // used for the address lookup.
                    callbacks.openDestination(item.poiName, item.poiAddress, item.placeId, item.phoneNumber, item.placeResultDistance?.placesSearchResult?.geometry?.location ?: item.poiCoordinates, container, item.poiInfoProvider, item.placeResultDistance, item.chargeStation, item.alvoTo)

                } else {
                    returnPlace(item.placeResultDistance)
                }

            }

        }

    }

    /**
     * Puts the given place, possibly null, into a result intent, sets RESULT_OK and closes the
     * host activity.
     */
    fun returnPlace(placeResultDistance: PlaceResultDistance?) {

        var returnIntent = Intent()

        returnIntent.putExtra(DSADF.dsadg("", ""), placeResultDistance)
        (context as SendAndGoListActivity).setResult(Activity.RESULT_OK, returnIntent)

        (context as SendAndGoListActivity).finish()

    }

    /**
     * Returns the item count after the call, whether or not the removal went through.
     */
    fun removeItem(position: Int): Int {
        callbacks.trackClick(TrackedClickType.SNG_REMOVE_CLICK, DSADF.dsadg("", ""))
        //remove item from the list only when it was successfully removed by the activity
        if (callbacks.removeObject(items[position],true)) {
            items.removeAt(position)
            notifyDataSetChanged()
        }

        return items.size

    }

    /**
     * The item is added to the callbacks' store without any check; position must be between 0 and
     * items.size, or add throws IndexOutOfBoundsException after the store has already changed.
     */
    fun insertItem(position: Int, item: SendAndGoObject): Int {
        callbacks.addSendAndGoObject(item)
        items.add(position, item)
        notifyDataSetChanged()
        return items.size
    }


}
