/*
 * Builds a remote-command button in code, with an icon, a looping Lottie loader over it and a
 * one-line label below, and runs it as a small state machine. applyStatus sends each
 * NewRemoteButtonStatus to its setter. Loading hides the icon and plays the loader. Done, failed
 * and timeout show a temporary icon and start a three-second timer that tints the icon and
 * re-enables the button. Each setter also sets isClickable, so only the enabled state accepts
 * clicks. The icon set with isButtonActionIcon true is kept and shown again on enable.
 */
package app.dialog

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.util.GraphicStyles
import app.util.setDependenciesStatus
import app.util2.applyTextStyle
import app.util2.getIconDrawable
import app.util2.makeGone
import app.util2.hide
import app.util2.lookupString
import app.util2.show
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

class RemoteButtonView : RelativeLayout {
    /**
     * The kept action icon; status icons never overwrite it, so setEnabledState can put it back.
     */
    private var iconDrawable: Drawable? = null

    /**
     * Returns the buttons' status
     * @see NewRemoteButtonStatus
     */
    @Volatile
    var buttonStatus = NewRemoteButtonStatus.ENABLED

    /**
     * These children are created on first use, which happens in initViews while the constructor
     * runs.
     */
    private val localizedText by lazy { createLocalizedText(this@RemoteButtonView) }
    private val iconView by lazy { createIconView(this@RemoteButtonView) }
    private val lottieAnimView by lazy { createLottieAnimView(this@RemoteButtonView) }

    /**
     * Defines the possible states of the button.
     */
    enum class NewRemoteButtonStatus {
        DISABLED,
        ENABLED,
        LOADING,
        DONE,
        FAILED,
        TIMEOUT
    }

    companion object {

        private fun createLocalizedText(view: RemoteButtonView) = LocalizedTextView(view.context)

        private fun createIconView(view: RemoteButtonView) = ImageView(view.context)

        private fun createLottieAnimView(view: RemoteButtonView) = LottieAnimationView(view.context)
    }

    /**
     * Every constructor calls initViews, so the children exist before any setter runs.
     */
    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    private fun initViews() {
        // Zero width with weight 1 lets sibling buttons share a horizontal LinearLayout equally.
        // These params only take effect inside a LinearLayout parent.
        LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
            .also { layoutParams ->
                layoutParams.setMargins(0, 0, resources.getDimensionPixelSize(R.dimen.vsmall), 0)
                setLayoutParams(layoutParams)
            }
        setBackgroundColor(ContextCompat.getColor(context, R.color.background_gray_f7f7f7))

        // The order matters: the loader and the label place themselves by iconView.id, which only
        // exists after addIconView has set it.
        addIconView(GraphicStyles.dpToPxCeil(60))
        addLoadingAnimation(GraphicStyles.dpToPxCeil(60))
        addLocalizedText()
    }

