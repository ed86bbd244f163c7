/*
 * Shows a short-lived in-app banner whose layout, colours, touch handling and lifetime depend on
 * its BannerType. newInstance packs the banner settings into the fragment arguments, and onCreate
 * reads them back. onCreateView picks the bottom layout for the four connection and failure types,
 * and onViewCreated styles the views, sends analytics and attaches the close and touch handlers.
 * Touches go to a lazily built GestureDetector. Its listener either turns taps into navigation and
 * flings into animated dismissal, or hands downward flings to showBottomSheet. Types other than
 * the four bottom ones hide themselves after 3000 ms, and onStop always restores the host status
 * bar.
 */
package app.poi.detail

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf

import com.airbnb.lottie.LottieAnimationView
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.AccountProfileActivity
import com.zaldetra.global.myuconnect.activity.MainActivity
import com.zaldetra.global.myuconnect.activity.VehicleFinderMapActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.CustomExtension
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.zaldetra.global.myuconnect.fragment.BannerPosition
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.fragment.MqttBannerKind
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF.dsadg

import app.dialog.BannerTracker
import app.dialog.DialogHelper
import app.ui.base.BaseLoginFragment
import app.util.AnalyticsTracker2
import app.util.AppLog
import app.util.CommandUtils
import app.util.GraphicStyles
import app.util2.getIconDrawable
import app.util2.getReminderText
import app.util2.hide
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.setTextSizeFromStyle
import app.util2.show

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import kotlin.math.abs

class NotificationBannerFragment : BaseLoginFragment() {

