/*
 * Shows a configurable modal dialog with an optional title, message, checkbox, main button,
 * secondary button and close icon, all driven by a Bundle of arguments. The companion's
 * newInstance overloads map each caller's parameter names onto the fullest form. That form builds
 * the fragment and fills its arguments Bundle. onViewCreated then reads the options under the
 * companion key constants, falls back to fixed style names and values, and binds them onto the
 * inflated views. Reactions are set separately through the setters. Each button and the close icon
 * invoke their callback and then dismiss the dialog, while the checkbox only reports its state.
 */
package com.zaldetra.global.myuconnect.fragment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.util2.setGoneIf
import app.util2.setInvisibleIf
import app.util2.setFormattedDescription
import app.util2.applyTextStyle
import com.zaldetra.global.myuconnect.databinding.FragmentGenericDialogBinding
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.xtn.seapsdk.DSADF

/**
 * Keeps no state beyond the binding and four callbacks, and everything displayed comes from
 * arguments. A recreated instance therefore redraws the same content, but with every callback null
 * until it is set again.
 */
class GenericDialogFragment : DialogFragment() {

    /**
     * Receives the new checked state on each change reported by the checkbox's listener; it never
     * dismisses the dialog.
     */
    private var checkBoxClickCallback: ((isChecked: Boolean) -> Unit)? = null
    /**
     * These callbacks are plain fields, not arguments, and are read only at click time. Setting
     * one after show but before the tap still works, but all are lost if the system recreates the
     * fragment.
     */
    private var mainButtonClickCallback: (() -> Unit)? = null
    private var secondButtonClickCallback: (() -> Unit)? = null
    /**
     * Receives the close view itself as its argument.
     */
    private var onCloseClickCallback: ((View) -> Unit)? = null

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentGenericDialogBinding? = null
    /**
     * Throws NullPointerException when read outside that window, for example after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment framework adds the returned root to the
        // dialog itself.
        _binding = FragmentGenericDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Reads every option once and configures each view. Visibility, text and style of each part
     * are decided independently, so any combination of parts can appear.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Retrieve the potential values sent through newInstance
        val title = arguments?.getString(DIALOG_TITLE)
        // When no style name was passed, the title uses this fixed style name; the message and
        // checkbox below have their own defaults.
        val titleStyle =
            arguments?.getString(DIALOG_TITLE_STYLE) ?: "Roboto_bold_White_24"
        val message = arguments?.getString(DIALOG_MSG)
        val messageStyle =
            arguments?.getString(DIALOG_MSG_STYLE) ?: "Roboto_bold_White_18"
        val checkBoxTitle = arguments?.getString(DIALOG_CHECKBOX_TITLE)
        val checkBoxTitleStyle =
            arguments?.getString(DIALOG_CHECKBOX_TITLE_STYLE) ?: "Generic_H4_Android_small"
        // These arrays are handed to setCheckedText and setUncheckedText only when present, so an
        // absent value leaves the checkbox's own texts untouched.
        val checkBoxContentDescriptionSelected = arguments?.getCharSequenceArray(DIALOG_CHECKBOX_CONTENT_DESC_SELECTED)
        val checkBoxContentDescriptionUnselected = arguments?.getCharSequenceArray(DIALOG_CHECKBOX_CONTENT_DESC_UNSELECTED)
        val positiveButtonLabel = arguments?.getString(DIALOG_POSITIVE)
        // The nullable cast lets a missing style fall back to BLACK, while a stored value of
        // another type would throw ClassCastException.
        val positiveButtonStyle =
            arguments?.getSerializable(DIALOG_POSITIVE_STYLE) as LocalizedButton.Style?
                ?: LocalizedButton.Style.BLACK
        val positiveButtonDescription = arguments?.getCharSequenceArray(DIALOG_POSITIVE_CONTENT_DESC)
        val negativeButtonLabel = arguments?.getString(DIALOG_NEGATIVE)
        val negativeButtonStyle =
            arguments?.getSerializable(DIALOG_NEGATIVE_STYLE) as LocalizedButton.Style?
                ?: LocalizedButton.Style.BLACK
        val negativeButtonDescription = arguments?.getCharSequenceArray(DIALOG_NEGATIVE_CONTENT_DESC)
        val closeIconDescription = arguments?.getCharSequenceArray(DIALOG_CLOSE_CONTENT_DESC)
        // Bundle.getInt returns 0 for an absent key, so -1 is produced here only when arguments
        // itself is null.
        val buttonIcon = arguments?.getInt(DIALOG_ICON) ?: -1
        // Margins are raw pixel values passed straight to setMargins; no dp conversion is done.
        val marginStart = arguments?.getInt(DIALOG_MARGIN_START) ?: 0
        val marginTop = arguments?.getInt(DIALOG_MARGIN_TOP) ?: 0
        val marginEnd = arguments?.getInt(DIALOG_MARGIN_END) ?: 0
        val marginBottom = arguments?.getInt(DIALOG_MARGIN_BOTTOM) ?: 0
        // getBoolean likewise yields false for an absent key, so the true fallback applies only
        // when arguments is null.
        val shouldDisplayClosure = arguments?.getBoolean(DIALOG_WITH_CLOSE_ICON) ?: true

        // binding of the close icon.
        binding.closeDialog.apply {
            // Applied only when descriptions were passed; otherwise the icon keeps whatever
            // description it already had.
            closeIconDescription?.let { setFormattedDescription(resources = it) }
            setOnClickListener {
                // The callback runs before dismiss(), so it executes while the fragment is still
                // showing.
                onCloseClickCallback?.invoke(this)
                dismiss()
            }

        }.setInvisibleIf(condition = !shouldDisplayClosure)

        // binding of the 'title' and 'body' fields respectively.
        binding.popupTitle.apply {
            // The condition is true for a null or empty title, and text and style are set either
            // way.
            setGoneIf(condition = title.isNullOrEmpty())
            text = title
            setStyleFromJson(titleStyle)
        }

        binding.popupBody.apply {
            // Same rule as the title: the condition is true for a null or empty message.
            setGoneIf(condition = message.isNullOrEmpty())
            text = message
            setStyleFromJson(messageStyle)
        }

        // binding of the checkBox in the dialog
        binding.mCheckBox.apply {
            // The condition is true for a null or empty checkbox title; the listener and padding
            // are set regardless.
            setGoneIf(condition = checkBoxTitle.isNullOrEmpty())
            text = checkBoxTitle
            checkBoxContentDescriptionSelected?.let { setCheckedText(it) }
            checkBoxContentDescriptionUnselected?.let { setUncheckedText(it) }
            setOnCheckedChangeListener { _, isChecked ->
                checkBoxClickCallback?.invoke(isChecked)
            }
            // Converts 8 dp to pixels with rounding and adds it to the current left padding. At
            // density 2.0, 8 * 2.0 + 0.5 = 16.5, which gives 16 px; at 2.625 it is 21.5, which
            // gives 21 px.
            setPadding(  // shift the checkbox text by 8dp.
                paddingLeft + (8 * resources.displayMetrics.density + 0.5f).toInt(),
                paddingTop, paddingRight, paddingBottom
            )
            // The checkbox style goes through applyTextStyle rather than the setStyleFromJson used
            // for title and body.
            applyTextStyle(checkBoxTitleStyle)
        }

        // binding of the button (this button is the main button).
        binding.mainButton.apply {
            setGoneIf(condition = positiveButtonLabel.isNullOrEmpty())
            text = positiveButtonLabel
            // Falls back to BLACK when no style was passed, the same as the secondary button.
            setStyle(positiveButtonStyle)
            positiveButtonDescription?.let { setFormattedDescription(resources = it) }
            setOnClickListener {
                // As with the close icon, the callback runs first and the dialog is dismissed
                // afterwards.
                mainButtonClickCallback?.invoke()
                dismiss()
            }

            // Check if there's an icon to display inside the button
            if (buttonIcon > -1) {
                // Reached only for a non-negative id. The drawable is resolved against the
                // button's context and placed on the left edge at its intrinsic size.
                setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        context,
                        buttonIcon
                    ), null, null, null
                )
                // Uses a raw 60 pixels on the left and zero on the other sides, replacing all four
                // paddings the button had.
                setPadding(60, 0, 0, 0)
            }
        }

        // binding of the secondary button.
        binding.secondaryButton.apply {
            // Follows the main button's rules for visibility, style and description, but never
            // gets an icon.
            setGoneIf(condition = negativeButtonLabel.isNullOrEmpty())
            text = negativeButtonLabel
            setStyle(negativeButtonStyle)
            negativeButtonDescription?.let { setFormattedDescription(resources = it) }
            setOnClickListener {
                // Runs the secondary callback and then dismisses, in the same order as the other
                // buttons.
                secondButtonClickCallback?.invoke()
                dismiss()
            }
        }

        // adjusting the margins by applying a manual margin change
        (binding.dialogContainer.layoutParams as RelativeLayout.LayoutParams).setMargins(
            marginStart,
            marginTop,
            marginEnd,
            marginBottom
        )

    }

    /**
     * Only one callback is kept; a later call replaces the earlier one.
     */
    fun setOnCheckBoxClickListener(callback: (isChecked: Boolean) -> Unit) {
        this.checkBoxClickCallback = callback
    }

