/*
 * Lets the user reorder dashboard cards by dragging them and save that order to shared
 * preferences. The activity receives the cards through its intent and builds a default order from
 * them. It reads any stored order back as the current order, while the adapter holds the working
 * list shown on screen. Drag moves swap entries in that working list. When a drag ends, the
 * callback compares the working list with the default and current orders to show or hide the
 * default and save buttons. Saving writes the working list and makes it the new current order.
 */
package com.zaldetra.global.myuconnect.activity

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base2.HomeActivity
import app.util.GraphicStyles
import app.util.PreferenceStore
import app.util2.joinTranslated
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.setVisible
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.DashboardCard
import com.zaldetra.global.myuconnect.model.DashboardOrganizerObj
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import java.util.Collections

class DashboardOrganizerActivity : HomeActivity() {

    private lateinit var cardAdapter: DashboardCardAdapter

    private lateinit var itemTouchHelper: ItemTouchHelper

    private lateinit var cards: List<DashboardCard>

    /**
     * Preferences are fetched when the activity object is constructed, so PreferenceStore must be
     * usable before onCreate runs.
     */
    private val prefs: SharedPreferences = PreferenceStore.getPreferences()

    private lateinit var defaultObj: DashboardOrganizerObj

    private var defaultButton: LocalizedButton? = null

