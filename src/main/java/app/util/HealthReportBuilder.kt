/*
 * Turns a VehicleHealthReport into a sorted list of Health categories. buildHealthList reads
 * category definitions from a raw JSON resource and matches each definition's entries against the
 * child items of one report section. It gives each matched item a color and folds the counts into
 * its category's subtitle and color. A second section with a numeric value adds one more category
 * holding a single entry. Entries named after an IpcLampsItems value pass only when a Firebase
 * Remote Config flag allows it, and sortHealth with filterCategories and orderItemsByColor fixes
 * the final order of categories and items.
 */
package app.util

import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.VehicleHealthReport
import com.zaldetra.global.myuconnect.model.Health
import com.zaldetra.global.myuconnect.model.HealthFather
import com.zaldetra.global.myuconnect.model.HealthItem
import com.zaldetra.global.myuconnect.model.HealthMapping
import com.zaldetra.global.myuconnect.utils.IpcLampsItems
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.google.gson.Gson
import com.xtn.seapsdk.DSADF
import java.util.Date

/**
 * Used as the sort key in sortHealth, so categories are ordered by the resolved label rather than
 * by the raw name key.
 */
val Health.title: String
    get() = formatTitle()

/**
 * Parses the whole raw resource on each call, which is why buildHealthList keeps the first result
 * and reuses it; the result is nullable, and callers treat null as having no categories.
 */
fun loadHealthMappings(): Array<HealthMapping>? {
    val json = AppUtils.readRawResourceAsString(FcaApplication.getAppContext(), R.raw.health_mapping)
    return Gson().fromJson(json, Array<HealthMapping>::class.java)
}

/**
 * A null report, or one without the expected sections, yields an empty list. The override flag
 * narrows one category to a single entry; the default returns everything that matches.
 */
