/*
 * Builds a settings panel with a title, an optional image, an on/off switch, a main option
 * selector and a backup option selector, all read from one inflated layout and set up from styled
 * attributes. The switch drives everything else: it enables the main options, clears the "not set"
 * state the first time it is turned on, and then recomputes whether the backup options are shown.
 * The backup options are shown only when the selected main index is listed in
 * `enabledOptionIndexes`. Outside callers are notified through three listeners: the active state,
 * the main selection and the backup selection.
 */
package com.zaldetra.global.myuconnect.view.cpa

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.ui.base.UiResources
import app.util2.makeGone
import app.util2.setGoneIf
import app.util2.setInvisibleIf
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

class ComfortSettingsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        @AttrRes defStyleAttr: Int = 0,
        @StyleRes defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Called last in the switch handler, after the options and the backup state already reflect
     * the new checked value.
     */
    private var activeChangeListener: CompoundButton.OnCheckedChangeListener? = null
    private val titleTextView: LocalizedTextView
    private val imageView: ImageView
    private val comfortOptionsView: ComfortOptionsView
    private val backupComfortOptionsView: ComfortOptionsView
    private val backupOptionsContainer: View
    private val optionsNotSetContainer: ConstraintLayout
    private val optionsNotSetTextView: LocalizedTextView
    private val switchButton: CompoundButton
    /**
     * When true, the option selector is made invisible, the "not set" container is shown and the
     * switch is forced off. When false, the reverse happens. The field is assigned last, so a
     * switch listener fired by the uncheck still reads the previous value.
     */
    var optionsNotSet: Boolean? = null
        set(m) {
            comfortOptionsView.setInvisibleIf(m == true)
            optionsNotSetContainer.setInvisibleIf(m == false)
            if (m == true) {
                switchButton.isChecked = false
            }
            field = m
        }

    /**
     * Main option indexes that make the backup options available; it stays empty when the
     * attribute is absent.
     */
    private val enabledOptionIndexes: IntArray


    /**
     * Used when a null selection is assigned, and as the selection made when the switch first
     * clears the "not set" state.
     */
    var defaultOptionIndex: Int = 0

    var selectedOptionIndex: Int?
        get() = comfortOptionsView.selectedIndex
        set(value) {
            // Assignments are ignored while the selector is disabled (switch off). A null value
            // falls back to the default: with `defaultOptionIndex` 0, assigning null selects index
            // 0.
            if (comfortOptionsView.isEnabled) {
                comfortOptionsView.selectedIndex = value ?: defaultOptionIndex
                updateBackupState()
            }
        }

    var selectedBackupOptionIndex: Int
        get() = backupComfortOptionsView.selectedIndex
        set(i) {
            // Unlike the main selection, this is applied even while the backup selector is
            // disabled.
            backupComfortOptionsView.selectedIndex = i
        }

    var isActive: Boolean
        get() = switchButton.isChecked
        set(m) {
            // Changing the checked state runs the switch listener set in `init`, so it has the
            // same effects as a user toggle.
            switchButton.isChecked = m
        }

    init {
        // The layout is inflated unattached and then added, so this view's own layout params are
        // kept.
        addView(LayoutInflater.from(context).inflate(R.layout.comfort_settings_view, this, false))

        titleTextView = findViewById<LocalizedTextView>(R.id.title_text_view)
        imageView = findViewById<ImageView>(R.id.image_view)
        comfortOptionsView = findViewById<ComfortOptionsView>(R.id.comfort_options_view)
        backupComfortOptionsView = findViewById<ComfortOptionsView>(R.id.backup_comfort_options_view)
        backupOptionsContainer = findViewById(R.id.backup_options_container)
        optionsNotSetContainer = findViewById<ConstraintLayout>(R.id.options_not_set_container)
        optionsNotSetTextView = findViewById<LocalizedTextView>(R.id.options_not_set_text_view)
        switchButton = findViewById<CompoundButton>(R.id.switch_button)

        // The attributes are read by position in the styleable array; -1 is the sentinel for a
        // missing resource. The array must be recycled, which happens at the end of `init`.
        val a = context.obtainStyledAttributes(attrs, UiResources.Styleable.comfortSettingsAttrs, defStyleAttr, defStyleRes)

        titleTextView.setStyleFromJson(DSADF.dsadg("", ""))
        setTitleText(a.getString(5))
        setImageResource(a.getResourceId(4, -1))

        val optionsArrayResourceId = a.getResourceId(1, -1)
        if (optionsArrayResourceId != -1) {
            val optionStrings = resources.getStringArray(optionsArrayResourceId)
            setOptionStrings(optionStrings)
        }

        setOptionsNotSetString(a.getString(2))

        val backupOptionsArrayResourceId = a.getResourceId(0, -1)
        val backupOptionStrings = if (backupOptionsArrayResourceId != -1) {
            resources.getStringArray(backupOptionsArrayResourceId)
        } else {
            emptyArray()
        }
        setBackupOptionStrings(backupOptionStrings)

        val enabledOptionIndexesResourceId = a.getResourceId(3, -1)
        val enabledOptionIndexes = if (enabledOptionIndexesResourceId != -1) {
            resources.getIntArray(enabledOptionIndexesResourceId)
        } else {
            intArrayOf()
        }
        this.enabledOptionIndexes = enabledOptionIndexes

        // The selectors start enabled or disabled to match the switch state that comes from the
        // layout.
        comfortOptionsView.isEnabled = switchButton.isChecked
        backupComfortOptionsView.isEnabled = switchButton.isChecked

        switchButton.setOnCheckedChangeListener { button, checked ->
            comfortOptionsView.isEnabled = checked
            comfortOptionsView.isClickable = checked

            // The first activation from the "not set" state picks the default option and reports
            // it, as if the user had chosen it.
            if (optionsNotSet == true) {
                optionsNotSet = false
                selectedOptionIndex = defaultOptionIndex
                optionSelectedListener?.onSelected(defaultOptionIndex)
            }

            updateBackupState()

            activeChangeListener?.onCheckedChanged(button, checked)
        }

        comfortOptionsView.setOnSelectedChangeListener(object : ComfortOptionsView.OnSelectedChangeListener {
            override fun onSelected(index: Int) {
                // Selection changes made while disabled are not reported and do not change the
                // backup visibility.
                if (comfortOptionsView.isEnabled) {
                    updateBackupState()
                    optionSelectedListener?.onSelected(index)
                }
            }
        })

        a.recycle()
    }

    // Backup options are shown only while active, with a selected option that needs them and backup options present.
    private fun updateBackupState() {
        // Example: the view is active, index 2 is selected, `enabledOptionIndexes` is [1, 2] and
        // the backup options are non-empty, so `hide` is false and the backup options are shown
        // and enabled. If index 0 is selected instead, they are disabled and gone.
        val hide = !isActive || comfortOptionsView.selectedIndex !in enabledOptionIndexes || backupComfortOptionsView.options.isEmpty()

        backupComfortOptionsView.isEnabled = !hide
        backupOptionsContainer.setGoneIf(hide)
    }

    fun setTitleText(s: String?) {
        // A null title is passed on as the text "null" by `String.valueOf` before it is converted.
        titleTextView.text = StringUtils.getStringfromJson(java.lang.String.valueOf(s))
    }

    fun setImageResource(@DrawableRes resId: Int) {
        // -1 matches the default used when reading the image attribute, and it hides the image
        // entirely.
        if (resId != -1) {
            imageView.setImageResource(resId)
            imageView.show()
        } else {
            imageView.makeGone()
        }
    }

    private fun setOptionStrings(values: Array<String>) {
        comfortOptionsView.options = values
        updateBackupState()
    }

    fun setOptionsNotSetString(optionsNotSetString: String?) {
        optionsNotSetTextView.text = StringUtils.getStringfromJson(java.lang.String.valueOf(optionsNotSetString))
    }

    fun setBackupOptionStrings(values: Array<String>) {
        backupComfortOptionsView.options = values
        updateBackupState()
    }

    /**
     * Set by the public setter and called only for selections made while the main selector is
     * enabled, or for the default chosen on first activation.
     */
    private var optionSelectedListener: ComfortOptionsView.OnSelectedChangeListener? = null

    fun setOnSelectedOptionChangeListener(listener: ComfortOptionsView.OnSelectedChangeListener) {
        this.optionSelectedListener = listener
    }

    fun setOnSelectedBackupOptionChangeListener(listener: ComfortOptionsView.OnSelectedChangeListener) {
        // Passed straight to the backup selector, with no check on whether it is enabled.
        backupComfortOptionsView.setOnSelectedChangeListener(listener)
    }

    fun setOnActiveChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        activeChangeListener = listener
    }
}
