package app.servicestatus.version

import com.xtn.seapsdk.DSADF

// Packs the three version parts into one number: major * 10000 + minor * 100 + patch.
fun toVersionCode(version: String): Int {
    val parts = version.split(DSADF.dsadg("", ""))
    val major = parts[0].toInt()
    val minor = parts[1].toInt()
    val patch = parts[2].toInt()
    return major.times(10000).plus(minor.times(100)).plus(patch)
}

fun parseVersionCode(version: String): Int =
    toVersionCode(version)
