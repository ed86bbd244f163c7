/*
 * Turns the bundled or downloaded style JSON into Android values. loadGraphicEntity and
 * readGraphicEntity parse it with Gson into a GraphicEntity, and every later lookup reads
 * FcaApplication.graphic, which must already hold one because each access uses !!. Named
 * attributes are searched in the current vehicle's brand first and then in a base brand. Their
 * color names resolve through the shared colors map via colorToArgb, with 0 for anything missing,
 * and their filenames resolve to drawable resources through loadDrawable. getBrandEntity builds a
 * brand's full set by layering several brand and region entries over a copy of the base brand,
 * while the remaining helpers convert dp to pixels, reshape bitmaps and expose the same functions
 * through the GraphicStyles object.
 */
package app.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.graphic.BrandGraphicEntity
import com.zaldetra.global.myuconnect.model.graphic.GraphicEntity
import com.zaldetra.global.myuconnect.model.graphic.GraphicEntityAttribute
import com.zaldetra.global.myuconnect.model.graphic.GraphicEntityBrand
import com.zaldetra.global.myuconnect.model.graphic.GraphicEntityColor
import com.zaldetra.global.myuconnect.model.graphic.GraphicStyle
import com.google.gson.Gson
import com.xtn.seapsdk.DSADF
import app.util2.getColorCompat
import app.util2.getDrawable
import app.util2.getIconDrawable
import app.util2.hasText
import app.util2.isKnownCode
import app.util2.removeWhitespace
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.util.Locale

/**
 * Uses the application context from FcaApplication, so callers need no Context of their own.
 */
fun getAppColor(colorRes: Int): Int = getColorCompat(FcaApplication.context(), colorRes)

/**
 * Seeds the stored file from R.raw.style when it is absent or forceReset is true. Any parse
 * failure, including Gson returning null for an empty file (turned into an exception by !!),
 * re-copies the bundled resource and parses once more. An error on that second attempt propagates
 * to the caller.
 */
fun loadGraphicEntity(context: Context, forceReset: Boolean = false): GraphicEntity {
    val file = File(context.filesDir, DSADF.dsadg("", ""))
    if (!file.exists() || forceReset) {
        AppUtils.copyRawResourceToFile(context, R.raw.style, file)
    }
    return try {
        val reader = InputStreamReader(FileInputStream(file))
        Gson().fromJson(reader, GraphicEntity::class.java).also { reader.close() }!!
    } catch (e: Exception) {
        // The stored copy could not be read: restore it from the bundled resource
        AppUtils.copyRawResourceToFile(context, R.raw.style, file)
        val reader = InputStreamReader(FileInputStream(file))
        Gson().fromJson(reader, GraphicEntity::class.java).also { reader.close() }!!
    }
}

/**
 * Downloads a fresh style file into filesDir and parses it. Any failure in either step deletes
 * that file and returns loadGraphicEntity's result instead, so a caller only sees an exception if
 * that fallback also throws.
 */
fun readGraphicEntity(context: Context): GraphicEntity {
    val file = File(context.filesDir, DSADF.dsadg("", ""))
    var reader: InputStreamReader? = null
    return try {
        AppUtils.downloadToFile(DSADF.dsadg("", ""), file)
        reader = InputStreamReader(FileInputStream(file))
        Gson().fromJson(reader, GraphicEntity::class.java)!!
    } catch (e: Exception) {
        file.delete()
        loadGraphicEntity(context)
    } finally {
        try {
            reader?.close()
        } catch (e: Exception) {
            AppLog.logException(e)
        }
    }
}

/**
 * The current vehicle's brand is searched first, then the base brand; when neither has the
 * identifier, an empty GraphicEntityAttribute is used. Every field is then resolved through the
 * getters below. Each call also loads a Typeface and a Drawable, so it is not a cheap lookup.
 */
