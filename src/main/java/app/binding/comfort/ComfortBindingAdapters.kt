/*
 * Binds ComfortSettingsView and ComfortOptionsView properties to data-binding layout attributes.
 * Each two-way attribute (selectedOptionIndex, selectedBackupOptionIndex, active) uses three
 * adapters together. The setter pushes the model value into the view. The AttrChanged adapter
 * hooks a view callback that calls InverseBindingListener.onChange, and the binding then reads the
 * view's current value back through the inverse adapter. Setters assign only when the value
 * differs, so a value that was just read back and is pushed again leaves the view untouched.
 */
package app.binding.comfort

import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import com.zaldetra.global.myuconnect.view.cpa.ComfortOptionsView
import com.zaldetra.global.myuconnect.view.cpa.ComfortSettingsView

@Suppress("unused")
object ComfortBindingAdapters {

    @JvmStatic
    @BindingAdapter("optionsNotSet")
    fun bindOptionsNotSet(view: ComfortSettingsView, optionsNotSet: Boolean) {
        // Uses the same compare-before-assign guard as the other setters here: an equal value
        // skips the view's setter entirely.
        if (view.optionsNotSet != optionsNotSet) {
            view.optionsNotSet = optionsNotSet
        }
    }

    @JvmStatic
    @BindingAdapter("defaultOptionIndex")
    fun bindDefaultOptionIndex(view: ComfortSettingsView, defaultOptionIndex: Int) {
        if (view.defaultOptionIndex != defaultOptionIndex) {
            view.defaultOptionIndex = defaultOptionIndex
        }
    }

    @JvmStatic
    @BindingAdapter("selectedIndexAttrChanged")
    fun bindSelectedIndexListener(view: ComfortOptionsView, listener: InverseBindingListener) {
        // Any selection change on this view makes the binding framework read the selectedIndex
        // attribute back, and nothing from the callback is passed to onChange.
        view.setOnSelectedChangeListener {
            listener.onChange()
        }
    }

    @JvmStatic
    @BindingAdapter("selectedOptionIndex")
    fun bindSelectedOptionIndex(view: ComfortSettingsView, selectedOptionIndex: Int?) {
        // The index is nullable, so a null from the model is compared and assigned like any other
        // value.
        if (view.selectedOptionIndex != selectedOptionIndex) {
            view.selectedOptionIndex = selectedOptionIndex
        }
    }

    @JvmStatic
    @InverseBindingAdapter(attribute = "selectedOptionIndex")
    fun captureSelectedOptionIndex(view: ComfortSettingsView): Int? {
        return view.selectedOptionIndex
    }

    @JvmStatic
    @BindingAdapter("selectedOptionIndexAttrChanged")
    fun bindSelectedOptionIndexListener(
        view: ComfortSettingsView, listener: InverseBindingListener
    ) {
        // Each option change the view reports leads the binding framework to call
        // captureSelectedOptionIndex.
        view.setOnSelectedOptionChangeListener { listener.onChange() }
    }

    /**
     * Unlike selectedOptionIndex, the backup index is a non-null Int in both directions.
     */
    @JvmStatic
    @BindingAdapter("selectedBackupOptionIndex")
    fun bindSelectedBackupOptionIndex(view: ComfortSettingsView, selectedBackupOptionIndex: Int) {
        if (view.selectedBackupOptionIndex != selectedBackupOptionIndex) {
            view.selectedBackupOptionIndex = selectedBackupOptionIndex
        }
    }

    @JvmStatic
    @InverseBindingAdapter(attribute = "selectedBackupOptionIndex")
    fun captureSelectedBackupOptionIndex(view: ComfortSettingsView): Int {
        return view.selectedBackupOptionIndex
    }

    @JvmStatic
    @BindingAdapter("selectedBackupOptionIndexAttrChanged")
    fun bindSelectedBackupOptionIndexListener(
        view: ComfortSettingsView, listener: InverseBindingListener
    ) {
        view.setOnSelectedBackupOptionChangeListener { listener.onChange() }
    }

    @JvmStatic
    @BindingAdapter("active")
    fun bindActive(view: ComfortSettingsView, active: Boolean) {
        if (view.isActive != active) {
            view.isActive = active
        }
    }

    @JvmStatic
    @InverseBindingAdapter(attribute = "active")
    fun captureActive(view: ComfortSettingsView): Boolean {
        return view.isActive
    }

    @JvmStatic
    @BindingAdapter("activeAttrChanged")
    fun bindActiveListener(view: ComfortSettingsView, listener: InverseBindingListener) {
        // Both callback arguments are ignored, because onChange only signals that captureActive
        // should be called.
        view.setOnActiveChangeListener { _, _ ->
            listener.onChange()
        }
    }
}
