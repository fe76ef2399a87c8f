/*
 * Holds AI feature limits and display settings for a device, and derives a localized label for its
 * drawing style. Every field defaults to 0, which lets isValid detect a config that was never
 * filled in. getDrawStyle reads string resources through ZalteViaApplication, so it needs the
 * application to be available when it is called.
 */
package com.evmero.zaltevia.modle

import com.evmero.zaltevia.ZalteViaApplication
import com.evmero.zaltevia.R
import com.evmero.zaltevia.sql.SqlHelperFunctions

data class AIDeviceConfigBean(
    var aiQAContentMaxLength: Int = 0,
    var previewMaxSize: Int = 0,
    var dialMaxSize: Int = 0,
    var aiDrawingStyle: Int = 0,
    var previewResolutionW: Int = 0,
    var previewResolutionH: Int = 0,
    var previewAngleRadius: Int = 0,
    var customDialFlag: Int = 0

) {
    /**
     * Style 0 gives the plain default label. Styles 1 to 10 each pass four pieces to
     * concatFourStrings: the separator ", ", the styles label, ":", and that style's name. For
     * example, 4 supplies the anime string as the fourth piece.
     */
    fun getDrawStyle(): String {
        when (aiDrawingStyle) {
            0 -> return ZalteViaApplication.getStringWithRes(R.string.screen_style_defalut)
            1 -> return SqlHelperFunctions.concatFourStrings(
                ", ",
                ZalteViaApplication.getStringWithRes(R.string.sytles),
                ":",
                ZalteViaApplication.getStringWithRes(R.string.ai_ai_3d_rendering)
            )

            2 -> return SqlHelperFunctions.concatFourStrings(
                ", ",
                ZalteViaApplication.getStringWithRes(R.string.sytles),
                ":"
                , ZalteViaApplication.getStringWithRes(R.string.ai_ai_cyberpunk)
            )

            3 -> return SqlHelperFunctions.concatFourStrings(
                ", ",
                ZalteViaApplication.getStringWithRes(R.string.sytles),
                ":"
                , ZalteViaApplication.getStringWithRes(R.string.ai_ai_portrait_photography)
            )

            4 -> return SqlHelperFunctions.concatFourStrings(
                ", ",
                ZalteViaApplication.getStringWithRes(R.string.sytles),
                ":"
                , ZalteViaApplication.getStringWithRes(R.string.ai_ai_anime)
            )

            5 -> return SqlHelperFunctions.concatFourStrings(
                ", ",
                ZalteViaApplication.getStringWithRes(R.string.sytles),
                ":"
                , ZalteViaApplication.getStringWithRes(R.string.ai_ai_movie_photography)
            )

            6 -> return SqlHelperFunctions.concatFourStrings(
                ", ",
                ZalteViaApplication.getStringWithRes(R.string.sytles),
                ":"
                , ZalteViaApplication.getStringWithRes(R.string.ai_ai_landscape)
            )

            7 -> return SqlHelperFunctions.concatFourStrings(
                ", ",
                ZalteViaApplication.getStringWithRes(R.string.sytles),
                ":"
                , ZalteViaApplication.getStringWithRes(R.string.ai_ai_oil_painting)
            )

            8 -> return SqlHelperFunctions.concatFourStrings(
                ", ",
                ZalteViaApplication.getStringWithRes(R.string.sytles),
                ":"
                , ZalteViaApplication.getStringWithRes(R.string.ai_ai_ink_painting)
            )

            9 -> return SqlHelperFunctions.concatFourStrings(
                ", ",
                ZalteViaApplication.getStringWithRes(R.string.sytles),
                ":"
                , ZalteViaApplication.getStringWithRes(R.string.ai_ai_watercolor_painting)
            )

            10 -> return SqlHelperFunctions.concatFourStrings(
                ", ",
                ZalteViaApplication.getStringWithRes(R.string.sytles),
                ":"
                , ZalteViaApplication.getStringWithRes(R.string.ai_ai_pixel_art)
            )
        }
        // Reached for any value outside 0 to 10, such as -1 or 11, so unknown styles show the same
        // label as style 0.
        return ZalteViaApplication.getStringWithRes(R.string.screen_style_defalut)
    }

    /**
     * Sums all eight fields and compares the total with zero. An all-default bean gives false, and
     * so do values that cancel out, such as previewResolutionW 5 and previewAngleRadius -5.
     */
    fun isValid(): Boolean {
        return aiQAContentMaxLength + previewMaxSize + dialMaxSize + aiDrawingStyle + previewResolutionW + previewResolutionH + previewAngleRadius + customDialFlag != 0
    }

}
