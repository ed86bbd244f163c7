// Stand-in for the vendor car SDK's navigation component (not served by any registry): the values the app uses.
package com.inetpsa.cd2.careasyapps_navigation_component

enum class CeaNavigationStatus { NOT_AVAILABLE, SENT, STORE }
