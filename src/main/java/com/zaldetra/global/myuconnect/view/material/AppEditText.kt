/*
 * Wraps a Material TextInputLayout and its TextInputEditText in a FrameLayout, sets them up from
 * XML attributes and styles them from brand graphics. The constructor inflates the binding, reads
 * the enabled flag, hint and input type, then runs the four apply methods; the first of these
 * triggers the lazy brand-graphics lookup. Each apply method looks up style names in the textInput
 * map using keys from DSADF.dsadg and turns them into fonts, sizes, colors or icons through
 * GraphicStyles. The text, error and hint properties and setValidation read and write the inner
 * views directly.
 */
package com.zaldetra.global.myuconnect.view.material

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.StateListDrawable
import android.text.InputType
import android.util.AttributeSet
import android.util.StateSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.core.ui.base.R
import app.util.GraphicStyles
import app.util2.getIconDrawable
import com.zaldetra.global.myuconnect.databinding.MaterialTextinputBinding
import com.zaldetra.global.myuconnect.model.graphic.GraphicEntityAttribute
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.xtn.seapsdk.DSADF
import java.util.HashMap

class AppEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
  FrameLayout(context, attrs, defStyle) {

  /**
   * Computed on first use, which happens inside init when applyEndIconDrawable runs, so
   * GraphicStyles.getBrandGraphics is called during construction of every instance.
   */
  private val defaultBrandGraphics: HashMap<String, GraphicEntityAttribute> by lazy {
    GraphicStyles.getBrandGraphics().textInput
  }

  private var binding: MaterialTextinputBinding
  private var textInputLayout: TextInputLayout
  private var textInputEditText: TextInputEditText

  init {
    binding = MaterialTextinputBinding.inflate(LayoutInflater.from(context), this, false)

    textInputLayout = binding.materialTextinputTextInputLayout
    textInputEditText = binding.materialTextinputTextInputEditText

    // Clears the error icon, so an error is shown only through text and colors.
    textInputLayout.errorIconDrawable = null

    // Without XML attributes the Material defaults for enabled, hint and input type stay in place.
    if (attrs != null) {
      val array = context.obtainStyledAttributes(attrs, R.styleable.AppEditText, 0, 0)

      // Defaults to plain text when the attribute is absent.
      val inputType = array.getInt(2, InputType.TYPE_CLASS_TEXT)
      textInputEditText.inputType = inputType

      // This is a bitwise test on the password variation bit: TYPE_CLASS_TEXT or
      // TYPE_TEXT_VARIATION_PASSWORD gives 0x81, and 0x81 and 0x80 is nonzero, so the toggle is
      // enabled.
      if ((inputType and InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0) {
        // required to have toggle show/hide password visibility
        textInputLayout.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
      }
      textInputLayout.isEnabled = array.getBoolean(0, true)
      textInputLayout.hint = array.getString(1)

      array.recycle()
    }
    // These run after the attributes are applied and change only styling, so the hint text read
    // from XML is kept.
    applyEndIconDrawable()
    applyHintStyle()
    applyBoxStrokeColors()
    applyTextStyle()
  }

  /**
   * The getter always returns a non-null string built from the editable's current content.
   */
  var text: String?
    get() = "${textInputEditText.text}"
    set(text) {
      textInputEditText.setText(text)
    }

  /** The field's text set in a call, as AppSearch's clear button does. */
  @JvmName("setTextOf")
  fun setText(value: String?) {
    text = value
  }

  /**
   * Setting null clears the error; the getter always returns a non-null string.
   */
  var error: String?
    get() = "${textInputLayout.error}"
    set(error) {
      textInputLayout.error = error
    }

  var hint: String?
    get() = "${textInputLayout.hint}"
    set(text) {
      textInputLayout.hint = text
    }

  /**
   * Replaces any focus listener already on the edit text and checks only when focus is lost.
   * matches needs the whole text to fit the regex, so a Regex of digits rejects "12a".
   */
  fun setValidation(regex: Regex, errStr: String) {
    // validate the input when the field loses focus
    textInputEditText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
      if (!hasFocus) error = if (regex.matches(text.toString())) null else errStr
    }
  }

  /**
   * Whenever a map entry is missing, the elvis fallback from DSADF.dsadg is used as the style
   * name.
   */
  fun applyTextStyle() {
    textInputEditText.typeface = GraphicStyles.getGraphicStyle(
      defaultBrandGraphics[DSADF.dsadg("", "")]?.active ?: DSADF.dsadg("", "")
    ).font

    val identifierTextSize =
      GraphicStyles.getGraphicStyle(
        defaultBrandGraphics[DSADF.dsadg("", "")]?.active ?: DSADF.dsadg("", "")
      ).`size`
    // Builds a resource name from the style size, for example a size of 16 looks up TextSize16 in
    // the current package.
    val textAppearanceId = resources.getIdentifier(
      "TextSize$identifierTextSize",
      DSADF.dsadg("", ""),
      this.context.packageName
    )
    textInputEditText.setTextAppearance(textAppearanceId)

    val disabledColor = GraphicStyles.getGraphicStyle(
      defaultBrandGraphics[DSADF.dsadg("", "")]?.disabled ?: DSADF.dsadg("", "")
    ).color
    val activeColor = GraphicStyles.getGraphicStyle(
      defaultBrandGraphics[DSADF.dsadg("", "")]?.active ?: DSADF.dsadg("", "")
    ).color
    val normalColor = GraphicStyles.getGraphicStyle(
      defaultBrandGraphics[DSADF.dsadg("", "")]?.normal ?: DSADF.dsadg("", "")
    ).color

    // ColorStateList picks the first matching row, so a disabled field uses the disabled color
    // even while focused, and the wildcard row covers every other state.
    textInputEditText.setTextColor(
      ColorStateList(
        arrayOf(
          intArrayOf(-android.R.attr.state_enabled),
          intArrayOf(android.R.attr.state_focused),
          StateSet.WILD_CARD
        ),
        intArrayOf(
          disabledColor,
          activeColor,
          normalColor
        )
      )
    )
  }

  /**
   * Both states get a drawable from the same kind of lookup; if the map has no entry, the drawable
   * added is null.
   */
  fun applyEndIconDrawable() {
    val stateListDrawable = StateListDrawable()
    stateListDrawable.addState(
      intArrayOf(android.R.attr.state_checked),
      defaultBrandGraphics[DSADF.dsadg("", "")]?.active?.let { getIconDrawable(it) }
    )
    stateListDrawable.addState(
      StateSet.WILD_CARD,
      defaultBrandGraphics[DSADF.dsadg("", "")]?.active?.let { getIconDrawable(it) }
    )
    textInputLayout.endIconDrawable = stateListDrawable
  }

  fun applyHintStyle() {
    textInputLayout.typeface = GraphicStyles.getGraphicStyle(
      defaultBrandGraphics[DSADF.dsadg("", "")]?.active ?: DSADF.dsadg("", "")
    ).font

    val identifierTextSize = GraphicStyles.getGraphicStyle(
      defaultBrandGraphics[DSADF.dsadg("", "")]?.active ?: DSADF.dsadg("", "")
    ).`size`
    val textAppearanceId =
      resources.getIdentifier(
        "TextSize$identifierTextSize",
        DSADF.dsadg("", ""),
        this.context.packageName
      )
    // The hint, helper text and error text all share the one size-derived appearance.
    textInputLayout.setHintTextAppearance(textAppearanceId)
    textInputLayout.setHelperTextTextAppearance(textAppearanceId)
    textInputLayout.setErrorTextAppearance(textAppearanceId)

    val errorColor = GraphicStyles.getGraphicStyle(
      defaultBrandGraphics[DSADF.dsadg("", "")]?.error ?: DSADF.dsadg("", "")
    ).color
    val disabledColor = GraphicStyles.getGraphicStyle(
      defaultBrandGraphics[DSADF.dsadg("", "")]?.disabled ?: DSADF.dsadg("", "")
    ).color
    val activeColor = GraphicStyles.getGraphicStyle(
      defaultBrandGraphics[DSADF.dsadg("", "")]?.active ?: DSADF.dsadg("", "")
    ).color
    val normalColor = GraphicStyles.getGraphicStyle(
      defaultBrandGraphics[DSADF.dsadg("", "")]?.normal ?: DSADF.dsadg("", "")
    ).color

    // The error text uses a single color in every state, unlike the hint, which follows the
    // disabled, focused and normal order.
    textInputLayout.setErrorTextColor(ColorStateList.valueOf(errorColor))
    textInputLayout.defaultHintTextColor = ColorStateList(
      arrayOf(
        intArrayOf(-android.R.attr.state_enabled),
        intArrayOf(android.R.attr.state_focused),
        StateSet.WILD_CARD
      ),
      intArrayOf(
        disabledColor,
        activeColor,
        normalColor
      )
    )
  }

  fun applyBoxStrokeColors() {
    val errorColor = GraphicStyles.getGraphicStyle(
      defaultBrandGraphics[DSADF.dsadg("", "")]?.error ?: DSADF.dsadg("", "")
    ).color
    val disabledColor = GraphicStyles.getGraphicStyle(
      defaultBrandGraphics[DSADF.dsadg("", "")]?.disabled ?: DSADF.dsadg("", "")
    ).color
    val activeColor = GraphicStyles.getGraphicStyle(
      defaultBrandGraphics[DSADF.dsadg("", "")]?.active ?: DSADF.dsadg("", "")
    ).color
    val normalColor = GraphicStyles.getGraphicStyle(
      defaultBrandGraphics[DSADF.dsadg("", "")]?.normal ?: DSADF.dsadg("", "")
    ).color

    textInputLayout.setBoxStrokeErrorColor(ColorStateList.valueOf(errorColor))
    textInputLayout.setBoxStrokeColorStateList(
      ColorStateList(
        arrayOf(
          intArrayOf(-android.R.attr.state_enabled),
          intArrayOf(android.R.attr.state_focused),
          intArrayOf()
        ),
        intArrayOf(
          disabledColor,
          activeColor,
          normalColor
        )
      )
    )
  }
}