    companion object {

        /**
         * notificationData is kept as a plain field and is not put in the arguments bundle. Only
         * this instance carries it, and a fragment re-created by the system from its arguments
         * starts with it null.
         */
        fun newInstance(
            type: BannerType,
            message: String,
            subMessage: String?,
            position: BannerPosition,
            kind: MqttBannerKind? = null,
            notification: NotificationData? = null
        ): NotificationBannerFragment {
            val fragment = NotificationBannerFragment().apply {
                // onCreate reads these entries back with the same dsadg keys. type, position and
                // kind are Serializable enums. message must be non-null, because onCreate unwraps
                // it with !!, while subMessage and kind may be null.
                arguments = bundleOf(
                    dsadg("", "") to type,
                    dsadg("", "") to message,
                    dsadg("", "") to subMessage,
                    dsadg("", "") to position,
                    dsadg("", "") to kind
                )
            }
            fragment.notificationData = notification
            return fragment
        }

        // ===========================LISTENER==============================
        private class SwipeGestureListener(private val bannerData: NotificationBannerFragment) :
            GestureDetector.SimpleOnGestureListener() {
            private var flinging: Boolean = false
            /**
             * Read once, when the listener is built. Because gestureDetector is lazy, that happens
             * on the first touch, so this listener never sees a later change to notificationData.
             */
            private val clickAction: String?

            init {
                this.flinging = false
                this.clickAction = bannerData.notificationData?.notification?.clickAction
            }

            /**
             * Picks an action string, then runs a chain of separate if checks, not else-if. Any
             * branch whose position, type and action all match runs, in source order. After that,
             * the banner is always hidden, whether or not any branch matched. Returning true marks
             * the tap as consumed.
             */
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // The top-level clickAction takes priority. Only when it is null does the in-app
                // action of the notification apply. If both are null, action is null.
                val action =
                    if (this.clickAction == null) bannerData.notificationData?.notification?.inApp?.action else this.clickAction

                // Two separate SUCCESS checks exist, each comparing action with its own dsadg
                // value. A SUCCESS tap can therefore trigger whichever of them match.
                if (bannerData.bannerPosition == BannerPosition.TOP && bannerData.bannerType == BannerType.SUCCESS) {
                    if (action == dsadg("", "")) {
                        bannerData.openVehicleFinder()
                    }
                }

                if (bannerData.bannerPosition == BannerPosition.TOP && bannerData.bannerType == BannerType.ERROR) {
                    if (action == dsadg("", "")) {
                        bannerData.showVehicleDetails()
                    }
                }

                if (bannerData.bannerPosition == BannerPosition.TOP && bannerData.bannerType == BannerType.SUCCESS) {
                    if (action == dsadg("", "")) {
                        bannerData.retryConnection()
                    }
                }

                // REMINDER shares this branch with SUCCESS. The reminder text comes from
                // notificationData.getReminderText(), and the appointment and department ids are
                // passed as null when any link in the chain is missing.
                if (bannerData.bannerPosition == BannerPosition.TOP &&
                    (bannerData.bannerType == BannerType.SUCCESS || bannerData.bannerType == BannerType.REMINDER)
                ) {

                    if (action == dsadg("", "")) {
                        val reminderMessage: String? =
                            bannerData.notificationData?.let { it.getReminderText() }
                        bannerData.openServicePage(
                            bannerData.notificationData?.notification?.data?.appointmentId,
                            bannerData.notificationData?.notification?.data?.departmentId,
                            reminderMessage
                        )
                    }
                }

                // Either of two action values counts as a request to open the notification detail.
                val isDetailAction =
                    action == dsadg("", "") ||
                            action == dsadg("", "")

                // Only an ALERT banner at the top opens the notification, and only when
                // notificationData is non-null.
                if (bannerData.bannerPosition == BannerPosition.TOP &&
                    bannerData.bannerType == BannerType.ALERT &&
                    isDetailAction
                ) {
                    bannerData.notificationData?.let { it ->
                        bannerData.openNotification(it)
                    }
                }

                // The four connection and failure types are removed through the BOTTOM slot, which
                // matches the bottom layout onCreateView inflates for them. Every other type is
                // removed by type alone.
                if (bannerData.bannerType == BannerType.ERROR_CONNECTION_MQTT ||
                    bannerData.bannerType == BannerType.ERROR_CONNECTION ||
                    bannerData.bannerType == BannerType.ERROR_ENTITY_FAIL ||
                    bannerData.bannerType == BannerType.ERROR_API_FAIL
                ) {
                    DialogHelper.hideBannerAt(
                        bannerData.hostActivity.supportFragmentManager,
                        bannerData.bannerType,
                        BannerPosition.BOTTOM
                    )
                } else {
                    DialogHelper.hideBanner(
                        bannerData.hostActivity.supportFragmentManager,
                        bannerData.bannerType
                    )
                }
                return true
            }

            // Swipe gestures dismiss the banner
            override fun onFling(
                start: MotionEvent?,
                end: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                // A null start event falls back to coordinate 0. For example, with no start event
                // and end.y = 120, the vertical travel is 120, which counts as a downward fling of
                // more than 50.
                val xStart = start?.x ?: 0f
                val yStart = start?.y ?: 0f
                val xEnd = end.x
                val yEnd = end.y

                try {
                    // This branch covers three of the bottom error types; ERROR_API_FAIL is not
                    // among them. A downward fling needs more than 50 px of travel and a vertical
                    // speed above 15. For example, y from 10 to 80 at velocityY 900 gives 70 > 50,
                    // so the banner slides down by its own height.
                    if (bannerData.bannerType == BannerType.ERROR_CONNECTION_MQTT ||
                        bannerData.bannerType == BannerType.ERROR_CONNECTION ||
                        bannerData.bannerType == BannerType.ERROR_ENTITY_FAIL
                    ) {
                        if (yEnd - yStart > 50 && abs(velocityY) > 15) {
                            bannerData.getView()!!.animate()
                                .translationYBy(bannerData.getView()!!.height.toFloat())
                                .setDuration(200)
                            // The 250 ms delay outlasts the 200 ms slide, so the fragment is
                            // removed only after it has moved off screen. Handler() binds to the
                            // looper of the current thread, which for touch callbacks is the main
                            // thread.
                            Handler().postDelayed({
                                if (bannerData.hostActivity != null)
                                    DialogHelper.hideBannerAt(
                                        bannerData.hostActivity.supportFragmentManager,
                                        bannerData.bannerType,
                                        BannerPosition.BOTTOM
                                    )
                            }, 250)
                            // Returning here stops the upward and horizontal checks from also
                            // running for the same fling.
                            return true
                        }
                    }

                    // Swipe to dismiss (vertical up)
                    if (yStart - yEnd > 50 && abs(velocityY) > 15 && bannerData.bannerType != BannerType.ERROR_CONNECTION_MQTT && bannerData.bannerType != BannerType.ERROR_CONNECTION) {
                        // An upward fling needs more than 50 px of travel. The two connection
                        // types are excluded from it, so ERROR_ENTITY_FAIL, ERROR_API_FAIL and the
                        // top types can leave this way.
                        bannerData.getView()!!.animate()
                            .translationYBy(-bannerData.getView()!!.height.toFloat())
                            .setDuration(200)
                        Handler().postDelayed({
                            if (bannerData.hostActivity != null)
                                DialogHelper.hideBanner(
                                    bannerData.hostActivity.supportFragmentManager,
                                    bannerData.bannerType
                                )
                        }, 250)
                        return true
                    }



                    // Swipe to dismiss (horizontal)
                    if (xStart - xEnd > 100 && abs(velocityX) > 15) {
                        // A horizontal fling needs more than 100 px, twice the vertical threshold,
                        // and slides the banner off by its width. A fling to the left moves it
                        // left.
                        bannerData.getView()!!.animate()
                            .translationXBy(-bannerData.getView()!!.width.toFloat())
                            .setDuration(200)
                        Handler().postDelayed({
                            if (bannerData.hostActivity != null) DialogHelper.hideBanner(
                                bannerData.hostActivity.supportFragmentManager,
                                bannerData.bannerType
                            )
                        }, 250)
                    } else if (xEnd - xStart > 100 && abs(velocityX) > 15) {
                        // A fling to the right mirrors the left branch. If no threshold is met in
                        // any direction, the banner stays and the fling is still reported as
                        // consumed.
                        bannerData.getView()!!.animate()
                            .translationXBy(bannerData.getView()!!.width.toFloat())
                            .setDuration(200)
                        Handler().postDelayed({
                            if (bannerData.hostActivity != null) DialogHelper.hideBanner(
                                bannerData.hostActivity.supportFragmentManager,
                                bannerData.bannerType
                            )
                        }, 250)
                    }
                } catch (exception: Exception) {
                    // If getView() returns null here, the !! throws NullPointerException. That
                    // exception and any other one from the animation or removal is logged, and
                    // nothing else happens.
                    AppLog.logException(exception)
                }
                this.flinging = false
                return true
            }

            /**
             * Returning true from onDown tells GestureDetector to keep tracking the gesture. With
             * the default false, the view gets no further events of that touch, and no tap or
             * fling would be detected.
             */
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }

