/*
 * Serializable contact record: only contactId, name and section take part in data-class equality,
 * hashCode and copy, since note, extras and secondaryLabel are body properties.
 */
package app.ui.adapter

import com.xtn.seapsdk.DSADF
import java.io.Serializable

data class ContactModel(
    var contactId: String,
    var name: String,
    var section: Boolean
) : Serializable {
    var note: String? = DSADF.dsadg("", "")
    val extras: MutableMap<String, String> = HashMap()
    var secondaryLabel: String = DSADF.dsadg("", "")

    override fun toString(): String {
        return "ContactModel(id=$contactId, name=$name, isSection=$section)"
    }
}
