package com.zaldetra.global.myuconnect.utils

/**
 * The health report items that stand for a warning lamp of the instrument panel cluster (IPC); HealthReportBuilder
 * shows those only while the remote flag allows it, matching an item by its name. The lamps are the vehicle's:
 * no file of the app names one, so the list is empty and no item is held back.
 */
enum class IpcLampsItems