fun getGraphicStyle(identifier: String): GraphicStyle {
    val attribute = findAttribute(identifier) ?: findAttributeOrDefault(identifier)
    return GraphicStyle(
        backgroundColor = getBackgroundColorValue(attribute),
        primaryColor = getPrimaryColorValue(attribute),
        navigationBarColor = getNavigationBarColorValue(attribute),
        notificationHighColor = getNotificationHighColorValue(attribute),
        notificationMediumColor = getNotificationMediumColorValue(attribute),
        notificationLowColor = getNotificationLowColorValue(attribute),
        notificationLowColorGradient = getNotificationLowColorGradientValue(attribute),
        notificationHighColorGradient = getNotificationHighColorGradientValue(attribute),
        font = getFontTypeface(attribute),
        color = getAttributeColor(attribute),
        size = attribute.size,
        drawable = getAttributeDrawable(attribute)
    )
}

/**
 * An unknown color name gives 0, which is fully transparent black.
 */
fun getColorByName(colorName: String): Int = FcaApplication.graphic!!.data.colors[colorName]?.colorToArgb() ?: 0
/**
 * Layers apply in a fixed order, and each later layer replaces same-named entries of the earlier
 * ones: a copy of the base brand, a second brand entry and one of its regions, then the resolved
 * brand and one of its regions. The last layer leaves regions alone; regions are not passed into
 * the returned BrandGraphicEntity in any case.
 */
