/*
 * Maps numeric in-app sport codes to the remote service's sport-type names, with several codes
 * sharing one name. Any code not listed falls back to "Workout". For example, 64 gives "TrailRun",
 * while 999 hits the else branch and ends up as "Workout".
 */
package com.evmero.zaltevia.httputil.strava

object StravaZalteViaSportMapping {
    fun zalteviaSport2StravaSport(zalteviaSport: Int): String {
        var sport: String = ""
        // Each code appears in only one branch, so the order of the branches does not change the
        // result.
        sport = when (zalteviaSport) {
            1, 3, 44, 45, 73, 177, 178, 179
            -> "Run"
            2, 4, 62, 65
            -> "Walk"

            5, 11
            -> "Hike"

            6, 63, 76, 77, 160
            -> "StairStepper"

            7, 8, 180
            -> "Ride"

            9
            -> "Elliptical"

            10, 56
            -> "Rowing"

            12, 141
            -> "Swim"

            13, 15, 24, 29, 30, 36, 37, 38, 41, 42, 43, 46, 78, 81, 82, 83, 85, 88, 153, 186, 187
            -> "Workout"

            14, 142, 144, 146
            -> "AlpineSki"

            16, 28, 86, 87
            -> "Yoga"

            17
            -> "TableTennis"

            20, 118, 130, 163
            -> "Soccer"

            21
            -> "Badminton"

            22
            -> "Tennis"

            25, 47, 84, 174, 175, 176
            -> "WeightTraining"

            27, 39, 40, 80, 90, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 172
            -> "Crossfit"

            32, 79
            -> "HighIntensityIntervalTraining"

            33
            -> "RockClimbing"

            53
            -> "Golf"

            57
            -> "Sail"

            58, 148, 149
            -> "IceSkate"

            64
            -> "TrailRun"

            66, 67
            -> "MountainBikeRide"

            71
            -> "Skateboard"

            72
            -> "InlineSkate"

            89
            -> "Pilates"

            121
            -> "Racquetball"

            135, 137
            -> "StandUpPaddling"

            136
            -> "Kayaking"

            138, 139, 140
            -> "Surfing"

            143
            -> "Snowboard"

            145
            -> "NordicSki"

            152
            -> "Snowshoe"

            else -> ""
        }

        // This replaces the else branch's result, so the function never returns an empty string.
        if (sport == "") {
            sport = "Workout"
        }
        return sport
    }

}
