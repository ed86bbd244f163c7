package app.data.repository

import com.zaldetra.global.myuconnect.model.VehicleResponse

// Orders vehicles by registration timestamp, newest first
class VehicleRegTimestampComparator : Comparator<VehicleResponse> {
    override fun compare(o1: VehicleResponse, o2: VehicleResponse): Int {
        return compareValues(o2.regTimestamp, o1.regTimestamp)
    }
}