fun getBrandEntity(make: String? = DSADF.dsadg("", ""), subMake: String? = DSADF.dsadg("", "")): BrandGraphicEntity {
    // Work on a copy of the base brand; the layers below only overwrite keys it already has
    var brand = FcaApplication.graphic!!.data.brands[DSADF.dsadg("", "")]!!.run {
        // toMutableMap returns a LinkedHashMap, which is a subclass of HashMap, so each cast
        // holds. The maps are new, but the attribute objects inside them are shared with
        // FcaApplication.graphic. Those objects stay untouched because the merges only replace
        // entries.
        GraphicEntityBrand(
                generic = generic.toMutableMap() as HashMap,
                fontBook = fontBook.toMutableMap() as HashMap,
                buttons = buttons.toMutableMap() as HashMap,
                icons = icons.toMutableMap() as HashMap,
                images = images.toMutableMap() as HashMap,
                textInput = textInput.toMutableMap() as HashMap,
                checkbox = checkbox.toMutableMap() as HashMap,
                radiobutton = radiobutton.toMutableMap() as HashMap,
                button = button.toMutableMap() as HashMap,
                regions = regions.toMutableMap() as HashMap
        )
    }

    // A missing brand key here is skipped through ?.run, whereas a missing base brand above throws
    // through !!.
    FcaApplication.graphic!!.data.brands[DSADF.dsadg("", "")]?.run {
        brand.generic.mergeAttributes(generic)
        brand.fontBook.mergeAttributes(fontBook)
        brand.buttons.mergeAttributes(buttons)
        brand.icons.mergeAttributes(icons)
        brand.images.mergeAttributes(images)
        brand.textInput.mergeAttributes(textInput)
        brand.checkbox.mergeAttributes(checkbox)
        brand.radiobutton.mergeAttributes(radiobutton)
        brand.button.mergeButtons(button)
        brand.regions.mergeRegions(regions)
    }

    FcaApplication.graphic!!.data.brands[DSADF.dsadg("", "")]?.regions?.get(DSADF.dsadg("", ""))?.run {
        brand.generic.mergeAttributes(generic)
        brand.fontBook.mergeAttributes(fontBook)
        brand.buttons.mergeAttributes(buttons)
        brand.icons.mergeAttributes(icons)
        brand.images.mergeAttributes(images)
        brand.textInput.mergeAttributes(textInput)
        brand.checkbox.mergeAttributes(checkbox)
        brand.radiobutton.mergeAttributes(radiobutton)
        brand.button.mergeButtons(button)
        brand.regions.mergeRegions(regions)
    }

    // Priority order is the subMake argument, then the current vehicle's subMake, then the make
    // argument, then the vehicle's make (empty if null). As a result, a vehicle subMake outranks
    // an explicit make argument whenever no subMake argument has text.
    val brandName = when {
        subMake.hasText() -> subMake!!
        FcaApplication.cache.currentVehicle().subMake.hasText() -> FcaApplication.cache.currentVehicle().subMake!!
        make.hasText() -> make!!
        else -> FcaApplication.cache.currentVehicle().make.orEmpty()
    }.run {
        if (this.equals(DSADF.dsadg("", ""), true)) {
            this.split(*charArrayOf())[0]
        } else this
    }.lowercase(Locale.ROOT).removeWhitespace().run {
        // An empty name, or one isKnownCode rejects, becomes FcaApplication.versionTag, so the
        // lookups below use only a known code or that tag.
        if (this.isNullOrEmpty().not() && this!!.isKnownCode()) this
        else FcaApplication.versionTag
    }

    FcaApplication.graphic!!.data.brands[brandName]?.run {
        brand.generic.mergeAttributes(generic)
        brand.fontBook.mergeAttributes(fontBook)
        brand.buttons.mergeAttributes(buttons)
        brand.icons.mergeAttributes(icons)
        brand.images.mergeAttributes(images)
        brand.textInput.mergeAttributes(textInput)
        brand.checkbox.mergeAttributes(checkbox)
        brand.radiobutton.mergeAttributes(radiobutton)
        brand.button.mergeButtons(button)
        brand.regions.mergeRegions(regions)
    }

    FcaApplication.graphic!!.data.brands[brandName]?.regions?.get(DSADF.dsadg("", ""))?.run {
        brand.generic.mergeAttributes(generic)
        brand.fontBook.mergeAttributes(fontBook)
        brand.buttons.mergeAttributes(buttons)
        brand.icons.mergeAttributes(icons)
        brand.images.mergeAttributes(images)
        brand.textInput.mergeAttributes(textInput)
        brand.checkbox.mergeAttributes(checkbox)
        brand.radiobutton.mergeAttributes(radiobutton)
        brand.button.mergeButtons(button)
    }

    // A missing generic entry becomes an empty attribute rather than null, so the color getters
    // still receive an attribute.
    val genericAttribute = brand.generic[DSADF.dsadg("", "")] ?: GraphicEntityAttribute()
    // Null when the brand has no such image. Otherwise loadDrawable supplies it, tinted only when
    // the attribute's color name is non-blank and known.
    val image = brand.images[DSADF.dsadg("", "")]?.let { getImageDrawable(it) }

    return BrandGraphicEntity(
        brandName, brand.fontBook, brand.buttons, brand.icons, brand.textInput, brand.button, brand.radiobutton, brand.checkbox,
        getBackgroundColorValue(genericAttribute),
        image,
        getLoginTintValue(genericAttribute),
        getSpinningLoaderTintValue(genericAttribute)
    )
}

/**
 * Only keys this map already has are overwritten; keys present only in other are dropped.
 * Replacing the value of an existing HashMap key is not a structural change, so doing it inside
 * forEach does not throw ConcurrentModificationException.
 */
fun HashMap<String, GraphicEntityAttribute>.mergeAttributes(other: HashMap<String, GraphicEntityAttribute>) {
    this.forEach { (thisKey, _) ->
        other[thisKey]?.let {
            this[thisKey] = it
        }
    }
}

/**
 * Follows the same rule one level up: a matching button group is replaced whole rather than merged
 * key by key, so attributes missing from the newer group disappear.
 */
fun HashMap<String, HashMap<String, GraphicEntityAttribute>>.mergeButtons(other: HashMap<String, HashMap<String, GraphicEntityAttribute>>) {
    this.forEach { (thisKey, _) ->
        other[thisKey]?.let {
            this[thisKey] = it
        }
    }
}

