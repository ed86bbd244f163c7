/*
 * Shows a swipe-to-delete list of send-and-go entries for the selected vehicle. An intent extra
 * picks the list kind: favourites, histories or any other type. onCreate inflates the binding,
 * then loadList fetches the entries and wires up the adapter and the swipe handler, then the
 * toolbar and a shared undo snackbar are set up. SwipeCallback removes entries through the
 * activity's adapter and keeps the last removed one in selectedObject so the snackbar action can
 * put it back. Pressing back ends the activity with a cancelled result.
 */
package com.zaldetra.global.myuconnect.activity

import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.SendAndGoAdapter
import app.ui.base2.HomeActivity
import app.util.getGraphicStyle
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.databinding.ActivitySearchHistoryBinding
import com.zaldetra.global.myuconnect.model.sendandgo.SendAndGoObject
import com.zaldetra.global.myuconnect.model.sendandgo.SendAndGoObjectList
import com.zaldetra.global.myuconnect.model.sendandgo.SendAndGoType
import com.google.android.material.snackbar.Snackbar
import com.xtn.seapsdk.DSADF

class SendAndGoListActivity: HomeActivity() {
    private lateinit var binding : ActivitySearchHistoryBinding
    /**
     * Set by setupToolbar to a per-type string for histories, favourites and contacts; left null
     * for any other type.
     */
    var title2 : String? = null
    private lateinit var layoutManager : LinearLayoutManager
    private lateinit var adapter : SendAndGoAdapter
    /**
     * Read from an intent extra in onCreate; nothing in this class reads it afterwards.
     */
    var  selectOnOpen : Boolean = false
    private lateinit var snackbar : Snackbar
    /**
     * Holds only the most recently swiped entry, so undo can restore that one alone; a second
     * swipe before undo replaces it.
     */
    private var selectedObject : SendAndGoObject? = null
    private var items  = arrayListOf<SendAndGoObject>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Prefers the extra as a serialized Boolean; if it is absent or of another type, falls
        // back to the primitive boolean extra, defaulting to false.
        selectOnOpen = (intent.getSerializableExtra(DSADF.dsadg("", "")) as? Boolean) ?: intent.getBooleanExtra(DSADF.dsadg("", ""), false)

