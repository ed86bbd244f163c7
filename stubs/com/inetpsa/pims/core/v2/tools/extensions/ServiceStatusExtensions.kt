// Stand-in for the vendor PIMS core SDK (not served by any registry): a service's on/off answer as its status value.
package com.inetpsa.pims.core.v2.tools.extensions

import com.inetpsa.pims.core.v2.models.ServiceStatus

fun Boolean.asServiceStatus(): String = (if (this) ServiceStatus.Enabled else ServiceStatus.Disabled).value