/**
 * Whole region entries are replaced by key, and regions this map lacks are never added.
 */
fun HashMap<String, GraphicEntityBrand>.mergeRegions(other: HashMap<String, GraphicEntityBrand>) {
    this.forEach { (thisKey, _) ->
        other[thisKey]?.let {
            this[thisKey] = it
        }
    }
}

/**
 * The brand is resolved from subMakeOrMake the same way getBrandEntity resolves its name. The
 * groups generic, fontBook, buttons, icons and textInput are checked in that order, and the first
 * match wins, so an identifier present in two groups resolves from the earlier one. Radio buttons
 * and checkboxes are searched only by findAttributeOrDefault.
 */
fun findAttribute(identifier: String): GraphicEntityAttribute? {
    FcaApplication.graphic!!.data.brands.run {
        val brandName = FcaApplication.cache.currentVehicle().subMakeOrMake.run {
            if (this.equals(DSADF.dsadg("", ""), true)) this.split(*charArrayOf())[0]
            else this
        }.lowercase(Locale.ROOT).removeWhitespace().run {
            if (this.isNullOrEmpty().not() && this!!.isKnownCode()) this
            else FcaApplication.versionTag
        }

        val generic = this[brandName]?.generic
        val fontBook = this[brandName]?.fontBook
        val buttons = this[brandName]?.buttons
        val icons = this[brandName]?.icons
        val textInputs = this[brandName]?.textInput

        generic?.get(identifier)?.let { return it }
        fontBook?.get(identifier)?.let { return it }
        buttons?.get(identifier)?.let { return it }
        icons?.get(identifier)?.let { return it }
        textInputs?.get(identifier)?.let { return it }

        return null
    }
}

/**
 * Runs the same search against the base brand, extended to radiobutton and checkbox. It never
 * returns null: a missing brand or identifier yields a fresh empty attribute.
 */
fun findAttributeOrDefault(identifier: String): GraphicEntityAttribute {
    FcaApplication.graphic!!.data.brands.run {
        val brand = this[DSADF.dsadg("", "")]
        val generic = brand?.generic
        val fontBook = brand?.fontBook
        val buttons = brand?.buttons
        val icons = brand?.icons
        val textInputs = brand?.textInput
        val radioButtons = brand?.radiobutton
        val checkboxes = brand?.checkbox
        val emptyAttribute = GraphicEntityAttribute()

        generic?.get(identifier)?.let { return it }
        fontBook?.get(identifier)?.let { return it }
        buttons?.get(identifier)?.let { return it }
        icons?.get(identifier)?.let { return it }
        textInputs?.get(identifier)?.let { return it }
        radioButtons?.get(identifier)?.let { return it }
        checkboxes?.get(identifier)?.let { return it }

        return emptyAttribute
    }
}

/**
 * Each getter here resolves one color-name field through the colors map; a null attribute or an
 * unknown name gives 0.
 */
fun getBackgroundColorValue(att: GraphicEntityAttribute?) = FcaApplication.graphic!!.data.colors[att?.backgroundColor]?.colorToArgb() ?: 0
fun getPrimaryColorValue(att: GraphicEntityAttribute?) = FcaApplication.graphic!!.data.colors[att?.primaryColor]?.colorToArgb() ?: 0
fun getNavigationBarColorValue(att: GraphicEntityAttribute?) = FcaApplication.graphic!!.data.colors[att?.navigationBarColor]?.colorToArgb() ?: 0
fun getNotificationHighColorValue(att: GraphicEntityAttribute?) = FcaApplication.graphic!!.data.colors[att?.notificationHighColor]?.colorToArgb() ?: 0
fun getNotificationMediumColorValue(att: GraphicEntityAttribute?) = FcaApplication.graphic!!.data.colors[att?.notificationMediumColor]?.colorToArgb() ?: 0
fun getNotificationLowColorValue(att: GraphicEntityAttribute?) = FcaApplication.graphic!!.data.colors[att?.notificationLowColor]?.colorToArgb() ?: 0
fun getNotificationLowColorGradientValue(att: GraphicEntityAttribute?) = FcaApplication.graphic!!.data.colors[att?.notificationLowColorGradient]?.colorToArgb() ?: 0
fun getNotificationHighColorGradientValue(att: GraphicEntityAttribute?) = FcaApplication.graphic!!.data.colors[att?.notificationHighColorGradient]?.colorToArgb() ?: 0
fun getAttributeColor(att: GraphicEntityAttribute?) = FcaApplication.graphic!!.data.colors[att?.color]?.colorToArgb() ?: 0
/**
 * The attribute's font name is mapped through the fonts table, falling back to a fixed name. The
 * result is then found with getIdentifier, which returns 0 when this package has no resource of
 * that name.
 */