    fun setOnMainButtonClickListener(callback: () -> Unit) {
        this.mainButtonClickCallback = callback
    }

    fun setOnSecondaryButtonClickListener(callback: () -> Unit) {
        this.secondButtonClickCallback = callback
    }

    fun setOnCloseButtonClickListener(callback: (View) -> Unit) {
        this.onCloseClickCallback = callback
    }

    /**
     * The dialog and its window exist by onStart, so these settings are applied here, and again on
     * every later start.
     */
    override fun onStart() {
        super.onStart()
        // With isCancelable false, neither back press nor an outside tap closes the dialog; it
        // closes through the buttons, the close icon or an explicit dismiss.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        // Replaces the window background with transparent, so only the layout's own views are
        // visible around the container.
        dialog?.let { d ->
            d.window?.let { w ->
                w.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            }
        }
    }

    fun show(manager: FragmentManager) {
        // Every instance uses the same tag, so findFragmentByTag with it returns only one of
        // several showing dialogs.
        super.show(manager, "dialog")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views so the fragment does not hold them after its view is destroyed;
        // binding must not be read after this.
        this._binding = null
    }

    /**
     * The key constants name the arguments onViewCreated reads, and the newInstance overloads map
     * differing caller vocabularies onto the fullest one.
     */
    companion object {

        /**
         * Each constant's value is its own name as a string.
         */
        const val DIALOG_TITLE = "DIALOG_TITLE"
        const val DIALOG_TITLE_STYLE = "DIALOG_TITLE_STYLE"
        const val DIALOG_MSG = "DIALOG_MSG"
        const val DIALOG_MSG_STYLE = "DIALOG_MSG_STYLE"
        const val DIALOG_CHECKBOX_TITLE = "DIALOG_CHECKBOX_TITLE"
        const val DIALOG_CHECKBOX_TITLE_STYLE = "DIALOG_CHECKBOX_TITLE_STYLE"
        const val DIALOG_CHECKBOX_CONTENT_DESC_SELECTED = "DIALOG_CHECKBOX_CONTENT_DESC_SELECTED"
        const val DIALOG_CHECKBOX_CONTENT_DESC_UNSELECTED = "DIALOG_CHECKBOX_CONTENT_DESC_UNSELECTED"

        const val DIALOG_POSITIVE = "DIALOG_POSITIVE"
        const val DIALOG_POSITIVE_STYLE = "DIALOG_POSITIVE_STYLE"
        const val DIALOG_POSITIVE_CONTENT_DESC = "DIALOG_POSITIVE_CONTENT_DESC"

        const val DIALOG_NEGATIVE = "DIALOG_NEGATIVE"
        const val DIALOG_NEGATIVE_STYLE = "DIALOG_NEGATIVE_STYLE"
        const val DIALOG_NEGATIVE_CONTENT_DESC = "DIALOG_NEGATIVE_CONTENT_DESC"

        const val DIALOG_CLOSE_CONTENT_DESC = "DIALOG_CLOSE_CONTENT_DESC"

        const val DIALOG_ICON = "DIALOG_ICON"

        const val DIALOG_MARGIN_START = "DIALOG_MARGIN_START"
        const val DIALOG_MARGIN_TOP = "DIALOG_MARGIN_TOP"
        const val DIALOG_MARGIN_END = "DIALOG_MARGIN_END"
        const val DIALOG_MARGIN_BOTTOM = "DIALOG_MARGIN_BOTTOM"

        const val DIALOG_WITH_CLOSE_ICON = "DIALOG_WITH_CLOSE_ICON"


        /**
         * The form that names the message [description] and the buttons by their roles: [mainButtonText] (else
         * [primaryActionButton]) is the main button, in [style], and [secondaryActionButton] the other one.
         */
        fun newInstance(
            title: String? = null,
            description: String?,
            primaryActionButton: String? = null,
            secondaryActionButton: String? = null,
            mainButtonText: String? = null,
            style: LocalizedButton.Style? = null,
            marginStart: Int = 0,
            marginEnd: Int = 0
        ) = newInstance(
            title = title,
            message = description,
            positiveButtonLabel = mainButtonText ?: primaryActionButton,
            positiveButtonStyle = style,
            negativeButtonLabel = secondaryActionButton,
            marginStart = marginStart,
            marginEnd = marginEnd
        )

        /**
         * The form of a [title] and [body] with one main button, [leftButtonLabel] in [leftButtonStyle], inset by
         * [paddingStart] and [paddingEnd]; the title and body are read out as their own text, so
         * [titleContentDescription] and [bodyContentDescription] only name them for the caller.
         */
        fun newInstance(
            title: String? = null,
            titleContentDescription: String? = null,
            body: String?,
            bodyContentDescription: String? = null,
            leftButtonStyle: LocalizedButton.Style? = null,
            leftButtonLabel: String? = null,
            paddingStart: Int = 0,
            paddingEnd: Int = 0
        ) = newInstance(
            title = title,
            message = body,
            positiveButtonLabel = leftButtonLabel,
            positiveButtonStyle = leftButtonStyle,
            marginStart = paddingStart,
            marginEnd = paddingEnd
        )

        /**
         * The form of [title] and [message] in their styles with a main and a secondary button, inset by
         * [paddingStart] and [paddingEnd] (the vehicle-not-found screen's).
         */
        fun newInstance(
            title: String?,
            titleStyle: String?,
            message: String?,
            messageStyle: String?,
            secondaryButtonText: String?,
            secondaryButtonStyle: LocalizedButton.Style?,
            mainButtonText: String?,
            mainButtonStyle: LocalizedButton.Style?,
            paddingStart: Int,
            paddingEnd: Int
        ) = newInstance(
            title = title,
            titleStyle = titleStyle,
            message = message,
            messageStyle = messageStyle,
            positiveButtonLabel = mainButtonText,
            positiveButtonStyle = mainButtonStyle,
            negativeButtonLabel = secondaryButtonText,
            negativeButtonStyle = secondaryButtonStyle,
            marginStart = paddingStart,
            marginEnd = paddingEnd
        )

        /** The same with the off-road screens' names: [subtitle] is the message, the keys are the styles. */
        fun newInstance(
            paddingStart: Int,
            paddingEnd: Int,
            title: String?,
            titleLocalizekey: String?,
            subtitle: String?,
            subtitleLocalizekey: String?,
            mainBtnText: String?,
            mainStyle: LocalizedButton.Style?,
            secondaryBtnText: String?,
            secondaryStyle: LocalizedButton.Style?
        ) = newInstance(
            title, titleLocalizekey, subtitle, subtitleLocalizekey,
            secondaryButtonText = secondaryBtnText,
            secondaryButtonStyle = secondaryStyle,
            mainButtonText = mainBtnText,
            mainButtonStyle = mainStyle,
            paddingStart = paddingStart,
            paddingEnd = paddingEnd
        )

        /** The untitled form: [descriptionText] in [textStyle] with a main and a secondary button. */
        fun newInstance(
            mainButtonText: String?,
            secondaryButtonText: String?,
            textStyle: String?,
            descriptionText: String?,
            mainButtonStyle: LocalizedButton.Style?,
            secondaryButtonStyle: LocalizedButton.Style?
        ) = newInstance(
            message = descriptionText,
            messageStyle = textStyle,
            positiveButtonLabel = mainButtonText,
            positiveButtonStyle = mainButtonStyle,
            negativeButtonLabel = secondaryButtonText,
            negativeButtonStyle = secondaryButtonStyle
        )

        /**
         * The form of a titled confirmation with a main and a secondary button: [textTitle] and [textDescription] in
         * [titleStyle] and [descriptionStyle], each button with its style and spoken description, and the close
         * button's description.
         */
        fun newInstance(
            textTitle: String?,
            titleStyle: String? = null,
            textDescription: String? = null,
            descriptionStyle: String? = null,
            textMainButton: String? = null,
            mainBtnStyle: LocalizedButton.Style? = null,
            mainBtnDescription: Array<CharSequence>? = null,
            textSecondaryButton: String? = null,
            secondaryBtnStyle: LocalizedButton.Style? = null,
            secBtnDescription: Array<CharSequence>? = null,
            closeBtnDescription: Array<CharSequence>? = null
        ) = newInstance(
            title = textTitle,
            titleStyle = titleStyle,
            message = textDescription,
            messageStyle = descriptionStyle,
            positiveButtonLabel = textMainButton,
            positiveButtonStyle = mainBtnStyle,
            positiveButtonDescription = mainBtnDescription,
            negativeButtonLabel = textSecondaryButton,
            negativeButtonStyle = secondaryBtnStyle,
            negativeButtonDescription = secBtnDescription,
            closeIconDescription = closeBtnDescription
        )

        /**
         * The fullest form, which every other overload reaches directly or through the one taking
         * secondaryButtonText. Options are stored as arguments so they outlive fragment
         * recreation, while callbacks must still be set through the setters after creation.
         */
        fun newInstance(
            title: String? = null,
            titleStyle: String? = null,
            message: String? = null,
            messageStyle: String? = null,
            checkBoxTitle: String? = null,
            checkBoxTitleStyle: String? = null,
            checkBoxContentDescriptionSelected: Array<CharSequence>? = null,
            checkBoxContentDescriptionUnselected: Array<CharSequence>? = null,
            positiveButtonLabel: String? = null,
            positiveButtonStyle: LocalizedButton.Style? = null,
            positiveButtonDescription: Array<CharSequence>? = null,
            negativeButtonLabel: String? = null,
            negativeButtonStyle: LocalizedButton.Style? = null,
            negativeButtonDescription: Array<CharSequence>? = null,
            closeIconDescription: Array<CharSequence>? = null,
            buttonIcon: Int = -1,
            marginStart: Int = 0,
            marginTop: Int = 0,
            marginEnd: Int = 0,
            marginBottom: Int = 0,
            shouldDisplayClosure: Boolean = true,
        ) = GenericDialogFragment().apply {
            // Each option is written with the put method matching the getter onViewCreated uses
            // for that type: strings, char sequence arrays, serializable styles, ints and a
            // boolean. Null values are stored as null entries, and each key comes from
            // DSADF.dsadg.
            arguments = Bundle().apply {
                putString(DSADF.dsadg("", ""), title)
                putString(DSADF.dsadg("", ""), titleStyle)
                putString(DSADF.dsadg("", ""), message)
                putString(DSADF.dsadg("", ""), messageStyle)
                putString(DSADF.dsadg("", ""), checkBoxTitle)
                putString(DSADF.dsadg("", ""), checkBoxTitleStyle)
                putCharSequenceArray(DSADF.dsadg("", ""), checkBoxContentDescriptionSelected)
                putCharSequenceArray(DSADF.dsadg("", ""), checkBoxContentDescriptionUnselected)
                putString(DSADF.dsadg("", ""), messageStyle)
                putString(DSADF.dsadg("", ""), positiveButtonLabel)
                putSerializable(DSADF.dsadg("", ""), positiveButtonStyle)
                putCharSequenceArray(DSADF.dsadg("", ""), positiveButtonDescription)
                putString(DSADF.dsadg("", ""), negativeButtonLabel)
                putSerializable(DSADF.dsadg("", ""), negativeButtonStyle)
                putCharSequenceArray(DSADF.dsadg("", ""), negativeButtonDescription)
                putCharSequenceArray(DSADF.dsadg("", ""), closeIconDescription)
                // buttonIcon defaults to -1 in this signature, below the range of ids the icon
                // check accepts.
                putInt(DSADF.dsadg("", ""), buttonIcon)
                putInt(DSADF.dsadg("", ""), marginStart)
                putInt(DSADF.dsadg("", ""), marginTop)
                putInt(DSADF.dsadg("", ""), marginEnd)
                putInt(DSADF.dsadg("", ""), marginBottom)
                // shouldDisplayClosure defaults to true in this signature.
                putBoolean(DSADF.dsadg("", ""), shouldDisplayClosure)
            }
        }
    }
}
