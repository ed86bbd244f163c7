/*
 * Defines six fixed preference entries, each a Service2 built from a key and a looked-up
 * description. A key is resolved to its description by a linear search over that list.
 */
package app.vehicle.viewmodel

import app.util2.lookupString

import com.xtn.seapsdk.DSADF

class PreferenceViewModel : ViewModelBase() {

    val pinSetting = Service2(DSADF.dsadg("",""), lookupString( DSADF.dsadg("","")), null)
    val phoneSetting = Service2(DSADF.dsadg("",""), lookupString( DSADF.dsadg("","")), null)
    val emailSetting = Service2(DSADF.dsadg("",""), lookupString(DSADF.dsadg("","")), null)
    val languageSetting = Service2(DSADF.dsadg("",""), lookupString( DSADF.dsadg("","")), null)
    val unitSetting = Service2(DSADF.dsadg("",""), lookupString(DSADF.dsadg("","")), null)
    val timeSetting = Service2(DSADF.dsadg("",""), lookupString(DSADF.dsadg("","")), null)

    val keys = listOf(pinSetting.key, phoneSetting.key, emailSetting.key, languageSetting.key, unitSetting.key, timeSetting.key)

    val settings =  listOf(pinSetting,phoneSetting, emailSetting, languageSetting, unitSetting, timeSetting)

    /**
     * The first match wins, so a duplicated key resolves to the earlier entry. A null or unknown
     * key gives null.
     */
    fun findSetting(key: String?, values: List<Service2>): Service2? = values.firstOrNull() { it.key == key }

    fun getValueByKey(value: String): String? {
        return findSetting(value, settings)?.description
    }


}
