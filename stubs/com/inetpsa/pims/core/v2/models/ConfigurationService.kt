// Stand-in for the vendor PIMS core SDK (not served by any registry): a service of the SDK's configuration, with the connectivity components it loads in order.
package com.inetpsa.pims.core.v2.models

data class ConfigurationService(val name: String, val components: List<ConfigurationComponent>)

/** A connectivity component of a service, known by its name. */
data class ConfigurationComponent(val name: String)
