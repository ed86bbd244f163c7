/*
 * Supplies static data-binding adapters that let layout XML set attributes on compound buttons,
 * images, switches and localized text views. The binding framework picks each adapter by its
 * attribute names and parameter types, and most adapters forward the value straight to a view
 * setter. Checked state is two-way: setChecked writes it, setCheckedAttrChanged installs a
 * listener that reports user changes, and isChecked reads the value back. Content descriptions are
 * built by joining an array of char sequences through joinTranslated and, where a replacement is
 * bound, applying formatPositional with it.
 */
package app.tripreport.ui

import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import app.util.StyledSpan
import app.util2.formatPositional
import app.util2.joinTranslated
import app.util2.lookupString
import com.zaldetra.global.myuconnect.view.LocalizedImageView
import com.zaldetra.global.myuconnect.view.LocalizedSwitch
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

/**
 * Miscellaneous binding adapters.
 */
object ViewBindings2 {
    /* *********************************************************************************** *
     *                    Base View Properties                                             *
     * *********************************************************************************** */

    /**
     * Convenience property setter that sets the checked-change listener.
     */
    @JvmStatic
    @BindingAdapter("android:onCheckedChange")
    fun setOnCheckedChange(button: CompoundButton, listener: CompoundButton.OnCheckedChangeListener?) {
        // A CompoundButton holds one checked-change listener, so this adapter and
        // setCheckedAttrChanged replace each other and whichever runs last is kept.
        button.setOnCheckedChangeListener(listener)
    }

    /**
     * Convenience property setter that sets checked state.
     */
    @JvmStatic
    @BindingAdapter("checked")
    fun setChecked(button: CompoundButton, checked: Boolean) {
        // Writing only on a real change keeps the listener from firing, which would otherwise
        // notify the inverse binding and push the same value back.
        if (button.isChecked != checked) button.isChecked = checked
    }

    /**
     * Convenience property getter that fetches checked state.
     */
    @JvmStatic
    @InverseBindingAdapter(attribute = "checked")
    fun isChecked(button: CompoundButton): Boolean = button.isChecked

    @JvmStatic
    @BindingAdapter("checkedAttrChanged")
    fun setCheckedAttrChanged(button: CompoundButton, listener: InverseBindingListener) {
        // Replaces any listener set through android:onCheckedChange with one that reports changes
        // to the binding.
        button.setOnCheckedChangeListener { compoundButton, checked -> notifyChange(listener, compoundButton, checked) }
    }

    /**
     * Forwards a checked-state change to the inverse binding listener.
     */
    @JvmStatic
    fun notifyChange(listener: InverseBindingListener, button: CompoundButton, checked: Boolean) {
        // The button and new state are not forwarded; the framework reads the value back through
        // isChecked.
        listener.onChange()
    }

    /**
     * With requireAll = true the adapter runs only when both attributes are bound, so the joined
     * text is always formatted with a replacement.
     */
    @JvmStatic
    @BindingAdapter(requireAll = true, value = ["array", "replacement"])
    fun setImageDescription(view: LocalizedImageView, sequences: Array<CharSequence>, replacement: String) {
        view.contentDescription = joinTranslated(sequences).formatPositional(replacement)
    }

    /**
     * Fills the description for the switch's selected state; setUnselectedDescription fills the
     * other state from its own pair of attributes.
     */
    @JvmStatic
    @BindingAdapter(requireAll = true, value = ["arraySelected", "replacementSelected"])
    fun setSelectedDescription(view: LocalizedSwitch, sequences: Array<CharSequence>, replacement: String) {
        view.contentDescriptionSelected = joinTranslated(sequences).formatPositional(replacement)
    }

    @JvmStatic
    @BindingAdapter(requireAll = true, value = ["arrayUnselected", "replacementUnselected"])
    fun setUnselectedDescription(view: LocalizedSwitch, sequences: Array<CharSequence>, replacement: String) {
        view.contentDescriptionUnselected = joinTranslated(sequences).formatPositional(replacement)
    }

    @JvmStatic
    @BindingAdapter(requireAll = false, value = ["array"])
    fun setTextDescription(view: LocalizedTextView, sequences: Array<CharSequence>) {
        // The joined text is used without positional formatting, since this adapter takes no
        // replacement.
        view.contentDescription = joinTranslated(sequences)
    }

    @JvmStatic
    @BindingAdapter("layoutMarginStart")
    fun setLayoutMarginStart(view: View, margin:Float) {
        // The cast requires margin layout params from the parent, and any other params type throws
        // here.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        // Fractional margins truncate toward zero, so 12.7 becomes 12.
        params.marginStart = margin.toInt()
        // Assigning the params back makes the view request a new layout with the changed margin.
        view.layoutParams = params
    }

    @JvmStatic
    @BindingAdapter("buildSpannedStringVoiceCodeEmail")
    fun setVoiceCodeEmailText(view: LocalizedTextView, s: String) {
        // Three pieces are built in order: a looked-up string wrapped in StyledSpan, an unstyled
        // piece, then the bound value wrapped in StyledSpan. SPAN_EXCLUSIVE_EXCLUSIVE keeps each
        // span from growing over text inserted at its edges.
        val builder = SpannableStringBuilder()
        builder.append(DSADF.dsadg("", "").lookupString(), StyledSpan(DSADF.dsadg("", "")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(DSADF.dsadg("", ""))
        builder.append(s, StyledSpan(DSADF.dsadg("", "")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Copied into an immutable SpannedString, so the view holds a snapshot rather than the
        // builder.
        view.text = SpannedString(builder)
    }

    /**
     * The four android:src adapters differ only in parameter type, and the binding picks one by
     * the bound expression's type: String, Uri, Drawable or resource id.
     */
    @JvmStatic
    @BindingAdapter(value = ["android:src"])
    fun setImageFromString(view: ImageView, image: String?) {
        // A non-null string is parsed as a URI and the early return skips the clearing call, while
        // null clears the image.
        image?.let {
            view.setImageURI(Uri.parse(image))
            return
        }
        view.setImageURI(null)
    }

    @JvmStatic
    @BindingAdapter(value = ["android:src"])
    fun setImageUri(view: ImageView, uri: Uri?) {
        view.setImageURI(uri)
    }

    @JvmStatic
    @BindingAdapter(value = ["android:src"])
    fun setImageDrawable(view: ImageView, drawable: Drawable?) {
        view.setImageDrawable(drawable)
    }

    @JvmStatic
    @BindingAdapter(value = ["android:src"])
    fun setImageResource(view: ImageView, resource: Int) {
        view.setImageResource(resource)
    }

    @JvmStatic
    @BindingAdapter(value = ["app:tint"])
    fun setImageTint(view: ImageView, @ColorInt tint: Int) {
        // The single-argument color filter tints with SRC_ATOP and replaces any filter already
        // set.
        view.setColorFilter(tint)
    }

    @JvmStatic
    @BindingAdapter(value = ["android:text"])
    fun setLocalizedText(view: LocalizedTextView, value: String?) {
        // A null value leaves the current text as it is; otherwise the string is resolved through
        // lookupString before display.
        value?.let {
            view.text = value.lookupString()
        }
    }

    /** [setLocalizedText] under the name the review screen's binding calls. */
    @JvmStatic
    fun setupLocalizedText(view: LocalizedTextView, value: String?) = setLocalizedText(view, value)

    @JvmStatic
    @BindingAdapter(value = ["app:styleFromJson"])
    fun setStyleFromJson(view: LocalizedTextView, jsonString: String?) {
        // A null string leaves the current style unchanged.
        jsonString?.let {
            view.setStyleFromJson(it)
        }
    }
}