fun buildHealthList(
    healthReport: VehicleHealthReport?,
    override: Boolean = false
): List<Health> {
    val healthList = mutableListOf<Health>()

    healthReport?.let { report ->

        // Child items of the first report section, used to fill every mapped category
        val stringHealthMapping = report.healthReportCard
            ?.items
            ?.find { DSADF.dsadg("", "") == it.itemKey }
            ?.items
            ?.takeIf { it.isNotEmpty() }
            .orEmpty()

        // Kept outside the branch so the number section can reuse the parsed mappings; it stays
        // null when the first section has no children, and the resource is then read later
        // instead.
        var healthMappingsFull: Array<HealthMapping>? = null
        if (stringHealthMapping.isNotEmpty()) {
            healthMappingsFull = loadHealthMappings()
            healthMappingsFull?.forEach { category ->
                if (override && category.category == DSADF.dsadg("", "")) {
                    return@forEach
                }
                val healthCategory = Health(
                    HealthFather(
                        category.category_label,
                        null,
                        null,
                        null,
                        Date(healthReport.healthReportCard!!.timestamp),
                        false,
                    ),
                    mutableListOf()
                )
                var redCount = 0
                var orangeCount = 0
                category.info_list.forEach { info ->
                    if (override && category.category == DSADF.dsadg("", "") && info.name != DSADF.dsadg("", "")) {
                        return@forEach
                    }
                    val healthItem = stringHealthMapping.find { it.itemKey == info.name }
                    // An item counts only if the report has a value for it and that value does not
                    // match, ignoring case, the key passed to dsadg; otherwise the entry is left
                    // out.
                    if (healthItem != null && healthItem.value != null && !healthItem.value.equals(DSADF.dsadg("", ""), ignoreCase = true)) {
                        // Leaves out an entry tied to a lamp whose remote flag is off before
                        // anything is counted.
                        if (!isRemoteEnabled(info.name)) return@forEach
                        var stringColor = DSADF.dsadg("", "")
                        val colorHex: String?
                        if (healthItem.value == DSADF.dsadg("", "")) {
                            colorHex =
                                info.criticality.positive
                        } else {
                            colorHex =
                                info.criticality.error
                            // The error color decides which counter grows. For example, two
                            // entries whose error color matches give redCount 2, and one that does
                            // not match gives orangeCount 1.
                            if (colorHex == DSADF.dsadg("", "")) {
                                stringColor = DSADF.dsadg("", "")
                                redCount++
                            } else {
                                stringColor = DSADF.dsadg("", "")
                                orangeCount++
                            }
                        }
                        healthCategory.healthItems.add(
                            HealthItem(
                                info.item_label,
                                colorHex,
                                info.criticality,
                                info.description_label,
                                category.category_label,
                                Date(healthReport.healthReportCard!!.timestamp),
                                stringColor,
                                healthItem.signalOnTs
                            )
                        )
                    }
                }
                // Categories with no surviving entries are never added. With redCount 2 and
                // orangeCount 1, the red branch wins and the subtitle becomes "2 " plus the
                // looked-up label.
                if (healthCategory.healthItems.isNotEmpty()) {
                    val hasSubTitle: String?
                    val colorHex: String?
                    if (redCount > 0) {
                        hasSubTitle = "$redCount ${StringUtils.getStringfromJson(DSADF.dsadg("", ""))}"
                        colorHex = DSADF.dsadg("", "")
                    } else if (orangeCount > 0) {
                        hasSubTitle = "$orangeCount ${StringUtils.getStringfromJson(DSADF.dsadg("", ""))}"
                        colorHex = DSADF.dsadg("", "")
                    } else {
                        hasSubTitle = StringUtils.getStringfromJson(DSADF.dsadg("", ""))
                        colorHex = DSADF.dsadg("", "")
                    }
                    healthCategory.healthFather.subTitle = hasSubTitle
                    healthCategory.healthFather.stringColor = colorHex
                    healthList.add(healthCategory)
                }
            }
        }

        // Second report section: its numeric value selects a single entry of one category
        val numberHealthItem = report.healthReportCard
            ?.items
            ?.find { DSADF.dsadg("", "") == it.itemKey }

        // Runs whether or not the first section produced anything, and it is skipped when the
        // value equals the excluded key.
        if (numberHealthItem != null && numberHealthItem.value != DSADF.dsadg("", "")) {
            val mappings = healthMappingsFull ?: loadHealthMappings()
            val numberMapping = mappings?.find { it.category == DSADF.dsadg("", "") }
            if (numberMapping != null) {
                val numberHealth = Health(
                    HealthFather(
                        numberMapping.category_label,
                        StringUtils.getStringfromJson(DSADF.dsadg("", "")),
                        DSADF.dsadg("", ""),
                        null,
                        Date(healthReport.healthReportCard!!.timestamp),
                        false,
                    ),
                    mutableListOf()
                )
                if (numberHealthItem.value?.toDoubleOrNull() == 1.0) {
                    val info = numberMapping.info_list.find { it.name == DSADF.dsadg("", "") }
                    if (info != null && isRemoteEnabled(info.name)) {
                        numberHealth.healthItems.add(
                            HealthItem(
                                info.item_label,
                                info.criticality.error,
                                info.criticality,
                                info.description_label,
                                numberMapping.category_label,
                                Date(healthReport.healthReportCard!!.timestamp),
                                DSADF.dsadg("", ""),
                                null
                            )
                        )
                        // Only a found, enabled entry overrides the color and subtitle, and the
                        // subtitle count is fixed at 1.
                        numberHealth.healthFather.stringColor = DSADF.dsadg("", "")
                        numberHealth.healthFather.subTitle =
                            "1 ${StringUtils.getStringfromJson(DSADF.dsadg("", ""))}"
                    }
                } else if (numberHealthItem.value?.toDoubleOrNull() == 0.0) {
                    val info = numberMapping.info_list.find { it.name == DSADF.dsadg("", "") }
                    if (info != null && isRemoteEnabled(info.name)) {
                        numberHealth.healthItems.add(
                            HealthItem(
                                StringUtils.getStringfromJson(DSADF.dsadg("", "")),
                                info.criticality.positive,
                                info.criticality,
                                info.description_label,
                                numberMapping.category_label,
                                Date(healthReport.healthReportCard!!.timestamp),
                                DSADF.dsadg("", ""),
                                null
                            )
                        )
                        numberHealth.healthFather.stringColor = DSADF.dsadg("", "")
                        numberHealth.healthFather.subTitle = StringUtils.getStringfromJson(DSADF.dsadg("", ""))
                    }
                }
                // The category is added even when neither branch added an entry. It then keeps
                // only the values given to its HealthFather constructor.
                healthList.add(numberHealth)
            }
        }
    }
    return sortHealth(healthList)
}

