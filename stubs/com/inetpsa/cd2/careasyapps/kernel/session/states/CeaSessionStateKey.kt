// Stand-in for the vendor car SDK (careasyapps) (not served by any registry): the values the app uses.
package com.inetpsa.cd2.careasyapps.kernel.session.states

enum class CeaSessionStateKey { NO_SESSION, OPENING, OPENED }
