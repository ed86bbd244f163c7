// Stand-in for the vendor car SDK (careasyapps) (not served by any registry): the values the app uses.
package com.inetpsa.cd2.careasyapps.kernel.session.messages

enum class CeaSessionMsgCategory { HEARTBEAT, SUBSCRIPTION_DONE, SESSION, REQUEST }
