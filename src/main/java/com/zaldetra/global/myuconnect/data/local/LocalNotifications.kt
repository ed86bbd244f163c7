/*
 * Turns an event name and a drive-deactivation flag into a title and body pair of looked-up texts.
 * getErrorInfo picks a branch by exact, case-sensitive match on the event name. In most branches
 * the isDriveDeactivation flag chooses between two resource keys for each text. Every value comes
 * from lookupString or lookupFormattedString, so the returned Info holds resolved text, not keys.
 * Names with no branch, including an empty string, are logged and get a fallback pair.
 */
package com.zaldetra.global.myuconnect.data.local

import app.util.AppLog.appendLog as logDebug
import app.util2.lookupFormattedString
import app.util2.lookupString

/**
 * This object holds the error title and body for each event name.
 */
object LocalNotifications {

    /**
     * Plain value pair returned by getErrorInfo, with the title first and the body second.
     */
    data class Info(val title: String, val body: String)

    /**
     * Every branch builds an Info, so nothing here returns null. For example, "CPPLUS" with
     * isDriveDeactivation true yields the texts for "EV_50" and "EV_53"; with false it yields
     * "EV_49" and "EV_52".
     */
    fun getErrorInfo(eventName: String, isDriveDeactivation: Boolean): Info {
        return when(eventName) {
            "CPPLUS" -> {
                // CPPLUS, CPPLUSPHEV, BCPPLUS, CPPLUSBEV, CPCOOP, CPCHRG2 and BCPCHRG all repeat
                // this same EV title and body pairing. Each branch is written out separately, so
                // editing one leaves the others unchanged.
                Info(
                    if (isDriveDeactivation) lookupString("EV_50") else lookupString("EV_49"),
                    if (isDriveDeactivation) lookupString("EV_53") else lookupString("EV_52")
                )
            }
            "CHRGSETTING" -> {
                // CHRGSETTING and CSETTING2 share this pairing. A true flag picks "EV_161" and
                // "EV_162", and false picks "EV_163" and "EV_164".
                Info(
                    if (isDriveDeactivation) lookupString("EV_161") else lookupString("EV_163"),
                    if (isDriveDeactivation) lookupString("EV_162") else lookupString("EV_164")
                )
            }
            "ROPRECOND_OFF" -> {
                // The title is fixed to "BA_82" whatever the flag. Only the body switches between
                // "BA_81" and "BA_80", the same body keys ROPRECOND uses.
                Info(
                    lookupString("BA_82"),
                    if (isDriveDeactivation) lookupString("BA_81") else lookupString("BA_80")
                )
            }
            "CPPLUSPHEV" -> {
                Info(
                    if (isDriveDeactivation) lookupString("EV_50") else lookupString("EV_49"),
                    if (isDriveDeactivation) lookupString("EV_53") else lookupString("EV_52")
                )
            }
            "BCPPLUS" -> {
                Info(
                    if (isDriveDeactivation) lookupString("EV_50") else lookupString("EV_49"),
                    if (isDriveDeactivation) lookupString("EV_53") else lookupString("EV_52")
                )
            }
            "CPPLUSBEV" -> {
                Info(
                    if (isDriveDeactivation) lookupString("EV_50") else lookupString("EV_49"),
                    if (isDriveDeactivation) lookupString("EV_53") else lookupString("EV_52")
                )
            }
            "ROPRECOND" -> {
                // Differs from ROPRECOND_OFF only in its fixed title key, "BA_77".
                Info(
                    lookupString("BA_77"),
                    if (isDriveDeactivation) lookupString("BA_81") else lookupString("BA_80")
                )
            }
            "CSETTING2" -> {
                Info(
                    if (isDriveDeactivation) lookupString("EV_161") else lookupString("EV_163"),
                    if (isDriveDeactivation) lookupString("EV_162") else lookupString("EV_164")
                )
            }
            "CP" -> {
                // The title is always "CS_28", the same key the CNOW branch uses when the flag is
                // false.
                Info(
                    lookupString("CS_28"),
                    if (isDriveDeactivation) lookupString("CS_37") else lookupString("CS_36")
                )
            }

            "HBLF" -> {
                // HBLF, REOFF, REON, RDU, ROLIGHTS and RDL share this CC_32/CC_33 title, read
                // through lookupFormattedString, and differ only in their body keys.
                Info(
                    if (isDriveDeactivation) lookupFormattedString("CC_33") else lookupFormattedString("CC_32"),
                    if (isDriveDeactivation) lookupString("CC_22") else lookupString("CC_21")
                )
            }
            "REOFF" -> {
                Info(
                    if (isDriveDeactivation) lookupFormattedString("CC_33") else lookupFormattedString("CC_32"),
                    if (isDriveDeactivation) lookupString("CC_11") else lookupString("CC_10")
                )
            }

            "ROLIFTGATELOCK" -> {
                // The lift gate, trunk, ACV, HVAC on and off, and comfort branches share the
                // RC2_03/RC2_04 title. The body pair tells them apart; here a false flag gives
                // "RC2_36" and true gives "RC2_37".
                Info(
                    if (isDriveDeactivation) lookupFormattedString("RC2_04") else lookupFormattedString("RC2_03"),
                    if (isDriveDeactivation) lookupString("RC2_37") else lookupString("RC2_36")
                )
            }
            "ROLIFTGATEUNLOCK" -> {
                Info(
                    if (isDriveDeactivation) lookupFormattedString("RC2_04") else lookupFormattedString("RC2_03"),
                    if (isDriveDeactivation) lookupString("RC2_40") else lookupString("RC2_39")
                )
            }
            "ROTRUNKUNLOCK" -> {
                Info(
                    if (isDriveDeactivation) lookupFormattedString("RC2_04") else lookupFormattedString("RC2_03"),
                    if (isDriveDeactivation) lookupString("RC2_22") else lookupString("RC2_21")
                )
            }
            "ROTRUNKLOCK" -> {
                Info(
                    if (isDriveDeactivation) lookupFormattedString("RC2_04") else lookupFormattedString("RC2_03"),
                    if (isDriveDeactivation) lookupString("RC2_19") else lookupString("RC2_18")
                )
            }
            "S42_CPA_DISCONNECT_FAILED" -> {
                // Both S42_CPA branches share the CDP_03/CDP_04 title and differ only in body
                // keys. Disconnect uses CDP_15/CDP_16, and delete uses CDP_06/CDP_07.
                Info(
                    if (isDriveDeactivation) lookupFormattedString("CDP_04") else lookupFormattedString("CDP_03"),
                    if (isDriveDeactivation) lookupString("CDP_16") else lookupString("CDP_15")
                )
            }
            "S42_CPA_DELETE_FAILED" -> {
                Info(
                    if (isDriveDeactivation) lookupFormattedString("CDP_04") else lookupFormattedString("CDP_03"),
                    if (isDriveDeactivation) lookupString("CDP_07") else lookupString("CDP_06")
                )
            }
            "ACV" -> {
                Info(
                    if (isDriveDeactivation) lookupFormattedString("RC2_04") else lookupFormattedString("RC2_03"),
                    if (isDriveDeactivation) lookupString("ACV_34") else lookupString("ACV_33")
                )
            }
            "CPCOOP" -> {
                Info(
                    if (isDriveDeactivation) lookupString("EV_50") else lookupString("EV_49"),
                    if (isDriveDeactivation) lookupString("EV_53") else lookupString("EV_52")
                )
            }
            "CPCHRG2" -> {
                Info(
                    if (isDriveDeactivation) lookupString("EV_50") else lookupString("EV_49"),
                    if (isDriveDeactivation) lookupString("EV_53") else lookupString("EV_52")
                )
            }
            "REON" -> {
                Info(
                    if (isDriveDeactivation) lookupFormattedString("CC_33") else lookupFormattedString("CC_32"),
                    if (isDriveDeactivation) lookupString("CC_09") else lookupString("CC_08")
                )
            }
            "BCPCHRG" -> {
                Info(
                    if (isDriveDeactivation) lookupString("EV_50") else lookupString("EV_49"),
                    if (isDriveDeactivation) lookupString("EV_53") else lookupString("EV_52")
                )
            }
            "ROHVACTMP" -> {
                // Unlike the other RC2 branches, a false flag gives the title "RC2_195". The
                // true-case body "RC2_197" is also the body of the else branch below.
                Info(
                    if (isDriveDeactivation) lookupFormattedString("RC2_04") else lookupFormattedString("RC2_195"),
                    if (isDriveDeactivation) lookupString("RC2_197") else lookupString("RC2_196")
                )
            }
            "RDU" -> {
                Info(
                    if (isDriveDeactivation) lookupFormattedString("CC_33") else lookupFormattedString("CC_32"),
                    if (isDriveDeactivation) lookupString("CC_20") else lookupString("CC_19")
                )
            }
            "ROLIGHTS" -> {
                Info(
                    if (isDriveDeactivation) lookupFormattedString("CC_33") else lookupFormattedString("CC_32"),
                    if (isDriveDeactivation) lookupString("CC_24") else lookupString("CC_23")
                )
            }
            "ROHVACON" -> {
                Info(
                    if (isDriveDeactivation) lookupFormattedString("RC2_04") else lookupFormattedString("RC2_03"),
                    if (isDriveDeactivation) lookupString("RC2_81") else lookupString("RC2_79")
                )
            }
            "ROHVACOFF" -> {
                Info(
                    if (isDriveDeactivation) lookupFormattedString("RC2_04") else lookupFormattedString("RC2_03"),
                    if (isDriveDeactivation) lookupString("RC2_85") else lookupString("RC2_83")
                )
            }
            "ROCOMFORTOFF" -> {
                Info(
                    if (isDriveDeactivation) lookupFormattedString("RC2_04") else lookupFormattedString("RC2_03"),
                    if (isDriveDeactivation) lookupString("RC2_28") else lookupString("RC2_27")
                )
            }
            "RDL" -> {
                Info(
                    if (isDriveDeactivation) lookupFormattedString("CC_33") else lookupFormattedString("CC_32"),
                    if (isDriveDeactivation) lookupString("CC_18") else lookupString("CC_16")
                )
            }
            "ROCLRPERSDATA" -> {
                // The flag is ignored here and both texts are fixed. The "RC2_03" title goes
                // through lookupString, while the other RC2_03 titles use lookupFormattedString.
                Info(
                    lookupString("RC2_03"),
                    lookupString("RC2_33")
                )
            }
            "CNOW", "CNOW2", "START_CHARGE" -> {
                // The comma list makes any of these three names select this branch, so another
                // alias only needs adding to the list.
                Info(
                    if (isDriveDeactivation) lookupString("CS_38") else lookupString("CS_28"),
                    if (isDriveDeactivation) lookupString("CS_41") else lookupString("CS_40")
                )
            }
            "ROCOMFORTON" -> {
                Info(
                    if (isDriveDeactivation) lookupFormattedString("RC2_04") else lookupFormattedString("RC2_03"),
                    if (isDriveDeactivation) lookupString("RC2_25") else lookupString("RC2_24")
                )
            }
            else -> {
                // This log line is the only trace that the fallback was used; callers still
                // receive a full pair.
                logDebug("Unknown event name $eventName. No data for Event name passed as parameter. " +
                        "Showing generalised message")
                // The title follows the flag ("RC2_04" or "RC2_195"), but the body is always
                // "RC2_197". So an unknown name with a false flag shows "RC2_195" and "RC2_197",
                // while ROHVACTMP with a false flag shows "RC2_195" and "RC2_196".
                Info(
                    if (isDriveDeactivation) lookupString("RC2_04") else lookupString("RC2_195"),
                    lookupString("RC2_197")
                )
            }

        }

    }

}