            /**
             * These callbacks consume the event without acting, so only single taps and flings
             * change the banner.
             */
            override fun onContextClick(e: MotionEvent): Boolean {
                return true
            }

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                return true
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                return true
            }

            override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                return true
            }

            override fun onLongPress(e: MotionEvent) {
            }

            override fun onShowPress(e: MotionEvent) {
            }

            /**
             * Scrolls are consumed and ignored, so dragging the banner does not move it. Only a
             * fling, which ends the gesture, dismisses it.
             */
            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                return true
            }
        }

        // ===========================LISTENER==============================

        private class TapGestureListener(
            private val bannerData: NotificationBannerFragment
        ) : GestureDetector.SimpleOnGestureListener() {
            /**
             * Only a downward fling, of more than 50 px at a vertical speed above 15, does
             * anything: it hands off to showBottomSheet. Any other fling returns false. Taps are
             * left to the default listener and do nothing.
             */
            override fun onFling(
                start: MotionEvent?,
                end: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                val yStart = start?.y ?: 0f
                val yEnd = end.y
                if (yEnd - yStart > 50 && abs(velocityY) > 15) {
                    bannerData.showBottomSheet()
                    return true
                }

                return false
            }

            /**
             * Same reason as in SwipeGestureListener: without true here, no fling would ever be
             * delivered.
             */
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }
        }

        /**
         * The listener is chosen from bannerType at the moment the detector is built, which is on
         * the first touch. A type change made later by updateBanner does not swap it. The fragment
         * must be attached, because its context is passed in.
         */
        private fun createGestureDetector(bannerData: NotificationBannerFragment): GestureDetector {
            return GestureDetector(
                bannerData.context,
                when (bannerData.bannerType) {
                    BannerType.ALERT, BannerType.ERROR, BannerType.SUCCESS, BannerType.REMINDER ->
                        SwipeGestureListener(
                            bannerData
                        )

                    else -> TapGestureListener(bannerData)
                }
            )
        }

        /**
         * The retry button on a failure banner and the retry button on an MQTT banner both lead to
         * handleBannerClick, which branches on bannerType and mqttBannerKind. The clicked view is
         * not used.
         */
        private fun onRetryClicked(bannerData: NotificationBannerFragment, view: View) {
            bannerData.handleBannerClick()
        }

        private fun onMqttRetryClicked(bannerData: NotificationBannerFragment, view: View) {
            bannerData.handleBannerClick()
        }

        /**
         * The close icon does not hide the banner directly. It goes through showBottomSheet, which
         * records the type in BannerTracker and removes the BOTTOM slot.
         */
        private fun onCloseClicked(bannerData: NotificationBannerFragment, view: View) {
            bannerData.showBottomSheet()
        }

        /**
         * The detector's result becomes the touch listener's return value, which decides whether
         * the view consumes the event.
         */
        private fun onBannerTouched(
            bannerData: NotificationBannerFragment,
            view: View,
            event: MotionEvent
        ): Boolean {
            return bannerData.gestureDetector.onTouchEvent(event)
        }


        /**
         * This runs 3000 ms after display, when the view may already be destroyed, hence the null
         * check. It always slides upward, whatever the banner position.
         */
        private fun slideOutBanner(bannerData: NotificationBannerFragment) {
            if (bannerData.getView() != null) {
                bannerData.requireView().animate()
                    .translationYBy(-bannerData.requireView().height.toFloat())
                    .setDuration(200)
                Handler().postDelayed({ dismissBanner(bannerData) }, 250)
            }
        }

        /**
         * The hostActivity check guards the delayed callback that runs after the slide.
         */
        private fun dismissBanner(bannerData: NotificationBannerFragment) {
            if (bannerData.hostActivity != null) {
                DialogHelper.hideBanner(bannerData.hostActivity.supportFragmentManager, bannerData.bannerType)
            }
        }
    }

    /**
     * Every view reference stays null until onViewCreated. findViewById returns null for an id
     * that the inflated layout lacks, so a reference can also stay null in one of the two layouts.
     */
    private var moreInfoText: LocalizedTextView? = null
    private var loaderAnimation: LottieAnimationView? = null
    private var messageText: LocalizedTextView? = null
    private var iconImage: AppCompatImageView? = null
    private var backgroundLayout: ConstraintLayout? = null
    private var closeIcon: AppCompatImageView? = null
    private var containerLayout: ConstraintLayout? = null
    private var dividerView: View? = null
    private var dividerWhiteView: View? = null
    private var titleText: LocalizedTextView? = null
    private var retryButton: LocalizedButton? = null
    private var progressBar: ProgressBar? = null
    /**
     * Set only by newInstance. It feeds tap actions, vehicle lookup and alert analytics.
     */
    private var notificationData: NotificationData? = null

    /**
     * Defaults to ALERT until onCreate reads the arguments. updateBanner may overwrite it later.
     */
    var bannerType: BannerType = BannerType.ALERT
    private var message: String = dsadg("", "")
    private var subMessage: String? = dsadg("", "")
    var bannerPosition: BannerPosition = BannerPosition.TOP
    var mqttBannerKind: MqttBannerKind? = null
    /**
     * Holds the host status bar colour captured by applyLightStatusBar, so that restoreStatusBar
     * can put it back.
     */
    private var savedStatusBarColor: Int = Color.BLACK

    /**
     * Built lazily on the first touch, by which time onCreate has set bannerType from the
     * arguments.
     */
    private val gestureDetector by lazy { createGestureDetector(this) }

    /**
     * The keys must match those in newInstance. A missing message makes the !! throw, while a
     * missing subMessage or kind is read as null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bannerType = requireArguments().getSerializable(dsadg("", "")) as BannerType
        message = requireArguments().getString(dsadg("", ""))!!
        subMessage = requireArguments().getString(dsadg("", ""))
        bannerPosition = requireArguments().getSerializable(dsadg("", "")) as BannerPosition
        mqttBannerKind = requireArguments().getSerializable(dsadg("", "")) as MqttBannerKind?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // When no API failures are recorded, an ERROR_API_FAIL banner drops its kind to null. A
        // later updateBanner call with any kind then counts as a change and is applied.
        if (appSettings.apiFailures()
                .isEmpty() && bannerType == BannerType.ERROR_API_FAIL
        ) mqttBannerKind = null

        // The four connection and failure types get the bottom layout. Every other type uses the
        // standard banner layout.
        return when (bannerType) {
            BannerType.ERROR_CONNECTION, BannerType.ERROR_CONNECTION_MQTT,
            BannerType.ERROR_ENTITY_FAIL, BannerType.ERROR_API_FAIL -> inflater.inflate(
                R.layout.fragment_notification_banner_bottom, container, false
            )

            else -> inflater.inflate(R.layout.fragment_notification_banner, container, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These are style names chosen by the type branch below and applied after it, one for the
        // main message and one for the more-info text. colorValue is the single text colour used
        // by the ERROR, SUCCESS and REMINDER branches.
        var stringName: String = dsadg("", "")
        var moreInfoStringName: String = dsadg("", "")
        val colorValue = GraphicStyles.getColorByName(dsadg("", ""))

        moreInfoText = view.findViewById(R.id.more_info)
        loaderAnimation = view.findViewById(R.id.banner_lottie_loader)
        messageText = view.findViewById(R.id.banner_message)
        iconImage = view.findViewById(R.id.banner_icon)
        backgroundLayout = view.findViewById(R.id.banner_background)
        closeIcon = view.findViewById(R.id.banner_close_icon)
        containerLayout = view.findViewById(R.id.banner_container)
        dividerView = view.findViewById(R.id.banner_divider)
        dividerWhiteView = view.findViewById(R.id.banner_divider_white)
        titleText = view.findViewById(R.id.banner_title)
        retryButton = view.findViewById(R.id.banner_button_retry)
        progressBar = view.findViewById(R.id.connection_progress)

        // Both texts are shown first, and more-info is then hidden when there is no subMessage.
        // Some type branches below hide it again.
        messageText?.show()
        moreInfoText?.show()
        if (subMessage == null) {
            moreInfoText?.makeGone()
        }
        // Each top type recolours the container, hides both dividers, sets its icon and style
        // names and lightens the status bar. The bottom types hand off to the error or MQTT state
        // setup instead.
        when (bannerType) {
            BannerType.ALERT -> {
                stringName = dsadg("", "")
                val notificationMediumColor =
                    GraphicStyles.getGraphicStyle(dsadg("", ""))
                        .notificationMediumColor
                // mutate() gives this drawable its own state, so that setColor does not recolour
                // other views that share the same background resource.
                val background = containerLayout?.background as GradientDrawable
                background.mutate()
                background.setColor(notificationMediumColor)
                dividerView?.visibility = View.GONE
                dividerWhiteView?.visibility = View.GONE
                iconImage?.setImageDrawable(getIconDrawable(dsadg("", "")))
                moreInfoStringName = dsadg("", "")
                applyLightStatusBar()
                // The status bar is switched before tracking. ERROR also uses trackAlertBanner, so
                // it reports the same kind of event as ALERT.
                trackAlertBanner()
            }

            BannerType.ERROR -> {
                stringName = dsadg("", "")
                val notificationHighColor =
                    GraphicStyles.getGraphicStyle(dsadg("", ""))
                        .notificationHighColor
                val background = containerLayout?.background as GradientDrawable
                background.mutate()
                background.setColor(notificationHighColor)
                dividerView?.visibility = View.GONE
                dividerWhiteView?.visibility = View.GONE
                messageText?.setTextColor(colorValue)
                moreInfoText?.setTextColor(colorValue)
                iconImage?.setImageDrawable(getIconDrawable(dsadg("", "")))
                moreInfoStringName = dsadg("", "")
                applyLightStatusBar()
                trackAlertBanner()
            }

            BannerType.SUCCESS -> {
                stringName = dsadg("", "")
                val notificationLowColor =
                    GraphicStyles.getGraphicStyle(dsadg("", ""))
                        .notificationLowColor
                val background = containerLayout?.background as GradientDrawable
                background.mutate()
                background.setColor(notificationLowColor)
                dividerView?.visibility = View.GONE
                dividerWhiteView?.visibility = View.GONE
                messageText?.setTextColor(colorValue)
                moreInfoText?.setTextColor(colorValue)
                iconImage?.setImageDrawable(getIconDrawable(dsadg("", "")))
                moreInfoStringName = dsadg("", "")
                applyLightStatusBar()
                trackSuccessBanner()
            }

            // REMINDER takes its colour from getColorValueByKey rather than from a graphic style,
            // and it sends no analytics event.
            BannerType.REMINDER -> {
                stringName = dsadg("", "")
                val notificationLowColor =
                    GraphicStyles.getColorValueByKey(dsadg("", ""))
                val background = containerLayout?.background as GradientDrawable
                background.mutate()
                background.setColor(notificationLowColor)
                dividerView?.visibility = View.GONE
                dividerWhiteView?.visibility = View.GONE

                messageText?.setTextColor(colorValue)
                moreInfoText?.setTextColor(colorValue)

                iconImage?.setImageDrawable(getIconDrawable(dsadg("", "")))
                moreInfoStringName = dsadg("", "")
                applyLightStatusBar()
            }

            // ERROR_CONNECTION only sets style names. It keeps the default visibility of the
            // bottom layout and never auto-hides.
            BannerType.ERROR_CONNECTION -> {
                stringName = dsadg("", "")
                moreInfoStringName = dsadg("", "")
            }

            // These three hide the more-info text and the loader. ERROR_API_FAIL then shows the
            // fixed error state. The MQTT and entity types follow their kind, and with a null kind
            // showMqttState removes the banner at once.
            BannerType.ERROR_CONNECTION_MQTT, BannerType.ERROR_ENTITY_FAIL,
            BannerType.ERROR_API_FAIL -> {
                moreInfoText?.makeGone()
                loaderAnimation?.makeGone()
                stringName = dsadg("", "")
                when (bannerType) {
                    BannerType.ERROR_API_FAIL -> showErrorState()
                    else -> showMqttState()
                }
            }

            else -> {
            }
        }


        // This runs after the type branch, so any text that showErrorState or showMqttState wrote
        // into messageText is replaced here by message.
        messageText?.let {
            setTextSizeFromStyle(it, stringName)
            it.setTextColor(GraphicStyles.getGraphicStyle(stringName).color)
            it.setTypeface(GraphicStyles.getGraphicStyle(stringName).font)
            it.text = message
        }

        // The text is set to subMessage even when that is null, in which case the view is already
        // gone.
        moreInfoText?.let {
            setTextSizeFromStyle(it, moreInfoStringName)
            it.setTextColor(GraphicStyles.getGraphicStyle(moreInfoStringName).color)
            it.setTypeface(GraphicStyles.getGraphicStyle(moreInfoStringName).font)
            it.text = subMessage
        }

        // The title, present only in some layouts, gets the same style and text as the main
        // message.
        titleText?.let {
            setTextSizeFromStyle(it, stringName)
            it.setTextColor(GraphicStyles.getGraphicStyle(stringName).color)
            it.setTypeface(GraphicStyles.getGraphicStyle(stringName).font)
            it.text = message
        }

        // When subMessage is null, a dsadg value is passed in its place, because this call takes a
        // non-null string.
        setFormattedDescription(view, resources.getTextArray(R.array.V_NT_000), message, subMessage ?: dsadg("", ""))

        closeIcon?.setOnClickListener { onCloseClicked(this, it) }

        // Touches on the background go to the lazy gestureDetector, so the detector, and with it
        // its listener, is created on the first touch.
        backgroundLayout?.setOnTouchListener { v, event -> onBannerTouched(this, v, event) }

        // Only the four bottom types stay on screen. They leave through retry, close, fling or
        // updateBanner, while every other type slides out after 3000 ms.
        if (bannerType != BannerType.ERROR_CONNECTION &&
            bannerType != BannerType.ERROR_CONNECTION_MQTT && bannerType != BannerType.ERROR_ENTITY_FAIL &&
            bannerType != BannerType.ERROR_API_FAIL
        ) {
            scheduleAutoHide()
        }
    }

    /**
     * The current colour is saved before it is overwritten. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
     * what lets statusBarColor take effect. Assigning only the light-status-bar flag replaces the
     * whole systemUiVisibility value, giving dark icons on the white bar.
     */
    private fun applyLightStatusBar() {
        val window = hostActivity.window
        savedStatusBarColor = window.statusBarColor
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.decorView.systemUiVisibility = flags
        window.statusBarColor = Color.WHITE
    }

    /**
     * Only the light-status-bar bit is cleared, and the other flags are kept. For example, 0x2000
     * | 0x0400 combined with the inverse of 0x2000 leaves 0x0400. The colour goes back to the
     * saved value, or to black if nothing was saved.
     */
    private fun restoreStatusBar() {
        val window = hostActivity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val flags = window.decorView.systemUiVisibility and
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        window.decorView.systemUiVisibility = flags
        window.statusBarColor = savedStatusBarColor
    }

    /**
     * A missing VIN is replaced by a dsadg value before being passed to the host.
     */
    private fun showVehicleDetails() {
        hostActivity.observeVehicles(null, notificationData?.vin ?: dsadg("", ""))
    }

    /**
     * With no VIN nothing happens. A VIN equal to the current vehicle opens the map straight away.
     * Any other VIN is looked up on the IO dispatcher; the matching cached vehicle is selected,
     * the map opens and the host finishes. The map intent carries the notification's custom
     * extension whenever one is present.
     */
    private fun openVehicleFinder() {

        val vin = notificationData?.vin

        if (vin != null) {
            val currentVin = FcaApplication.cache.currentVehicle().vin
            if (vin == currentVin) {

                val mapIntent = Intent(hostActivity, VehicleFinderMapActivity::class.java)
                val customExtension: CustomExtension? =
                    notificationData?.notification?.data?.customExtension

                if (customExtension != null) {
                    mapIntent.putExtra(dsadg("", ""), customExtension)
                }

                // Create intent for MainActivity with CLEAR_TOP flags
                val mainIntent = Intent(hostActivity, MainActivity::class.java)
                // CLEAR_TOP brings an existing MainActivity forward and removes the activities
                // above it. Starting it before the map therefore leaves the map on top of a
                // trimmed stack.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

                // Start MainActivity first, then the map activity
                hostActivity.startActivity(mainIntent)
                hostActivity.startActivity(mapIntent)
            } else {
                // The switching flag is set before the lookup starts, and nothing in this method
                // clears it again.
                FcaApplication.cache.setSwitchingVehicle(true)
                GlobalScope.launch(Dispatchers.IO) {

                    // A null response, or a VIN that matches no cached vehicle, ends the coroutine
                    // without opening anything.
                    val vehicleResponse = FcaApplication.appRepository.findVehicleByVin(vin)
                    vehicleResponse?.let { response ->

                        for (vehicle in FcaApplication.cache.vehicles) {
                            if (vehicle.vin == response.vin) {
                                FcaApplication.appRepository.selectVehicle(vehicle.vin)
                                val mapIntent = Intent(hostActivity, VehicleFinderMapActivity::class.java)
                                val customExtension =
                                    notificationData?.notification?.data?.customExtension

                                if (customExtension != null) {
                                    mapIntent.putExtra(dsadg("", ""), customExtension)
                                }
                                hostActivity.startActivity(mapIntent)
                                hostActivity.finish()
                                // Stops at the first cached vehicle with that VIN, so the map
                                // opens only once.
                                break
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the host's service and maintenance screen, passing the host itself as the argument.
     */
    private fun retryConnection() {
        hostActivity.openServiceAndMaintenance(hostActivity)
    }

    /**
     * The host receives null as the first argument, followed by the appointment, department and
     * reminder values exactly as given.
     */
    fun openServicePage(appointmentId: String?, departmentId: String?, reminderMessage: String?) {
        hostActivity.submitRequest(null, appointmentId, departmentId, reminderMessage)
    }

    fun openNotification(notifiationData: NotificationData) {
        hostActivity.openDkDeleteKeyAuthorization(notifiationData)
    }

    /**
     * The status bar is restored before super.onStop(), whenever the fragment stops, whatever its
     * type.
     */
    override fun onStop() {
        restoreStatusBar()
        super.onStop()
    }

    /**
     * The type is recorded in BannerTracker before removal. Removal always goes through the BOTTOM
     * slot, whatever the position of this banner.
     */
    private fun showBottomSheet() {
        BannerTracker.markShown(bannerType)
        DialogHelper.hideBannerAt(
            hostActivity.supportFragmentManager,
            bannerType, BannerPosition.BOTTOM
        )
    }

    /**
     * Skipped when the host is AccountProfileActivity. The host's shared stringMap is cleared
     * first, so no keys from an earlier event are sent along.
     */
    private fun trackSuccessBanner() {
        if (hostActivity !is AccountProfileActivity) {
            if (hostActivity.stringMap.isNotEmpty()) {
                hostActivity.stringMap.clear()
            }
            hostActivity.stringMap[dsadg("", "")] =
                (subMessage ?: message) + "-success"
            hostActivity.stringMap[dsadg("", "")] = dsadg("", "")
            AnalyticsTracker2.trackAction(
                hostActivity, hostActivity.currentFragment,
                dsadg("", ""), hostActivity.stringMap
            )
        }
    }

    private fun trackAlertBanner() {
        if (hostActivity !is AccountProfileActivity) {
            if (hostActivity.stringMap.isNotEmpty()) {
                hostActivity.stringMap.clear()
            }
            hostActivity.stringMap[dsadg("", "")] = message
            hostActivity.stringMap[dsadg("", "")] = dsadg("", "")
            // The notification id is added only when eventName is present and CommandUtils accepts
            // it as a supported command. A missing id falls back to a dsadg value.
            if (notificationData != null && notificationData?.eventName != null && CommandUtils.isSupportedCommand(
                    notificationData!!.eventName!!
                )
            ) {
                hostActivity.stringMap[dsadg("", "")] =
                    notificationData?.notification?.data?.notificationId ?: dsadg("", "")
            }
            AnalyticsTracker2.trackAction(
                hostActivity, hostActivity.currentFragment,
                dsadg("", ""), hostActivity.stringMap
            )
        }
    }

    /**
     * Fixed failure view: error icon, a full progress bar tinted with the high-priority colour,
     * and a retry button that leads to handleBannerClick.
     */
    private fun showErrorState() {
        messageText?.text = message
        iconImage?.setImageDrawable(
            context?.getDrawable(R.drawable.icon_connection_error_default)
        )
        moreInfoText?.makeGone()
        progressBar?.let { bar ->
            bar.show()
            val color =
                GraphicStyles.getGraphicStyle(dsadg("", ""))
                    .notificationHighColor
            (bar.progressDrawable as? Drawable)?.setTint(
                color
            )
            // 100 fills the bar, assuming the default ProgressBar maximum of 100.
            bar.progress = 100
        }

        retryButton?.let { button ->
            button.show()
            button.setOnClickListener { onRetryClicked(this, it) }
        }
    }

    /**
     * Three outcomes by kind. CONNECTING shows an animated bar and the loader. The three error
     * kinds show retry, a full tinted bar and the error icon. A null kind, or any other kind,
     * removes the banner from the BOTTOM slot.
     */
    private fun showMqttState() {
        messageText?.text = message

        when (mqttBannerKind) {
            MqttBannerKind.CONNECTING -> {
                progressBar?.apply {
                    // The bar restarts at 0 and is animated over 1500 ms. The loader replaces the
                    // icon, and retry is hidden while the connection attempt runs.
                    progress = 0
                    progressDrawable.setTint(context.getColor(R.color.progress_end_tint))
                    DialogHelper.animateProgress(this, 1500L)
                }

                loaderAnimation?.show()
                iconImage?.hide()
                messageText?.text = dsadg("", "").lookupString()
                retryButton?.makeGone()
            }

            MqttBannerKind.CONNECTION_ERROR, MqttBannerKind.CONNECTION_LOST,
            MqttBannerKind.API_FAIL -> {
                retryButton?.let { button ->
                    button.show()
                    button.setOnClickListener { onMqttRetryClicked(this, it) }
                }

                progressBar?.let { bar ->
                    bar.show()
                    val color =
                        GraphicStyles.getGraphicStyle(dsadg("", ""))
                            .notificationHighColor
                    (bar.progressDrawable as? Drawable)?.setTint(
                        color
                    )
                    bar.progress = 100
                }
                iconImage?.let { icon ->
                    icon.setImageDrawable(icon.context.getDrawable(R.drawable.icon_connection_error_default))
                    icon.show()
                }

                loaderAnimation?.makeGone()
                moreInfoText?.makeGone()
            }

            else -> {
                DialogHelper.hideBannerAt(
                    hostActivity.supportFragmentManager,
                    bannerType,
                    BannerPosition.BOTTOM
                )
            }
        }
    }


    private fun handleBannerClick() {
        AppLog.appendLog("BANNER : manageClick " + bannerType)
        AppLog.appendLog("BANNER : manageClick " + mqttBannerKind)


        // An ERROR_API_FAIL banner is removed before the shared view model retries the calls. The
        // early return skips the kind-based handling below.
        if (bannerType == BannerType.ERROR_API_FAIL) {
            DialogHelper.hideBannerAt(
                hostActivity.supportFragmentManager,
                bannerType, BannerPosition.BOTTOM
            )
            sharedViewModel().retryApiCalls()
            return
        }
        when (mqttBannerKind) {

            MqttBannerKind.CONNECTION_ERROR, MqttBannerKind.CONNECTION_LOST -> {
                // For a connection error or a lost connection, the host re-subscribes to MQTT
                // status. The banner stays until a status update replaces or hides it.
                hostActivity.subscribeMqttStatus()
            }

            MqttBannerKind.API_FAIL -> {
                // Comparing with true means that any result other than true takes the hide path.
                if (FcaApplication.appRepository.connectionManager()
                        .status().isOnline() == true
                ) {
                    // Switches the same banner in place to CONNECTING, with the new message and no
                    // subMessage, instead of creating a new banner.
                    updateBanner(
                        bannerType, message = dsadg("", ""),
                        subMessage = null, mqttBannerKind = MqttBannerKind.CONNECTING
                    )
                } else {
                    DialogHelper.hideBannerAt(
                        hostActivity.supportFragmentManager,
                        bannerType, BannerPosition.BOTTOM
                    )
                }
            }

            else -> {}
        }
    }

    fun updateBanner(
        bannerType: BannerType,
        message: String,
        subMessage: String?,
        mqttBannerKind: MqttBannerKind
    ) {
        // Changes apply only when the kind differs. For example, CONNECTION_LOST followed by
        // CONNECTING is applied and redrawn, while a second CONNECTING update is ignored even if
        // its message is different. Without a view the fields still change, and onViewCreated
        // later uses them.
        if (this.mqttBannerKind != mqttBannerKind) {
            this.message = message
            this.subMessage = subMessage
            this.mqttBannerKind = mqttBannerKind
            this.bannerType = bannerType
            if (getView() != null) {
                // Only the MQTT part of the view is redrawn. Colours and style names set in
                // onViewCreated stay as they were.
                showMqttState()
            }
        }
    }

    private fun scheduleAutoHide() {
        // Handler() binds to the looper of the thread that calls it, here the main thread during
        // onViewCreated. The callback checks the view itself, since the banner may already be gone
        // after 3000 ms.
        Handler().postDelayed({ slideOutBanner(this) }, 3000)
    }


}
