// Stand-in for the vendor PIMS core SDK (not served by any registry): the kind of call the host makes (the router's request, notification, update and query).
package com.inetpsa.pims.core.v2.tools

enum class Type { Request, Notification, Update, Query }