// Items that match an IPC lamp are shown only when the remote flag allows it
fun isRemoteEnabled(
    name: String,
    remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
): Boolean {
    // A name that matches no lamp gives null, and `!= false` turns that into true. A lamp's name
    // returns the remote boolean.
    val criticality = IpcLampsItems.values().find { it.name == name }
    return criticality?.let { remoteConfig.getBoolean(DSADF.dsadg("", "")) } != false
}

// Groups categories by color, sorts each group by title, then applies the category order
fun sortHealth(harList: MutableList<Health>): MutableList<Health> {
    val result = mutableListOf<Health>()

    // A category whose color matches none of the three keys is left out of the result.
    var hardwareSortList = harList.filter { it.healthFather.stringColor == DSADF.dsadg("", "") }.toMutableList()
    var sensorsSortList = harList.filter { it.healthFather.stringColor == DSADF.dsadg("", "") }.toMutableList()
    var othersSortList = harList.filter { it.healthFather.stringColor == DSADF.dsadg("", "") }.toMutableList()

    if (hardwareSortList.size > 1) {
        hardwareSortList.sortBy { it.title }
    }
    if (sensorsSortList.size > 1) {
        sensorsSortList.sortBy { it.title }
    }
    if (othersSortList.size > 1) {
        othersSortList.sortBy { it.title }
    }

    // Each color group is filtered and ordered separately, so group order comes before category
    // order.
    result.addAll(filterCategories(hardwareSortList))
    result.addAll(filterCategories(sensorsSortList))
    result.addAll(filterCategories(othersSortList))

    return result
}

fun Health.formatTitle(): String {
    // Resolves the stored name through StringUtils.getStringfromJson.
    val formatTitle = StringUtils.getStringfromJson(healthFather.name)
    return formatTitle
}

// Keeps only known categories, in their fixed order, and orders each one's items by color
fun filterCategories(healthList: MutableList<Health>): List<Health> {
    val categoriesNamesOrder = listOf(
        DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", ""),
        DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", "")
    )

    val orderedList = mutableListOf<Health>()

    // Walks the fixed order first, so the output follows that list. Categories with unlisted names
    // are dropped, and several with the same name stay in input order.
    categoriesNamesOrder.forEach { category ->
        healthList.forEach { health ->
            if (category == health.healthFather.name) {
                orderedList.add(health)
            }
        }
    }
    // Replaces each category's item list in place, so the Health objects passed in are changed as
    // well.
    orderedList.forEach { father ->
        father.healthItems = orderItemsByColor(father.healthItems)
    }
    return orderedList
}

fun orderItemsByColor(orderableList: List<HealthItem>): MutableList<HealthItem> {
    val colorsNames = listOf(DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", ""))

    // A linked map keeps the color keys in insertion order, and every key starts with an empty
    // bucket.
    val colorsListMap = linkedMapOf<String, ArrayList<HealthItem>>()

    colorsNames.forEach { color ->
        colorsListMap[color] = arrayListOf()
    }

    orderableList.forEach {
        // The safe call drops items whose color is not one of the three keys.
        colorsListMap[it.stringColor]?.add(it)
    }

    val redItems = colorsListMap[DSADF.dsadg("", "")]!!
    val orangeItems = colorsListMap[DSADF.dsadg("", "")]!!
    val greenItems = colorsListMap[DSADF.dsadg("", "")]!!

    // Items keep their input order within each color, for example two first-color items then one
    // third-color item.
    val orderedList = arrayListOf<HealthItem>()
    orderedList.addAll(redItems)
    orderedList.addAll(orangeItems)
    orderedList.addAll(greenItems)

    return orderedList
}

/** The same functions as members of HealthReportBuilder, the form most callers use. */
object HealthReportBuilder {
    /**
     * Returns a mutable copy of the top-level result for callers that edit the list.
     */
    fun buildHealthList(
        healthReport: VehicleHealthReport?,
        override: Boolean = false
    ): MutableList<Health> = app.util.buildHealthList(healthReport, override).toMutableList()
}
