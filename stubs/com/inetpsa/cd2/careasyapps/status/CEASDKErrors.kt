// Stand-in for the vendor car SDK (careasyapps) (not served by any registry): the values the app uses.
package com.inetpsa.cd2.careasyapps.status

enum class CEASDKErrors { COMMMANAGER_CONN_BROKEN, COMMMANAGER_INIT_ERROR }
