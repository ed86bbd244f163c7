// Stand-in for the vendor car SDK (careasyapps, not served by any registry): the kinds of request a CEA session payload carries.
package com.inetpsa.cd2.careasyapps.kernel.session.messages

enum class CeaSessionMsgType {
    GET, SET, SUBSCRIBE, UNSUBSCRIBE;

    companion object {
        /** Whether [name] names a kind, so that valueOf(name) succeeds. */
        @JvmStatic
        fun contains(name: String?): Boolean = entries.any { it.name == name }
    }
}