fun getFontTypeface(att: GraphicEntityAttribute): Typeface? {
    val font = FcaApplication.graphic!!.data.fonts[att.font] ?: DSADF.dsadg("", "")
    val context = FcaApplication.context()
    val fontId = context.resources.getIdentifier(font, DSADF.dsadg("", ""), context.packageName)

    return ResourcesCompat.getFont(context, fontId)
}
/**
 * The tint comes from the attribute's color. An unknown color yields 0, which equals
 * Color.TRANSPARENT, so loadDrawable leaves the drawable untinted.
 */
fun getAttributeDrawable(att: GraphicEntityAttribute) = loadDrawable(att.filename, FcaApplication.graphic!!.data.colors[att.color]?.colorToArgb() ?: 0)
/**
 * Unlike getAttributeDrawable, the tint goes through getAttributeTintValue, and a null attribute
 * gives null instead of a drawable.
 */
fun getImageDrawable(att: GraphicEntityAttribute?): Drawable? = att?.let { loadDrawable(it.filename, getAttributeTintValue(it)) }
fun getLoginTintValue(att: GraphicEntityAttribute?) = FcaApplication.graphic!!.data.colors[att?.loginTint]?.colorToArgb() ?: 0
fun getSpinningLoaderTintValue(att: GraphicEntityAttribute?) = FcaApplication.graphic!!.data.colors[att?.spinningLoaderTint]?.colorToArgb() ?: 0
fun getAttributeTintValue(att: GraphicEntityAttribute? = null): Int {
    if (att == null) return 0
    val color = att.color
    // A blank color name means no tint
    if (color.isBlank()) return 0
    return FcaApplication.graphic!!.data.colors[color]?.colorToArgb() ?: 0
}

/**
 * r, g and b are truncated to Int, and alpha is multiplied by 255 and truncated, so a = 0.5 gives
 * 127 and a = 1.0 gives 255. A null color gives 0.
 */
fun GraphicEntityColor?.colorToArgb(): Int {
    return this?.run {
        val r = r
        val g = g
        val b = b
        val a = a

        // An alpha of 0 is treated as a fully opaque color
        return if (a == 0.0) {
            Color.rgb(r.toInt(), g.toInt(), b.toInt())
        } else {
            Color.argb((a * 255).toInt(), r.toInt(), g.toInt(), b.toInt())
        }
    } ?: 0
}

/**
 * The default color, Color.TRANSPARENT, is 0, which is also what every color getter here returns
 * for a missing color; both cases mean no tint.
 */
fun loadDrawable(path: String, color: Int = Color.TRANSPARENT): Drawable {
    val context = FcaApplication.context()
    val resId = context.resources.getIdentifier(path, DSADF.dsadg("", ""), context.packageName)
    // Unknown or blank resource names fall back to the alert icon
    return if (resId == 0 || path.isBlank()) {
        context.getDrawable(R.drawable.ic_alert)!!
    } else {
        val dest = context.getDrawable(resId)!!
        // mutate() detaches this drawable's state, so setTint on the new drawable does not tint
        // other drawables loaded from the same resource.
        dest.mutate().constantState!!.newDrawable().apply {
            if (color != Color.TRANSPARENT) setTint(color)
        }
    }
}

