/*
 * Recognises command names and fills text templates. isSupportedCommand accepts a name that
 * matchesKeyword finds among the DSADF.dsadg strings or that isRoc2Command finds among the listed
 * Roc2Op command names, while fillPlaceholders and its String extension substitute parameter
 * values into a template.
 */
package app.util

import com.zaldetra.global.myuconnect.model.roc2.Roc2Op
import com.xtn.seapsdk.DSADF

object CommandUtils {
    /** Replaces every `<key>` placeholder (case-insensitive) with its value. */
    @JvmStatic
    fun fillPlaceholders(dict: String, params: Map<String, String>?): String {
        var output = dict
        // A null map returns the text unchanged; entries apply in map order, so a value containing
        // another key's placeholder is replaced again by a later entry.
        params?.forEach { (k, v) -> output = output.replace("<$k>", v, ignoreCase = true) }
        return output
    }

    /**
     * The Roc2Op check runs only when the keyword match fails.
     */
    @JvmStatic
    fun isSupportedCommand(command: String): Boolean = matchesKeyword(command) || isRoc2Command(command)

    @JvmStatic
    fun matchesKeyword(c: String): Boolean = when (c) {
        // Matching is exact and case-sensitive against each DSADF.dsadg result.
        DSADF.dsadg("",""), DSADF.dsadg("",""), DSADF.dsadg("",""), DSADF.dsadg("",""), DSADF.dsadg("",""),
        DSADF.dsadg("",""), DSADF.dsadg("",""), DSADF.dsadg("",""), DSADF.dsadg("",""), DSADF.dsadg("",""), DSADF.dsadg("","") -> true
        else -> false
    }

    @JvmStatic
    fun isRoc2Command(c: String): Boolean = when (c) {
        // Only the operations listed here are accepted; any other Roc2Op command name falls to
        // false.
        Roc2Op.Start.command.name,
        Roc2Op.Lock.command.name,
        Roc2Op.LocateHornLights.command.name,
        Roc2Op.Unlock.command.name,
        Roc2Op.Cancel.command.name,
        Roc2Op.TrunkLock.command.name,
        Roc2Op.TrunkUnlock.command.name,
        Roc2Op.LiftgateLock.command.name,
        Roc2Op.LiftgateUnlock.command.name,
        Roc2Op.PreCondOn.command.name,
        Roc2Op.PreCondOff.command.name,
        Roc2Op.HvacOn.command.name,
        Roc2Op.HvacOff.command.name,
        Roc2Op.Lights.command.name,
        Roc2Op.Acv.command.name -> true
        else -> false
    }

    /**
     * True only when s equals one of the two DSADF.dsadg results.
     */
    @JvmStatic
    fun matchesPair(s: String?): Boolean = s == DSADF.dsadg("", "") || s == DSADF.dsadg("", "")
}

/** This text with every `<key>` placeholder replaced by its value (CommandUtils.fillPlaceholders). */
fun String.fillPlaceholders(params: Map<String, String>?): String = CommandUtils.fillPlaceholders(this, params)