        // This cast has no fallback, so an absent or non-SendAndGoType extra makes it throw.
        val sendAndGoType = intent.getSerializableExtra(DSADF.dsadg("", "")) as SendAndGoType
        loadList(sendAndGoType)
        setupToolbar()
        // Built once and reused by every swipe; deleteAt replaces its action on each deletion.
        snackbar = Snackbar.make(binding.mainContent, lookupString(DSADF.dsadg("", "")), Snackbar.LENGTH_LONG)
        snackbar.setActionTextColor(ContextCompat.getColor(this, android.R.color.white))

    }

    fun loadList(t : SendAndGoType){
        // The storage key is chosen by type, with contacts and any other type sharing the last
        // branch, and the list is limited to the selected vehicle's vin.
        val list = loadObjectList(
            when (t) {
                SendAndGoType.FAVOURITES -> DSADF.dsadg("", "")
                SendAndGoType.HISTORIES -> DSADF.dsadg("", "")
                else -> DSADF.dsadg("", "")
            }, appComponent.getSelectedVehicle().vin)

        val nResult = list.size

        // -> check if any history has been found
        if(nResult > 0){
            binding.searchNoResult.visibility = View.GONE
        } else {
            binding.searchNoResult.visibility = View.VISIBLE
        }



        // The third argument is another boolean intent extra, also defaulting to false.
        adapter = SendAndGoAdapter(this, list, intent.getBooleanExtra(DSADF.dsadg("", ""), false))
        binding.searchRv.adapter = adapter
        layoutManager = LinearLayoutManager(this)
        binding.searchRv.layoutManager = layoutManager

        // The handler gets the same list instance, so its favourites checks look at the first
        // loaded entry.
        val swipeHandler = SwipeCallback(list, this)
        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(binding.searchRv)
    }

    private fun setupToolbar() {
        // -> title
        binding.toolbar.toolbarTitle.show()
        val t = intent.getSerializableExtra(DSADF.dsadg("", ""))
        // An unrecognised type gets the raw string without lookupString and leaves title2 unset.
        val titleText = when {
            t == SendAndGoType.HISTORIES -> {
                title2 = DSADF.dsadg("", "")
                lookupString(DSADF.dsadg("", ""))
            }
            t == SendAndGoType.FAVOURITES -> {
                title2 = DSADF.dsadg("", "")
                lookupString(DSADF.dsadg("", ""))
            }
            t == SendAndGoType.CONTACTS -> {
                title2 = DSADF.dsadg("", "")
                lookupString(DSADF.dsadg("", ""))
            }
            else -> DSADF.dsadg("", "")
        }
        binding.toolbar.toolbarTitle.text = titleText
        binding.toolbar.toolbarTitle.setOnClickListener {
            onTitleClick(this, it)
        }
        binding.toolbar.toolbarIcNotifications.makeGone()
        binding.toolbar.toolbarIcMenu.makeGone()
        binding.toolbar.toolbarBackArrow.show()
        binding.toolbar.toolbarBackArrow.setOnClickListener {
            onBackClick(this, it)
        }

        // -> accessibility description
        val toolbarTitleLayout: View = findViewById(R.id.toolbar_title_layout)
        // The accessibility text comes from a string array resource and is formatted onto the
        // whole title layout.
        val descriptionAccessibility: Array<CharSequence> = resources.getTextArray(R.array.V_L_005)
        toolbarTitleLayout.setFormattedDescription(descriptionAccessibility)
    }

    private fun onTitleClick(activity: SendAndGoListActivity, it: View) {
        activity.onBackPressed()
    }

    private fun onBackClick(activity: SendAndGoListActivity, it: View) {
        activity.finish()
    }

    // -> handle back button click and return canceled result
    override fun onBackPressed() {
        // The cancelled result is set before finish so the caller receives it.
        this.setResult(RESULT_CANCELED)
        this.finish()
    }

    /**
     * Swipe-only callback: drag flags are 0, only left swipes are allowed, and onMove returns
     * false so rows are never reordered.
     */
    class SwipeCallback(
        private val list : SendAndGoObjectList,
        private val activity : SendAndGoListActivity): ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT){
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                            target: RecyclerView.ViewHolder): Boolean {
            return false
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // For favourites, adapter position 0 cannot be swiped (see getSwipeDirs) and other
            // positions are reduced by one before deletion, e.g. a swipe on position 3 calls
            // deleteAt(2).
            if(list[0].type == SendAndGoType.FAVOURITES && viewHolder.adapterPosition != 0) {
                val p = viewHolder.adapterPosition - 1
                deleteAt(p)
            } else {
                val p = viewHolder.adapterPosition
                deleteAt(p)
            }
        }

        fun deleteAt(p : Int){
            // The item is captured before removal so the undo action can still reach it.
            activity.selectedObject = activity.adapter.getItem(p)
            // Capturing p here makes undo reinsert the item at the index it was removed from.
            activity.snackbar.setAction(lookupString(DSADF.dsadg("", ""))) {
                undoDelete(activity, p, it)
            }
            activity.snackbar.show()
            // A positive return from removeItem hides the empty-state view; zero or less shows it.
            val pos = activity.adapter.removeItem(p)
            if (pos > 0) {
                activity.binding.searchNoResult.visibility = View.GONE
            } else {
                activity.binding.searchNoResult.visibility = View.VISIBLE
            }
        }

        fun undoDelete(activity: SendAndGoListActivity, p: Int, it: View){
            // Depends on deleteAt having set selectedObject first; after reinsertion the list
            // holds at least one entry, so the empty view is hidden.
            activity.adapter.insertItem(p, activity.selectedObject!!)
            activity.binding.searchNoResult.visibility = View.GONE
        }

        override fun onChildDraw(canvas: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                                 dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
            val background = ContextCompat.getDrawable(activity, R.drawable.swiped_item_bg)
            val gd = background as? LayerDrawable
            val shape = gd?.findDrawableByLayerId(R.id.swiped_item_bg_color)
            // SRC_IN keeps the layer's shape but fills it with the style's notification colour.
            shape?.setColorFilter(getGraphicStyle(DSADF.dsadg("", "")).notificationHighColor, PorterDuff.Mode.SRC_IN)

            val itemView: View = viewHolder.itemView
            // The background covers the row's full bounds and is drawn before super, so the row,
            // shifted by dX, is painted over it.
            gd?.setBounds(itemView.left, itemView.top, itemView.right, itemView.bottom)
            gd?.draw(canvas)

            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }

        override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // Returning 0 disables swiping on position 0 of a favourites list, which matches the
            // offset applied in onSwiped.
            return if(list[0].type == SendAndGoType.FAVOURITES && viewHolder.adapterPosition == 0)
                0 else super.getSwipeDirs(recyclerView, viewHolder)
        }

    }
}