/**
 * Uses the system Resources' density rather than the app context's; at density 2.0, 4 dp gives
 * 8.0.
 */
fun dpToPx(dps: Float) = dps * Resources.getSystem().displayMetrics.density

/**
 * Rounds up: 3 dp at density 2.625 is 7.875 and is returned as 8, while GraphicStyles.dpToPx
 * truncates the same input to 7.
 */
fun dpToPxCeil(resDp: Int): Int = Math.ceil((resDp * FcaApplication.context().resources.displayMetrics.density).toDouble()).toFloat().toInt()

/** The extension form of [dpToPxCeil], as many callers write it (8.dpToPxCeil()). */
@JvmName("intDpToPxCeil")
fun Int.dpToPxCeil(): Int = dpToPxCeil(this)

/**
 * No rounding is applied, so 3 dp at density 2.625 gives 7.875.
 */
fun dpToPxF(resDp: Int): Float = resDp * FcaApplication.context().resources.displayMetrics.density

/**
 * A BitmapDrawable that holds a bitmap returns that same Bitmap, so the caller does not own it.
 * Any other drawable is drawn into a new ARGB_8888 bitmap of its intrinsic size, or 1×1 when
 * either dimension is not positive, as with a color fill.
 */
fun Drawable.toBitmap(): Bitmap {
    if (this is BitmapDrawable) {
        val bitmapDrawable: BitmapDrawable = this
        if (bitmapDrawable.bitmap != null) {
            return bitmapDrawable.bitmap
        }
    }
    val bitmap: Bitmap = if (this.intrinsicWidth <= 0 || this.intrinsicHeight <= 0) {
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    } else {
        Bitmap.createBitmap(this.intrinsicWidth, this.intrinsicHeight, Bitmap.Config.ARGB_8888)
    }
    val canvas = Canvas(bitmap)
    // The drawable keeps these new bounds after the call.
    this.setBounds(0, 0, canvas.width, canvas.height)
    this.draw(canvas)
    return bitmap
}

/**
 * The canvas is cleared to transparent and a filled circle is painted. The source is then drawn
 * with SRC_IN, so only source pixels inside the circle survive. The circle is centered with a
 * radius of half the width, so square input gives a full circle.
 */
fun Bitmap.toCircleBitmap(): Bitmap {
    val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(output)
    val paint = Paint()
    val rect = Rect(0, 0, width, height)
    paint.isAntiAlias = true
    canvas.drawARGB(0, 0, 0, 0)
    paint.color = -0xbdbdbe
    canvas.drawCircle(
        (width / 2).toFloat(), (height / 2).toFloat(),
        (width / 2).toFloat(), paint
    )
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    canvas.drawBitmap(this, rect, rect, paint)
    return output
}

/**
 * The aspect ratio is kept within maxWidth×maxHeight: a 200×100 bitmap in 100×100 becomes 100×50,
 * and a 100×200 one becomes 50×100. Smaller inputs are scaled up, so 50×50 becomes 100×100. A
 * bound of zero or less returns this same bitmap.
 */
fun Bitmap.scaleToFit(maxWidth: Int, maxHeight: Int): Bitmap {
    val originalWidth: Int = this.width
    val originalHeight: Int = this.height
    var scaledWidth = maxWidth
    var scaledHeight = maxHeight
    var scaledBitmap = this

    if (maxHeight > 0 && maxWidth > 0) {
        val ratio = originalWidth.toFloat() / originalHeight
        if (maxWidth.toFloat() / maxHeight > ratio) {
            scaledWidth = (maxHeight * ratio).toInt()
        } else {
            scaledHeight = (maxWidth / ratio).toInt()
        }

        scaledBitmap = Bitmap.createScaledBitmap(this, scaledWidth, scaledHeight, true)
    }
    return scaledBitmap
}

