// Stand-in for the vendor car SDK's vehicle-connection model (not served by any registry): the radio frequency ranges.
package com.inetpsa.cd2.vehicleconnection.model

class VCFrequencyRanges
