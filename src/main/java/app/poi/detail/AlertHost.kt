/*
 * Builds the pop-up in code from the arguments that newInstance stores, with no layout file. The
 * root is a dimmed FrameLayout that holds a white card. The card stacks an optional close button,
 * an optional icon, the title, the text and a row of buttons. Each button click goes through
 * onButton, which reads the stored event and calls close() before it passes anything to the host
 * activity. close() pops the back stack only when its top entry carries this class's canonical
 * name; otherwise it removes the fragment directly.
 */
package app.poi.detail

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.ui.base2.BaseActivity
import app.util2.setFormattedDescription
import java.io.Serializable

/**
 * The app's pop-up: a title, a text and its buttons over the screen. The first button answers the pop-up:
 * it hands the pop-up's event key to the screen ([BaseActivity.onEvent]); every button closes it.
 * Each button is a label with the id of its accessibility text array (-1 for none); an icon, when given, stands above the title.
 */
class AlertHost : Fragment() {

    /**
     * Argument keys; onCreateView and onButton read back under these keys what newInstance stores.
     */
    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_TEXT = "text"
        private const val ARG_BUTTONS = "buttons"
        private const val ARG_EVENT = "event"
        private const val ARG_VERTICAL = "vertical"
        private const val ARG_TOP = "top"
        private const val ARG_CLOSE = "close"
        private const val ARG_SELECTED = "selected"
        private const val ARG_ICON = "icon"

        /**
         * targets is kept only if it is Serializable; as? turns anything else into null, so the
         * first button then only closes. The defaults give vertical buttons, a centred card, a
         * close button, no selected button (-1) and no icon (0).
         */
        fun newInstance(
            title: String,
            text: String,
            buttonList: ArrayList<Pair<String, Int>>,
            targets: Any,
            verticalMode: Boolean = true,
            showTop: Boolean = false,
            closeButton: Boolean = true,
            buttonSelected: Int = -1,
            iconRes: Int = 0
        ) = AlertHost().apply {
            arguments = bundleOf(
                ARG_TITLE to title,
                ARG_TEXT to text,
                ARG_BUTTONS to buttonList,
                ARG_EVENT to targets as? Serializable,
                ARG_VERTICAL to verticalMode,
                ARG_TOP to showTop,
                ARG_CLOSE to closeButton,
                ARG_SELECTED to buttonSelected,
                ARG_ICON to iconRes
            )
        }

        /**
         * All the defaults, with tag as the event: a String is Serializable, so the first button
         * hands tag to BaseActivity.onEvent.
         */
        fun create(title: String, body: String, buttons: ArrayList<Pair<String, Int>>, tag: String) =
            newInstance(title, body, buttons, tag)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val context = requireContext()
        val card = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            setPadding(48, 48, 48, 48)
        }
        // The close button has weight 0 and END gravity, which puts it at the card's end edge
        // above the content.
        if (args.getBoolean(ARG_CLOSE)) {
            card.addView(ImageButton(context).apply {
                setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
                setOnClickListener { close() }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0f).apply {
                gravity = Gravity.END
            })
        }
        val iconRes = args.getInt(ARG_ICON)
        // 0, newInstance's default, means no ImageView is added.
        if (iconRes != 0) {
            card.addView(ImageView(context).apply { setImageResource(iconRes) })
        }
        card.addView(TextView(context).apply {
            text = args.getString(ARG_TITLE)
            textSize = 20f
            setTextColor(Color.BLACK)
        })
        card.addView(TextView(context).apply {
            text = args.getString(ARG_TEXT)
            setTextColor(Color.DKGRAY)
            setPadding(0, 24, 0, 24)
        })
        val buttonRow = LinearLayout(context).apply {
            orientation = if (args.getBoolean(ARG_VERTICAL)) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
        }
        // If the stored value is not an ArrayList, the row stays empty and the card shows no
        // buttons.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val buttons = args.getSerializable(ARG_BUTTONS) as? ArrayList<Pair<String, Int>> ?: arrayListOf()
        // Only the button at this index is marked selected; for example, 1 with three buttons
        // marks the second, and -1 marks none.
        val selected = args.getInt(ARG_SELECTED, -1)
        buttons.forEachIndexed { index, (label, descriptionId) ->
            buttonRow.addView(Button(context).apply {
                text = label
                isSelected = index == selected
                // Both -1 (none) and 0 skip the accessibility text.
                if (descriptionId > 0) setFormattedDescription(resources.getTextArray(descriptionId))
                setOnClickListener { onButton(index) }
            })
        }
        card.addView(buttonRow)
        // The semi-transparent black backdrop is clickable, so it takes the touches and they do
        // not reach the screen behind it. ARG_TOP moves the card from the centre to the top.
        return FrameLayout(context).apply {
            setBackgroundColor(0x99000000.toInt())
            isClickable = true
            addView(card, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = if (args.getBoolean(ARG_TOP)) Gravity.TOP else Gravity.CENTER
                setMargins(32, 32, 32, 32)
            })
        }
    }

    /**
     * The event and the host are read before close(), so delivery does not rely on the fragment's
     * state after its removal is scheduled. Only index 0 with a non-null event reaches onEvent.
     */
    private fun onButton(index: Int) {
        @Suppress("DEPRECATION")
        val event = requireArguments().getSerializable(ARG_EVENT)
        val host = activity as? BaseActivity
        close()
        if (index == 0 && event != null) host?.onEvent(event)
    }

    private fun close() {
        val manager = parentFragmentManager
        // A top entry named after this class means the pop-up was added under that name, so
        // popping undoes it. Otherwise the fragment is removed; commitAllowingStateLoss still
        // commits after the state is saved.
        if (manager.backStackEntryCount > 0 && manager.getBackStackEntryAt(manager.backStackEntryCount - 1).name == AlertHost::class.java.canonicalName) {
            manager.popBackStack()
        } else {
            manager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }
}
