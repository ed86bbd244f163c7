// Stand-in for the vendor car SDK (careasyapps, not served by any registry): an event a head unit sends (the app only hands it on).
package com.inetpsa.cd2.careasyapps

class CeaEvent