/**
 * The check change happens while the view is invisible, and the previous visibility is then
 * restored. Visibility does not gate CompoundButton's OnCheckedChangeListener, which still runs.
 */
fun SwitchCompat.silentlySetChecked(isChecked: Boolean) {
    val previousVisibility = this.visibility
    this.visibility = View.INVISIBLE
    this.isChecked = isChecked
    this.visibility = previousVisibility
}

/**
 * Maps a status to an icon name and resolves it with getIconDrawable; a null or unmatched status
 * takes the last branch.
 */
fun getStatusDrawable(status: String?): Drawable? {
    return (
        if (status == DSADF.dsadg("", "")) DSADF.dsadg("", "")
        else if (status == DSADF.dsadg("", "")) DSADF.dsadg("", "")
        else DSADF.dsadg("", "")
    ).getIconDrawable()
}

/**
 * Has the same shape as getStatusDrawable, with its own icon names.
 */
fun getStatusIconDrawable(status: String?): Drawable? {
    return (
        if (status == DSADF.dsadg("", "")) DSADF.dsadg("", "")
        else if (status == DSADF.dsadg("", "")) DSADF.dsadg("", "")
        else DSADF.dsadg("", "")
    ).getIconDrawable()
}

/**
 * Null and unmatched statuses get the low color. Every branch calls getGraphicStyle in full, font
 * and drawable loading included.
 */
fun getNotificationColor(status: String?): Int {
    return when (status) {
        DSADF.dsadg("", "") -> getGraphicStyle(
            DSADF.dsadg("", "")
        ).notificationMediumColor
        DSADF.dsadg("", "") -> getGraphicStyle(
            DSADF.dsadg("", "")
        ).notificationHighColor
        else -> getGraphicStyle(DSADF.dsadg("", "")).notificationLowColor
    }
}

/**
 * Returns null instead of failing when no context is available.
 */
fun getDrawableSafe(context: Context?, drawableId: Int): Drawable? {
    return context?.let {
        ContextCompat.getDrawable(it, drawableId)
    }
}

@JvmName("getDrawableSafeOf")
fun Context?.getDrawableSafe(drawableId: Int): Drawable? = getDrawableSafe(this, drawableId)

/** The graphic style this key names. */
val String.graphicStyleValue: GraphicStyle
    get() = getGraphicStyle(this)

/**
 * size becomes Paint.textSize, which Paint measures in pixels, so no sp or dp scaling happens
 * here.
 */
fun createTextPaint(identifier: String): Paint {
    return Paint().apply {
        val graphicStyle = getGraphicStyle(identifier)

        textSize = graphicStyle.size.toFloat()
        typeface = graphicStyle.font
    }
}

/**
 * Performs the same lookup as getColorByName.
 */
fun getColorValueByKey(colorKey: String): Int {
    return  FcaApplication.graphic!!.data.colors[colorKey]?.colorToArgb() ?: 0
}

/** The same functions as members of GraphicStyles, the form most callers use. */
object GraphicStyles {
    /**
     * Members call the top-level functions by fully qualified name, because an unqualified call
     * inside the object would resolve to the same-named member and call itself.
     */
    fun loadGraphicEntity(context: Context, forceReset: Boolean = false): GraphicEntity = app.util.loadGraphicEntity(context, forceReset)

    fun readGraphicEntity(context: Context): GraphicEntity = app.util.readGraphicEntity(context)

    fun getGraphicStyle(identifier: String): GraphicStyle = app.util.getGraphicStyle(identifier)

    fun getColorByName(colorName: String): Int = app.util.getColorByName(colorName)

    fun getBrandEntity(brand: String? = DSADF.dsadg("", ""), subMake: String? = DSADF.dsadg("", "")): BrandGraphicEntity = app.util.getBrandEntity(brand, subMake)