    private fun addLocalizedText() {
        localizedText.applyTextStyle(DSADF.dsadg("", ""))
        localizedText.setSingleLine()

        RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).also { params ->
            params.addRule(CENTER_HORIZONTAL)
            params.addRule(BELOW, iconView.id)
            localizedText.layoutParams = params
        }
        localizedText.id = View.generateViewId()
        addView(localizedText)
    }

    private fun addLoadingAnimation(size: Int) {
        // Half the given size, using integer division; a size of 158 px gives 79 px. The four
        // ALIGN rules below pin the loader to the icon's edges, so it covers the icon exactly.
        val desiredSize = size * 50 / 100 // 50%
        RelativeLayout.LayoutParams(desiredSize, desiredSize).also { params ->
            params.addRule(ALIGN_TOP, iconView.id)
            params.addRule(ALIGN_END, iconView.id)
            params.addRule(ALIGN_START, iconView.id)
            params.addRule(ALIGN_BOTTOM, iconView.id)
            // The loader starts hidden. setLoadingState shows it and stopLoading hides it again.
            lottieAnimView.makeGone()
            setLottieColor(lottieAnimView, ContextCompat.getColor(lottieAnimView.context, R.color.deepGrey))
            lottieAnimView.setAnimation(R.raw.lottie_fsloaderv2)
            // Loops until stopLoading pauses it.
            lottieAnimView.repeatCount = LottieDrawable.INFINITE
            lottieAnimView.scaleType = ImageView.ScaleType.CENTER_INSIDE
            lottieAnimView.layoutParams = params
            lottieAnimView.setPadding(GraphicStyles.dpToPxCeil(5), GraphicStyles.dpToPxCeil(5), GraphicStyles.dpToPxCeil(5), GraphicStyles.dpToPxCeil(5))
            lottieAnimView.id = View.generateViewId()
            addView(lottieAnimView)
        }
    }

    private fun addIconView(size: Int) {
        // A size of 158 px gives an icon 79 px square placed 15 px from the top (158 * 10 / 100).
        val desiredIconSize = size * 50 / 100 // 50%
        RelativeLayout.LayoutParams(desiredIconSize, desiredIconSize).also { params ->
            params.addRule(CENTER_HORIZONTAL)
            params.topMargin = size * 10 / 100
            iconView.scaleType = ImageView.ScaleType.CENTER_INSIDE
            iconView.layoutParams = params
            iconView.id = generateViewId()
            addView(iconView)
        }
    }

    /**
     * Sets the buttons' icon.
     * @param icon The desired icon.
     * @param isButtonActionIcon When `true` the drawable is also kept as the
     * icon restored when the button gets enabled again. Default true.
     */
    fun setIcon(icon: Drawable?, isButtonActionIcon: Boolean = true) {
        if (isButtonActionIcon) {
            iconDrawable = icon
            iconView.setImageDrawable(iconDrawable)
        } else {
            iconView.setImageDrawable(icon)
        }
    }

    /**
     * Sets the buttons' text.
     */
    fun setName(text: String) {
        // The label shows the result of lookupString for text, not the raw argument.
        localizedText.text = lookupString(text)
    }

    /**
     * @see NewRemoteButtonStatus
     */
    fun setDisabledState() {
        // Styling runs only on a change of status, but clicks are turned off on every call.
        if (buttonStatus != NewRemoteButtonStatus.DISABLED) {
            buttonStatus = NewRemoteButtonStatus.DISABLED
            localizedText.applyTextStyle(DSADF.dsadg("", ""))
            tintIcon(R.color.greyMedium)
        }

        isClickable = false
    }

    /**
     * @see NewRemoteButtonStatus
     */
    fun setEnabledState() {
        // When the button is already ENABLED the whole body is skipped, including isClickable =
        // true.
        if (buttonStatus != NewRemoteButtonStatus.ENABLED) {
            buttonStatus = NewRemoteButtonStatus.ENABLED
            stopLoading()
            (parent as LinearLayout?)?.let { setDependenciesStatus(it, tag = tag as String, status = buttonStatus) }
            // Removes any tint, whether the disabled grey or the deepGrey that RevertTimer applies
            // just before this call.
            iconView.clearColorFilter()
            // Brings back the kept action icon in place of the done or failed icon.
            setIcon(icon = iconDrawable)
            localizedText.applyTextStyle(DSADF.dsadg("", ""))
            isClickable = true
        }
    }

    /**
     * @see NewRemoteButtonStatus
     */
    fun setLoadingState() {
        if (buttonStatus != NewRemoteButtonStatus.LOADING) {
            buttonStatus = NewRemoteButtonStatus.LOADING
            // The loader takes the icon's place until stopLoading swaps them back.
            iconView.hide()
            lottieAnimView.playAnimation()
            lottieAnimView.show()
        }

        isClickable = false
    }

    /**
     * @see NewRemoteButtonStatus
     */
    fun setDoneState() {
        if (buttonStatus != NewRemoteButtonStatus.DISABLED) {
            buttonStatus = NewRemoteButtonStatus.DONE
            stopLoading()
        }
        iconView.clearColorFilter()
        // With isButtonActionIcon false the kept icon stays as it is, ready for setEnabledState
        // after the timer.
        setIcon(icon = getIconDrawable(DSADF.dsadg("", "")), isButtonActionIcon = false)
        // Each call starts a new timer and earlier ones are not cancelled, so repeated calls each
        // revert the button on their own.
        startRevertTimer()

        isClickable = false
    }

    /**
     * @see NewRemoteButtonStatus
     */
    fun setFailedState() {
        if (buttonStatus != NewRemoteButtonStatus.FAILED) {
            buttonStatus = NewRemoteButtonStatus.FAILED
            stopLoading()
        }

        iconView.clearColorFilter()
        setIcon(icon = getIconDrawable(DSADF.dsadg("", "")), isButtonActionIcon = false)
        startRevertTimer()

        isClickable = false
    }

    /**
     * @see NewRemoteButtonStatus
     */
    fun setTimeoutState() {
        if (buttonStatus != NewRemoteButtonStatus.FAILED) {
            buttonStatus = NewRemoteButtonStatus.FAILED
            stopLoading()
        }

        iconView.clearColorFilter()
        setIcon(icon = getIconDrawable(DSADF.dsadg("", "")), isButtonActionIcon = false)
        startRevertTimer()

        isClickable = false
    }

    private fun stopLoading() {
        // Pauses rather than cancels; the next setLoadingState restarts it with playAnimation.
        lottieAnimView.pauseAnimation()
        lottieAnimView.makeGone()
        iconView.show()
    }

    /**
     * Starts a timer for the button to change back to it's normal state.
     */
    private fun startRevertTimer() {
        // The timer holds this view until it finishes, three seconds later.
        RevertTimer(this).start()
    }

    /**
     * Tints the icon of the button according to the new color.
     * @param colorResId The new color of the button.
     */
    private fun tintIcon(@ColorRes colorResId: Int) {
        iconView.clearColorFilter()
        // MULTIPLY scales each icon pixel by the color, so transparent areas stay transparent.
        iconView.setColorFilter(ContextCompat.getColor(context, colorResId), PorterDuff.Mode.MULTIPLY)
    }

    /**
     * The setters, not this method, decide whether buttonStatus changes and whether the work is
     * skipped.
     */
    fun applyStatus(status: NewRemoteButtonStatus) {
        when (status) {
            NewRemoteButtonStatus.DISABLED -> setDisabledState()
            NewRemoteButtonStatus.ENABLED -> setEnabledState()
            NewRemoteButtonStatus.LOADING -> setLoadingState()
            NewRemoteButtonStatus.DONE -> setDoneState()
            NewRemoteButtonStatus.FAILED -> setFailedState()
            NewRemoteButtonStatus.TIMEOUT -> setTimeoutState()
        }
    }

    /**
     * Timer that tints the icon back and re-enables the button
     * three seconds after it was started.
     */
    private class RevertTimer(private val view: RemoteButtonView) : CountDownTimer(3000L, 1000L) {
        /**
         * The countdown runs 3000 ms with 1000 ms ticks; the ticks do nothing and only onFinish
         * acts.
         */
        override fun onTick(millisUntilFinished: Long) {
            // NO-OP
        }

        override fun onFinish() {
            // This deepGrey tint stays only when the button is already ENABLED, because then
            // setEnabledState skips its body. Otherwise that call clears the tint at once.
            view.tintIcon(R.color.deepGrey)
            view.setEnabledState()
        }
    }
}
