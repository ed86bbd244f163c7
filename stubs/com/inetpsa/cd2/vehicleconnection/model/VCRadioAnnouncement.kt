// Stand-in for the vendor car SDK's vehicle-connection model (not served by any registry): a radio announcement.
package com.inetpsa.cd2.vehicleconnection.model

class VCRadioAnnouncement
