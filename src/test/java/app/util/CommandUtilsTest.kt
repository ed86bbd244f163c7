/*
 * Checks three CommandUtils and Roc2Op helpers by direct calls, with no Android runtime:
 * placeholder filling, the test for remote-operation command names, and the pairing given by
 * oppositeOp. The last two tests build their inputs from Roc2Op.values(). A new operation is
 * therefore checked without editing this class.
 */
package app.util

import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.model.roc2.Roc2Op
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Remote commands: a text's <key> placeholders are filled, only the remote operations' commands count as remote ones, and each paired operation undoes the other. */
class CommandUtilsTest {

    @Test
    fun placeholdersAreFilledWhateverTheirCase() {
        // Placeholders match their key whatever the case, so <VEHICLE> and <vehicle> both take the
        // value of "vehicle", and the text around them is kept as is.
        assertEquals("Lock the Jeep now, Jeep",
            CommandUtils.fillPlaceholders("Lock the <VEHICLE> now, <vehicle>", mapOf("vehicle" to "Jeep")))
        // With a null map, the text comes back unchanged, placeholders included.
        assertEquals("Lock <vehicle>", CommandUtils.fillPlaceholders("Lock <vehicle>", null))
    }

    @Test
    fun everyRemoteOperationsCommandIsARemoteCommand() {
        // The operation's name is the assertion message, so a failure names the operation whose
        // command was not recognised.
        Roc2Op.values().forEach { assertTrue(it.name, CommandUtils.isRoc2Command(it.command.name)) }
        assertFalse(CommandUtils.isRoc2Command(VehicleServiceType.NFT.name))
    }

    @Test
    fun aPairedOperationsOppositeLeadsBack() {
        // Only operations that have an opposite are checked for the round trip.
        val paired = Roc2Op.values().filter { it.oppositeOp() != null }
        paired.forEach { assertEquals(it, it.oppositeOp()!!.oppositeOp()) }
        // Fixes the unpaired set at exactly these three, in enum order, so a new unpaired
        // operation or a new pairing for one of them makes this fail.
        assertEquals(listOf(Roc2Op.LocateHornLights, Roc2Op.Lights, Roc2Op.Acv), Roc2Op.values().toList() - paired.toSet())
    }
}
