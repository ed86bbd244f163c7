package app.util

import com.zaldetra.global.myuconnect.model.utils.ValueUnit

/** This pressure in the unit the app settings ask for, as [normalizePressure] gives it (the tire widget's form). */
fun ValueUnit.normalizePressure(): ValueUnit? = normalizePressure(this)