    private lateinit var currentObj: DashboardOrganizerObj

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_dashboard_organizer)

        findViewById<View>(R.id.toolbar)?.apply {
            setBackgroundColor(GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).navigationBarColor)
        }

        defaultButton = findViewById(R.id.default_btn)
        defaultButton?.setBackgroundResource(R.drawable.background_black_button)

        // The intent must carry the card list as a serializable extra, since both the default
        // order and the stored order are built from it.
        cards = intent.getSerializableExtra(DSADF.dsadg("", "")) as List<DashboardCard>

        defaultObj = DashboardOrganizerObj.getDefault(cards)

        // Stored order is read back as JSON; fall back to the default order when absent
        val currentJson = prefs.getString(DSADF.dsadg("", ""), null)
        // Parsing and toReadObj run only when a string is stored; a missing key yields null, so
        // the chain ends on defaultObj.
        currentObj = currentJson
            ?.let { PreferenceStore.getGson().fromJson(it, DashboardOrganizerObj::class.java) }
            ?.toReadObj(cards)
            ?: defaultObj

        // An order saved across a configuration change wins over the stored order, so unsaved
        // drags survive rotation. Otherwise toList makes a copy, so later swaps leave
        // currentObj.cards untouched.
        val savedCards =
            savedInstanceState?.getSerializable(DSADF.dsadg("", "")) as? List<DashboardCard>
                ?: currentObj.cards.toList()

        cardAdapter = DashboardCardAdapter(savedCards)

        // Both button states compare against cardAdapter.cards, so they can only be computed after
        // the adapter exists.
        updateDefaultButton()

        updateSaveButton()

        val dashboardRecyclerViewHelper = ItemDragCallback()
        itemTouchHelper = ItemTouchHelper(dashboardRecyclerViewHelper)
        // View holders call startDrag on this lateinit helper, so it must be set before any item
        // can be touched.
        itemTouchHelper.attachToRecyclerView(findViewById(R.id.organizer_recycler_view))

        val manager = LinearLayoutManager(findViewById<RecyclerView>(R.id.organizer_recycler_view).context)
        findViewById<RecyclerView>(R.id.organizer_recycler_view).layoutManager = manager
        findViewById<RecyclerView>(R.id.organizer_recycler_view).adapter = cardAdapter

        cardAdapter.notifyDataSetChanged()

        findViewById<ConstraintLayout>(R.id.back_btn).setOnClickListener { onBackClicked(it) }
        findViewById<LocalizedTextView?>(R.id.save_btn)?.setOnClickListener { onSaveClicked(it) }
        defaultButton?.setOnClickListener { onDefaultClicked(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The list is copied into an ArrayList because putSerializable needs a Serializable, and
        // the adapter only exposes a List.
        outState.putSerializable(DSADF.dsadg("", ""), ArrayList(cardAdapter.cards))
        super.onSaveInstanceState(outState)
    }

    private fun updateDefaultButton() {
        defaultButton?.apply {
            // List equality checks elements in order. For example, default [A,B,C] against working
            // [B,A,C] shows the button, and dragging A back to the top hides it again.
            val isVisible = defaultObj.cards != cardAdapter.cards
            setVisible(isVisible)
        }
    }

    private fun updateSaveButton() {
        // Save is offered only when the working order differs from the last loaded or saved order.
        val isVisible = currentObj.cards != cardAdapter.cards
        updateBottomButtons(isVisible)
    }

    /**
     * The flag picks both the back label text and its accessibility description (V_DB_009 when
     * there is something to save, V_DB_008 otherwise), and it shows or hides the save button.
     */
    private fun updateBottomButtons(save: Boolean) {
        findViewById<LocalizedTextView>(R.id.back_label)?.apply {
            text = if (save) {
                lookupString(DSADF.dsadg("", ""))
            } else {
                lookupString(DSADF.dsadg("", ""))
            }

            contentDescriptionLabel =
                resources.getTextArray(if (save) R.array.V_DB_009 else R.array.V_DB_008).joinTranslated()
        }

        findViewById<LocalizedTextView?>(R.id.save_btn)?.setVisible(save)
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onSaveClicked(view: View) {
        trackClick(TrackedClickType.DASHBOARD_EDIT_SAVE_CLICK)

        // A copy is stored, so later drags cannot change the list inside the saved object.
        val newObj = DashboardOrganizerObj(cardAdapter.cards.toList())

        PreferenceStore.putValue(prefs, DSADF.dsadg("", ""), newObj.toStoreObj())
        // updating our current object to ensure displayed data will be correct
        currentObj = newObj

        // After saving, the working list equals currentObj, so passing false matches what
        // updateSaveButton would compute. The default button keeps its state.
        updateBottomButtons(false)
    }

    private fun onDefaultClicked(view: View) {
        trackClick(TrackedClickType.DASHBOARD_EDIT_DEFAULT_CLICK)

        // A copy is used so that swaps during later drags never alter defaultObj.cards, which
        // updateDefaultButton compares against.
        cardAdapter.cards = defaultObj.cards.toList()

        cardAdapter.notifyDataSetChanged()

        updateSaveButton()

        // The clicked default button hides itself, because the working list now matches the
        // default order.
        view.makeGone()
    }

    /**
     * Holds the working order. The cards property is a var so onDefaultClicked can replace it, and
     * ItemDragCallback swaps entries inside it.
     */
    inner class DashboardCardAdapter(
        var cards: List<DashboardCard>
    ) : androidx.recyclerview.widget.RecyclerView.Adapter<DashboardCardAdapter.CardViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.organizer_item_view, parent, false)

            return CardViewHolder(view)
        }

        override fun getItemCount(): Int {
            return cards.size
        }

        override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
            holder.itemView.findViewById<LocalizedTextView>(R.id.card_title)
                ?.apply {
                    text = lookupString(cards[position].title)
                }

            // Each row's accessibility description is filled from the V_DB_011 text array together
            // with the card's localized title.
            holder.itemView.setFormattedDescription(
                resources.getTextArray(R.array.V_DB_011),
                lookupString(cards[position].title)
            )
        }

        inner class CardViewHolder(itemView: View) :
            androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {

            init {
                // Dragging starts on touch down, since long-press dragging is disabled
                itemView.setOnTouchListener { view, event ->
                    when (event.actionMasked) {
                        MotionEvent.ACTION_DOWN -> {
                            // Consuming the down event starts the drag at once; every other event
                            // returns false and falls through to normal handling.
                            itemTouchHelper.startDrag(this)
                            true
                        }

                        else -> false
                    }
                }
            }
        }
    }

    /**
     * Allows only upward and downward drags; the swipe directions are 0, so no swipe is possible.
     */
    inner class ItemDragCallback :
        androidx.recyclerview.widget.ItemTouchHelper.SimpleCallback(
            androidx.recyclerview.widget.ItemTouchHelper.UP or androidx.recyclerview.widget.ItemTouchHelper.DOWN,
            0
        ) {

        override fun onMove(
            recyclerView: androidx.recyclerview.widget.RecyclerView,
            viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
            target: androidx.recyclerview.widget.RecyclerView.ViewHolder
        ): Boolean {
            // Positions are read at the moment of the move. Dragging the first card of [A,B,C]
            // past two rows gives [B,A,C] after the first swap, then [B,C,A] after the second.
            val from = viewHolder.adapterPosition
            val to = target.adapterPosition

            cardAdapter.apply {
                Collections.swap(cards, from, to)
                notifyItemMoved(from, to)
            }

            // Returning true tells ItemTouchHelper that the move was applied, so it keeps tracking
            // the dragged view at its new position.
            return true
        }

        override fun isLongPressDragEnabled(): Boolean {
            return false
        }

        override fun isItemViewSwipeEnabled(): Boolean {
            return false
        }

        override fun onSwiped(
            viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
            direction: Int
        ) {
        }

        /**
         * Buttons are refreshed once when the dragged item is released, rather than on every swap.
         */
        override fun clearView(
            recyclerView: androidx.recyclerview.widget.RecyclerView,
            viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder
        ) {
            super.clearView(recyclerView, viewHolder)

            updateDefaultButton()
            updateSaveButton()
        }
    }
}