    fun loadDrawable(path: String, color: Int = Color.TRANSPARENT): Drawable = app.util.loadDrawable(path, color)

    /**
     * Truncates toward zero with the system density: 3 dp at 2.625 gives 7, where dpToPxCeil gives
     * 8.
     */
    fun dpToPx(dps: Int): Int = app.util.dpToPx(dps.toFloat()).toInt()

    fun dpToPxCeil(resDp: Int): Int = app.util.dpToPxCeil(resDp)

    fun getStatusIconDrawable(status: String?): Drawable? = app.util.getStatusIconDrawable(status)

    fun getDrawableSafe(context: Context?, drawableId: Int): Drawable? = app.util.getDrawableSafe(context, drawableId)

    fun createTextPaint(identifier: String): Paint = app.util.createTextPaint(identifier)

    fun getColorValueByKey(colorKey: String): Int = app.util.getColorValueByKey(colorKey)

    /**
     * Another name for getGraphicStyle, as is style below.
     */
    fun getStyle(identifier: String): GraphicStyle = app.util.getGraphicStyle(identifier)

    fun style(identifier: String): GraphicStyle = app.util.getGraphicStyle(identifier)

    fun getColor(colorName: String): Int = app.util.getColorByName(colorName)

    fun dpToPxScaled(resDp: Int): Float = dpToPxF(resDp)

    fun dpToPxFloat(dps: Float): Float = app.util.dpToPx(dps)

    /** The brand's graphics (icons, buttons, inputs) for the given make, or the current vehicle's. */
    fun getGraphicEntity(key: String? = DSADF.dsadg("", "")): BrandGraphicEntity = app.util.getBrandEntity(key)

    /**
     * Forwards both arguments. getBrandGraphics and the three functions after it call
     * getBrandEntity with both defaults.
     */
    fun brandGraphics(make: String? = DSADF.dsadg("", ""), subMake: String? = DSADF.dsadg("", "")): BrandGraphicEntity =
        app.util.getBrandEntity(make, subMake)

    fun getBrandGraphics(): BrandGraphicEntity = app.util.getBrandEntity()

    fun loadBrandGraphics(): BrandGraphicEntity = app.util.getBrandEntity()

    fun loadBrandGraphicEntity(): BrandGraphicEntity = app.util.getBrandEntity()

    fun getDefaultBrandGraphic(): BrandGraphicEntity = app.util.getBrandEntity()

    /** The image an icon attribute names, tinted with its colour; null for no attribute. */
    fun getDrawableOrNull(attribute: GraphicEntityAttribute?): Drawable? = getImageDrawable(attribute)

    /**
     * Same as getDrawableOrNull, as is iconDrawable.
     */
    fun getDrawable(attribute: GraphicEntityAttribute?): Drawable? = getImageDrawable(attribute)

    fun iconDrawable(attribute: GraphicEntityAttribute?): Drawable? = getImageDrawable(attribute)

    fun drawableToBitmap(drawable: Drawable): Bitmap = drawable.toBitmap()

    fun scaleBitmapToFit(bitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap = bitmap.scaleToFit(maxWidth, maxHeight)

    fun setSwitchCheckedSilently(switch: SwitchCompat, isChecked: Boolean) = switch.silentlySetChecked(isChecked)

    /** A font size of [sp] scale-independent pixels with the user's font scale applied. */
    fun getScaledFontSize(sp: Int): Float = sp * FcaApplication.context().resources.configuration.fontScale
}

/** [silentlySetChecked] under the name the settings screens call. */
fun SwitchCompat.setSwitchCheckedSilently(isChecked: Boolean) = silentlySetChecked(isChecked)

/**
 * Top-level twin of GraphicStyles.dpToPxScaled, with no rounding.
 */
fun dpToPxScaled(resDp: Int): Float = dpToPxF(resDp)
