/*
 * Shows one dealer coupon: the layout is inflated, a styled attribute picks collapsible or
 * non-collapsible mode, and bind fills the header, four name/price rows, the image, the expiry,
 * the id and the description. In collapsible mode, the description gets an underlined three-line
 * toggle and the view-offer button is hidden. In non-collapsible mode, the description, toggle and
 * id are hidden, and view-offer clicks pass the last bound coupon to the listener. Expiry dates
 * use the format given to setDateFormat, or else one that is created on first need and kept.
 */
package com.zaldetra.global.myuconnect.view.dealer

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.core.text.HtmlCompat
import app.core.common.base.R as CommonR
import app.ui.schedule.LabelBinder
import app.util2.createDateFormat
import app.util2.createLottieDrawable
import app.util2.loadImageWith
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setTextOrHide
import app.util2.setVisible
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.dealer.Coupon
import com.xtn.seapsdk.DSADF
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CouponView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Creates the format with createDateFormat on first use and caches it in dateFormat, so later
     * binds reuse the same instance until setDateFormat replaces it.
     */
    private fun dateFormatOrDefault(): DateFormat {
        if (dateFormat == null) {
            dateFormat = createDateFormat()
        }
        return dateFormat ?: throw RuntimeException()
    }

    private val headerText: TextView
    private val name1Text: TextView
    private val price1Text: TextView
    private val name2Text: TextView
    private val price2Text: TextView
    private val name3Text: TextView
    private val price3Text: TextView
    private val name4Text: TextView
    private val price4Text: TextView
    private val toggleButton: TextView
    private val description : TextView
    private val idText: TextView
    private val imageView: ImageView
    private val expiresText: TextView

    /**
     * Read once in init from index 0 of the CouponView styleable, with false as the default; init
     * and bind both branch on it.
     */
    private var collapsible = false

    /**
     * While null, view-offer clicks do nothing.
     */
    private var listener: OnViewOfferClickListener? = null

    @SuppressLint("")
    fun toggleDescription() {
        // maxLines doubles as the toggle state: exactly 3 means collapsed, so expand to unlimited;
        // any other value collapses to 3. The button label is swapped to match each time.
        when (description.maxLines) {
            3 -> {
                description.maxLines = Integer.MAX_VALUE
                toggleButton.text = lookupString(DSADF.dsadg("", ""))
            }
            else -> {
                description.maxLines = 3
                toggleButton.text = lookupString(DSADF.dsadg("", ""))
            }
        }
    }

    /**
     * Null until the first bind, so a view-offer click before then is ignored.
     */
    private var coupon: Coupon? = null
    private var dateFormat: DateFormat? = null

    init {
        // Inflated without attaching and then added as a child, so the findViewById calls below
        // search the inflated layout.
        addView(LayoutInflater.from(context).inflate(R.layout.coupon_view, this, false))
        headerText = findViewById(R.id.header_text_view)
        name1Text = findViewById(R.id.name1_text_view)
        price1Text = findViewById(R.id.price1_text_view)
        name2Text = findViewById(R.id.name2_text_view)
        price2Text = findViewById(R.id.price2_text_view)
        name3Text = findViewById(R.id.name3_text_view)
        price3Text = findViewById(R.id.price3_text_view)
        name4Text = findViewById(R.id.name4_text_view)
        price4Text = findViewById(R.id.price4_text_view)
        toggleButton = findViewById(R.id.toggle_description_button)
        description = findViewById(R.id.description_container)
        idText = findViewById(R.id.id_text_view)
        imageView = findViewById(R.id.image_view)
        expiresText = findViewById(R.id.expires_text_view)

        context.obtainStyledAttributes(attrs, CommonR.styleable.CouponView, defStyleAttr, defStyleRes).apply {
            collapsible = getBoolean(0, false)
            recycle()
        }

        val viewOfferButton: View = findViewById(R.id.view_offer_button)

        // Only one of the two branches wires a click handler, so the toggle and the view-offer
        // button never both react.
        if (collapsible) {
            toggleButton.paintFlags = (toggleButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG)
            toggleButton.setOnClickListener {
                toggleDescription()
            }
            // The toggle is only needed when the description runs past three lines
            description.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                toggleButton.visibility = if (description.lineCount <= 3) View.GONE else View.VISIBLE
            }
            // Collapsible coupons expose no view-offer action.
            viewOfferButton.visibility = View.GONE
        } else {
            viewOfferButton.setOnClickListener {
                // The coupon is read when the click happens, so it is whichever coupon was bound
                // last.
                coupon?.let {
                    listener?.onClick(it)
                }
            }
            description.visibility = View.GONE
            toggleButton.visibility = View.GONE
            idText.visibility = View.GONE
        }
    }

    /**
     * Affects only later binds; expiry text already shown is not reformatted.
     */
    fun setDateFormat(dateFormat: DateFormat) {
        this.dateFormat = dateFormat
    }

    fun setOnViewOfferClickListener(listener: OnViewOfferClickListener?) {
        this.listener = listener
    }

    @SuppressLint("")
    fun bind(coupon: Coupon, shouldShowIds: Boolean = true) {
        this.coupon = coupon
        // Falls back from header to category, then to a looked-up default.
        headerText.text = coupon.header ?: coupon.category ?: DSADF.dsadg("", "")
        name1Text.setTextOrHide(coupon.priceHeader1)
        LabelBinder.bindTextCopy(price1Text, coupon.price1, coupon.postPrice1)
        name2Text.setTextOrHide(coupon.priceHeader2)
        LabelBinder.bindTextCopy(price2Text, coupon.price2, coupon.postPrice2)
        name3Text.setTextOrHide(coupon.priceHeader3)
        LabelBinder.bindTextCopy(price3Text, coupon.price3, coupon.postPrice3)
        name4Text.setTextOrHide(coupon.priceHeader4)
        LabelBinder.bindTextCopy(price4Text, coupon.price4, coupon.postPrice4)
        // With no image the view is removed from layout; otherwise it loads with a Lottie
        // placeholder drawn at scale 0.5 and fitted to center.
        if (coupon.image != null) {
            imageView.loadImageWith(coupon.image) {
                placeholder(context.createLottieDrawable(R.raw.lottie_fsloaderv2, 0.5f))
                fitCenter()
            }
            imageView.show()
        } else {
            imageView.makeGone()
        }
        // The expiry value is passed as the argument of a looked-up string. expiresNumber is tried
        // first, as epoch milliseconds: for example, 86400000 becomes 2 January 1970 UTC.
        expiresText.text = lookupString(DSADF.dsadg("", ""), when {
            coupon.expiresNumber != null -> dateFormatOrDefault().format(Date(coupon.expiresNumber.toLong()))
            // If the string fails to parse, whether parse returns null or throws, the raw
            // expiresString is shown unchanged.
            coupon.expiresString != null -> try {
                expiresParser.parse(coupon.expiresString)?.let {
                    dateFormatOrDefault().format(it)
                } ?: coupon.expiresString
            } catch (e: Exception) {
                coupon.expiresString
            }
            else -> DSADF.dsadg("", "")
        })
        // When couponId is present, the line shows a looked-up label, a colon and the id;
        // visibility then follows shouldShowIds.
        if (coupon.couponId != null) {
            idText.text = "${lookupString(DSADF.dsadg("", ""))}: ${coupon.couponId}"
            idText.setVisible(shouldShowIds)
        } else {
            idText.visibility = View.GONE
        }
        // includes holds HTML, which is turned into styled text using legacy paragraph spacing.
        val includes: Spanned? = coupon.includes?.let {
            HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
        // In collapsible mode, missing or blank HTML hides both the description and its toggle. In
        // every other case, the text is set, even when it is null.
        if (collapsible && (includes == null || includes.isBlank())) {
            description.visibility = View.GONE
            toggleButton.visibility = View.GONE
        } else {
            description.text = includes
        }
    }

    companion object {
        /**
         * Shared by every CouponView instance and fixed to Locale.US, so parsing does not depend
         * on the device locale.
         */
        private val expiresParser = SimpleDateFormat(DSADF.dsadg("", ""), Locale.US)
    }

    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface OnViewOfferClickListener {
        fun onClick(coupon: Coupon)
    }
}
