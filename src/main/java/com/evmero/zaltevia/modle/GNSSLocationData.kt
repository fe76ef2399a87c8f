/*
 * Holds one GNSS position reading with its fix state and signal strength, and can derive the state
 * from the coordinates.
 */
package com.evmero.zaltevia.modle

class GNSSLocationData(
    var state:EGNSSState = EGNSSState.POOR_SIGNAL,
    var rssi: Int = -128,
    var longitude: Double = 0.0, // 经度
    var latitude: Double = 0.0, // 纬度
    var altitude: Int = 0 // 海拔高度
) {

    /**
     * Only the exact pair 0.0, 0.0 counts as no fix; any other pair, even with one zero, becomes
     * VALID_POSITION.
     */
    fun initStata(){
        if(latitude == 0.0 && longitude == 0.0){
            state = EGNSSState.INVALID_POSITION
        }else{
            state = EGNSSState.VALID_POSITION
        }
    }

    /**
     * True if the state is INVALID_POSITION or the point is 0.0, 0.0, so a POOR_SIGNAL reading
     * with real coordinates passes.
     */
    fun isInvalidData(): Boolean{
        return state == EGNSSState.INVALID_POSITION
                || (latitude == 0.0 && longitude == 0.0)
    }

    override fun toString(): String {
        return "GNSSSafetyProtectionData(state=$state, rssi=$rssi, longitude=$longitude, latitude=$latitude, altitude=$altitude)"
    }
}
