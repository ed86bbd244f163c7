// Stand-in for the vendor car SDK (careasyapps, not served by any registry): the back-end environments.
package com.inetpsa.cd2.careasyapps

enum class CeaEnvironment { PRODUCTION, PREPRODUCTION }
