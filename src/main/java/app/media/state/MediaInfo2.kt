/*
 * Holds the current media state in one data class whose fields are all mutable and default to
 * null, so each value can be set on its own as it becomes known.
 */
package app.media.state

import com.inetpsa.cd2.vehicleconnection.model.VCEqualizer
import com.inetpsa.cd2.vehicleconnection.model.VCRadioInfo

/**
 * Current media state: radio, volume, mute, source, program and sound settings.
 */
data class MediaInfo2(
    var radioInfo: VCRadioInfo ?= null
  , var volume   : Int       ?= null
  , var mute     : Boolean   ?= null
  , var announcement: String ?= null

  , var audioSource: Int ?= null

  , var programName: String?= null

  , var slideshow: String?= null

  , var balance: Int?= null

  , var equalizer: VCEqualizer?= null
) {
    /**
     * Overrides the generated toString to label the output MediaInfo, not MediaInfo2; an unset
     * field prints as null.
     */
    override fun toString(): String {
        return "MediaInfo(radioInfo=$radioInfo" +
                ", volume=$volume" +
                ", mute=$mute" +
                ", announcement=$announcement" +
                ", audioSource=$audioSource" +
                ", programName=$programName" +
                ", slideshow=$slideshow" +
                ", balance=$balance" +
                ", equalizer=$equalizer)"
    }
}
