/*
 * Translates a watch screen type, and for widgets also a position and a widget kind, into Android
 * layout and drawable resource IDs, using nested enum switches and no fields or shared state.
 * getDialLayout picks the face layout from the screen type alone. getFunctionWidgetDrawable picks
 * a data widget's image from all three inputs. getEditFunctionDrawable picks the time widget's
 * image from the screen type and position. Screen types that share artwork are grouped under one
 * set of case labels, and each method ends in a fixed fallback ID, so an unmatched combination
 * returns that ID instead of failing; the methods are independent and can be called in any order.
 */
package app.galrebex;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.EWatchUIType;
import com.evmero.zaltevia.modle.UIGravity;
import com.evmero.zaltevia.modle.UIType;

/**
 * 表盘布局与可编辑控件资源映射。
 *
 * 输入为 {@link EWatchUIType} / {@link UIGravity} / {@link UIType}，
 * 输出为布局或 drawable 资源 ID。
 */
public final class DialResourceMapper {

    /**
     * Returns the face layout by finding the group that lists the screen type. Any type not named
     * below, including the JL_ROUND_466, 480, 390, 320, 412 and 416 families, takes the default
     * 466 round layout, so a newly added enum constant without a case quietly gets that layout. A
     * null type makes the enum switch throw NullPointerException.
     */
    public static int getDialLayout(EWatchUIType eWatchUIType) {
        // Java rejects the same enum constant twice in one switch, so each type sits in exactly
        // one group; moving a type to another layout means removing it from its current group as
        // well.
        switch (eWatchUIType) {
            case ROUND_360:
            case JL_ROUND_360:
            case JL_ROUND_360_APPLE:
            case JL_ROUND_360_QHYF:
            case ZK_ROUND_360:
            case ZK_ROUND_360_P569X:
            case ZK_ROUND_360_EARTH_P569X:
            // This 240 type is grouped with the 360 round types rather than the ROUND_240 group
            // below, and getFunctionWidgetDrawable groups it the same way, so it gets 360 round
            // art throughout.
            case ZK_ROUND_240_P568X:
                return R.layout.view_dial_face_360_round;
            // Only these four types get the 240 round layout; JL_ROUND_412 and JL_ROUND_416, which
            // share the 412 widget images with them, are not listed and fall to the 466 default.
            case ROUND_240:
            case JL_ROUND_240:
            case JL_ROUND_240_APPLE:
            case ROUND_240_QFN:
                return R.layout.view_dial_face_240_round;
            // Twelve 320-wide types share one layout whether their height is 360, 380 or 386, and
            // the two drawable methods group the same twelve for the 320-suffixed images.
            case JL_RECT_320_360:
            case JL_RECT_320_386:
            case JL_RECT_320_386_APPLE:
            case JL_RECT_320_386_EARTH:
            case JL_RECT_320_386_GZT:
            case JL_RECT_320_380:
            case RECT_320_380_QFN:
            case JL_RECT_320_380_APPLE:
            case ZK_RECT_320_386:
            case ZK_RECT_320_386_P569X:
            case ZK_RECT_320_38X_EARTH_P569X:
            case ZK_RECT_320_38X_GZT_P569X:
                return R.layout.view_dial_face_zk_320_386;
            // These six 410x502 types are grouped identically in both drawable methods, which use
            // the 502-suffixed images for them.
            case JL_RECT_410_502_TYPE1:
            case JL_RECT_410_502_APPLE:
            case JL_RECT_410_502:
            case ZK_RECT_410_502_P568X:
            case ZK_RECT_410_502_P569X:
            case ZK_RECT_410_502_EARTH_P569X:
                return R.layout.view_dial_face_zk_410_502;
            // The same three 390x450 types form the 450-suffixed group in both drawable methods.
            case JL_RECT_390_450:
            case ZK_RECT_390_450_P568X:
            case ZK_RECT_390_450_P569X:
                return R.layout.view_dial_face_zk_390_450;
            // The 240-wide rectangles are split across three layouts here (240_240, 240_296 and
            // 240_284), while both drawable methods put all of them in one group with the
            // 280-suffixed images, so moving a type between these layouts does not change its
            // widget art.
            case JL_RECT_240_240:
            case RECT_240_240_QFN:
            case RECT_240_240:
                return R.layout.view_dial_face_240_240;
            case JL_RECT_240_292_APPLE:
            case JL_RECT_240_296_APPLE:
            case ZK_RECT_240_296:
            case JL_RECT_240_292:
            case ZK_RECT_240_296_YIHUI:
            case JL_RECT_240_296:
            case ZK_RECT_240_296_P569X:
                return R.layout.view_dial_face_zk_240_296;
            // This layout covers the 280, 284, 286 and 295 heights as well as BALL_RACKET,
            // eighteen labels in all.
            case ZK_RECT_240_284_P569X:
            case ZK_RECT_240_284:
            case ZK_RECT_240_284_XMD:
            case RECT_240_295:
            case RECT_240_295_QFN:
            case ZK_RECT_240_280:
            case ZK_RECT_240_280_P569X:
            case BALL_RACKET:
            case JL_RECT_240_280:
            case JL_RECT_240_280_APPLE:
            case RECT_240_280:
            case RECT_240_280_QFN:
            case RECT_240_284_QFN:
            case JL_RECT_240_284:
            case JL_RECT_240_284_APPLE:
            case JL_RECT_240_286:
            case JL_RECT_240_286_APPLE:
            case RECT_240_286_QFN:
                return R.layout.view_dial_face_zk_240_284;
            // The 200_320 layout pairs with the dial157 images in the drawable methods, where this
            // group is also the head of a fall-through chain.
            case RECT_200_320_QFN:
            case JL_RECT_200_320:
            case ZK_RECT_200_320:
            case ZK_RECT_200_320_P569X:
                return R.layout.view_dial_face_200_320;
            // JL_RECT_228_460 is alone in its group here and in both drawable methods.
            case JL_RECT_228_460:
                return R.layout.view_dial_face_228_460;
            // RECT_167_240_QFN is not part of this group: it has its own 167_240 layout below,
            // although both drawable methods group it with these four types for the dial147
            // images.
            case JL_RECT_172_320:
            case RECT_172_320_QFN:
            case ZK_RECT_172_320:
            case ZK_RECT_172_320_P569X:
                return R.layout.view_dial_face_172_320;
            case RECT_167_240_QFN:
                return R.layout.view_dial_face_167_240;
            case RECT_134_240_QFN:
                return R.layout.view_dial_face_134_240;
            // RECT_80_160 has a layout and widget images of its own but no case in
            // getEditFunctionDrawable, which therefore gives it that method's fallback time image.
            case RECT_80_160:
                return R.layout.view_dial_face_80_160;
            // In getFunctionWidgetDrawable these four types form the group that also catches side
            // positions falling through from the narrower groups before it.
            case JL_RECT_360_360:
            case JL_RECT_360_360_HOUSE:
            case ZK_RECT_360_360_P568X:
            case ZK_RECT_360_360_P569X:
                return R.layout.view_dial_face_zk_360_360;
            case JL_RECT_368_448:
            case JL_RECT_368_448_APPLE:
            case ZK_RECT_368_448:
            case ZK_RECT_368_448_P569X:
                return R.layout.view_dial_face_368_448;
            // Every type not named above lands here, so this layout doubles as the one for the
            // 466, 480, 390, 320, 412 and 416 round families.
            default:
                return R.layout.view_dial_face_466_round;
        }
    }

    /**
     * Resolves a data widget's image in three steps: the screen type selects a size group, the
     * gravity selects a side, and the UIType selects one of eight images. Round groups and the
     * 200_320, 228_460 and 172_320 groups test only the CENTER_* gravities; the wider rectangles
     * test only LEFT_* and RIGHT_*. Any miss ends at the final return of
     * dial360_edit_function_distance, which is also the genuine result for a 360 round DISTANCE
     * widget, so the returned ID alone cannot tell a miss from that hit.
     */
    public static int getFunctionWidgetDrawable(EWatchUIType eWatchUIType,
                                                UIGravity gravity,
                                                UIType uiType) {
        // Most groups end with a break that sends control to the fallback, but the 200_320,
        // 228_460, 172_320 and 360_360 groups have no closing break and run straight into the next
        // group's checks with the same arguments, as traced at each of them. A null type throws
        // here; a null gravity or uiType throws only if its switch is reached.
        switch (eWatchUIType) {
            case ROUND_360:
            case JL_ROUND_360:
            case JL_ROUND_360_APPLE:
            case JL_ROUND_360_QHYF:
            case ZK_ROUND_360:
            case ZK_ROUND_360_P569X:
            case ZK_ROUND_360_EARTH_P569X:
            case ZK_ROUND_240_P568X:
                // Only the three CENTER_* gravities are handled. A LEFT_* or RIGHT_* gravity, or a
                // UIType outside these eight, leaves the gravity switch and takes the break below
                // to the fallback.
                switch (gravity) {
                    case CENTER_BOTTOM:
                    case CENTER_TOP:
                    case CENTER_CENTER:
                        switch (uiType) {
                            case DATE_STYLE_1:
                                return R.drawable.dial360_edit_function_date_week;
                            case DATE_STYLE_2:
                                return R.drawable.dial360_edit_function_week_date;
                            case BLUETOOTH_BATTERY:
                                return R.drawable.dial360_edit_function_bt_ba;
                            case DISTANCE:
                                return R.drawable.dial360_edit_function_distance;
                            case KCAL:
                                return R.drawable.dial360_edit_function_calorie;
                            case SLEEP:
                                return R.drawable.dial360_edit_function_sleep;
                            case STEP:
                                return R.drawable.dial360_edit_function_step;
                            case HEART:
                                return R.drawable.dial360_edit_function_hr;
                        }
                }
                // Without this break a center gravity with an unmatched uiType would continue into
                // the 466 group's checks.
                break;
            // The two 480 types share the 466 images here, and getDialLayout's default also gives
            // them the 466 round layout.
            case JL_ROUND_480:
            case JL_ROUND_480_JEP33:
            case JL_ROUND_466:
            case JL_ROUND_466_APPLE:
            case JL_ROUND_466_EARTH:
            case ZK_ROUND_466:
            case ZK_ROUND_466_P569X:
            case ZK_ROUND_466_EARTH_P569X:
                switch (gravity) {
                    case CENTER_BOTTOM:
                    case CENTER_TOP:
                    case CENTER_CENTER:
                        switch (uiType) {
                            case DATE_STYLE_1:
                                return R.drawable.kdial466_edit_function_date_week;
                            case DATE_STYLE_2:
                                return R.drawable.kdial466_edit_function_week_date;
                            case BLUETOOTH_BATTERY:
                                return R.drawable.kdial466_edit_function_bt_ba;
                            case DISTANCE:
                                return R.drawable.kdial466_edit_function_distance;
                            case KCAL:
                                return R.drawable.kdial466_edit_function_calorie;
                            case SLEEP:
                                return R.drawable.kdial466_edit_function_sleep;
                            case STEP:
                                return R.drawable.kdial466_edit_function_step;
                            case HEART:
                                return R.drawable.kdial466_edit_function_hr;
                        }
                }
                break;
            // JL_ROUND_390 and JL_ROUND_320 each have their own images here and in
            // getEditFunctionDrawable but no case in getDialLayout, so their face layout is the
            // 466 default.
            case JL_ROUND_390:
                switch (gravity) {
                    case CENTER_BOTTOM:
                    case CENTER_TOP:
                    case CENTER_CENTER:
                        switch (uiType) {
                            case DATE_STYLE_1:
                                return R.drawable.kdial390_edit_function_date_week;
                            case DATE_STYLE_2:
                                return R.drawable.kdial390_edit_function_week_date;
                            case BLUETOOTH_BATTERY:
                                return R.drawable.kdial390_edit_function_bt_ba;
                            case DISTANCE:
                                return R.drawable.kdial390_edit_function_distance;
                            case KCAL:
                                return R.drawable.kdial390_edit_function_calorie;
                            case SLEEP:
                                return R.drawable.kdial390_edit_function_sleep;
                            case STEP:
                                return R.drawable.kdial390_edit_function_step;
                            case HEART:
                                return R.drawable.kdial390_edit_function_hr;
                        }
                }
                break;
            case JL_ROUND_320:
                switch (gravity) {
                    case CENTER_BOTTOM:
                    case CENTER_TOP:
                    case CENTER_CENTER:
                        switch (uiType) {
                            case DATE_STYLE_1:
                                return R.drawable.kdial320_edit_function_date_week;
                            case DATE_STYLE_2:
                                return R.drawable.kdial320_edit_function_week_date;
                            case BLUETOOTH_BATTERY:
                                return R.drawable.kdial320_edit_function_bt_ba;
                            case DISTANCE:
                                return R.drawable.kdial320_edit_function_distance;
                            case KCAL:
                                return R.drawable.kdial320_edit_function_calorie;
                            case SLEEP:
                                return R.drawable.kdial320_edit_function_sleep;
                            case STEP:
                                return R.drawable.kdial320_edit_function_step;
                            case HEART:
                                return R.drawable.kdial320_edit_function_hr;
                        }
                }
                break;
            // ROUND_240 and its variants share the 412 images with JL_ROUND_416 and JL_ROUND_412,
            // although getDialLayout gives the ROUND_240 types the 240 round layout.
            case ROUND_240:
            case ROUND_240_QFN:
            case JL_ROUND_240:
            case JL_ROUND_240_APPLE:
            case JL_ROUND_416:
            case JL_ROUND_412:
            case JL_ROUND_412_APPLE:
                switch (gravity) {
                    case CENTER_BOTTOM:
                    case CENTER_TOP:
                    case CENTER_CENTER:
                        switch (uiType) {
                            case DATE_STYLE_1:
                                return R.drawable.kdial412_edit_function_date_week;
                            case DATE_STYLE_2:
                                return R.drawable.kdial412_edit_function_week_date;
                            case BLUETOOTH_BATTERY:
                                return R.drawable.kdial412_edit_function_bt_ba;
                            case DISTANCE:
                                return R.drawable.kdial412_edit_function_distance;
                            case KCAL:
                                return R.drawable.kdial412_edit_function_calorie;
                            case SLEEP:
                                return R.drawable.kdial412_edit_function_sleep;
                            case STEP:
                                return R.drawable.kdial412_edit_function_step;
                            case HEART:
                                return R.drawable.kdial412_edit_function_hr;
                        }
                }
                break;
            // RECT_134_240_QFN uses the dial135 images, and its getEditFunctionDrawable case
            // likewise returns a dial135 time image.
            case RECT_134_240_QFN:
                switch (gravity) {
                    case CENTER_BOTTOM:
                    case CENTER_TOP:
                    case CENTER_CENTER:
                        switch (uiType) {
                            case DATE_STYLE_1:
                                return R.drawable.dial135_edit_function_date_week;
                            case DATE_STYLE_2:
                                return R.drawable.dial135_edit_function_week_date;
                            case BLUETOOTH_BATTERY:
                                return R.drawable.dial135_edit_function_bt_bat;
                            case DISTANCE:
                                return R.drawable.dial135_edit_function_distance;
                            case KCAL:
                                return R.drawable.dial135_edit_function_calorie;
                            case SLEEP:
                                return R.drawable.dial135_edit_function_sleep;
                            case STEP:
                                return R.drawable.dial135_edit_function_step;
                            case HEART:
                                return R.drawable.dial135_edit_function_hr;
                        }
                }
                break;
            // A center gravity here selects the dial096 images; side gravities and unknown uiTypes
            // reach the break and the fallback.
            case RECT_80_160:
                switch (gravity) {
                    case CENTER_BOTTOM:
                    case CENTER_TOP:
                    case CENTER_CENTER:
                        switch (uiType) {
                            case DATE_STYLE_1:
                                return R.drawable.dial096_edit_function_date_week;
                            case DATE_STYLE_2:
                                return R.drawable.dial096_edit_function_week_date;
                            case BLUETOOTH_BATTERY:
                                return R.drawable.dial096_edit_function_bt_ba;
                            case DISTANCE:
                                return R.drawable.dial096_edit_function_distance;
                            case KCAL:
                                return R.drawable.dial096_edit_function_calorie;
                            case SLEEP:
                                return R.drawable.dial096_edit_function_sleep;
                            case STEP:
                                return R.drawable.dial096_edit_function_step;
                            case HEART:
                                return R.drawable.dial096_edit_function_hr;
                        }
                }
                break;
            // The rectangular groups from here on choose by side: LEFT_TOP and LEFT_BOTTOM both
            // give the l-suffixed image and RIGHT_TOP and RIGHT_BOTTOM the r-suffixed one. For
            // these twelve types a CENTER_* gravity matches neither case and ends at the fallback.
            case JL_RECT_320_360:
            case JL_RECT_320_386:
            case JL_RECT_320_386_APPLE:
            case JL_RECT_320_386_EARTH:
            case JL_RECT_320_386_GZT:
            case JL_RECT_320_380:
            case RECT_320_380_QFN:
            case JL_RECT_320_380_APPLE:
            case ZK_RECT_320_386:
            case ZK_RECT_320_386_P569X:
            case ZK_RECT_320_38X_EARTH_P569X:
            case ZK_RECT_320_38X_GZT_P569X:
                switch (gravity) {
                    case LEFT_TOP:
                    case LEFT_BOTTOM:
                        switch (uiType) {
                            case DATE_STYLE_1:
                                return R.drawable.kdial_edit_function_date_320l;
                            case DATE_STYLE_2:
                                return R.drawable.kdial_edit_function_date2_320l;
                            case BLUETOOTH_BATTERY:
                                return R.drawable.kdial_edit_function_bt_ba_320l;
                            case DISTANCE:
                                return R.drawable.kdial_edit_function_distance_320l;
                            case KCAL:
                                return R.drawable.kdial_edit_function_calorie_320l;
                            case SLEEP:
                                return R.drawable.kdial_edit_function_sleep_320l;
                            case STEP:
                                return R.drawable.kdial_edit_function_step_320l;
                            case HEART:
                                return R.drawable.kdial_edit_function_hr_320l;
                        }
                        // Reached only when uiType is none of the eight; it leaves just the
                        // gravity switch, and the outer break after it then goes to the fallback,
                        // so a miss cannot run into the next group.
                        break;
                    case RIGHT_BOTTOM:
                    case RIGHT_TOP:
                        switch (uiType) {
                            case DATE_STYLE_1:
                                return R.drawable.kdial_edit_function_date_320r;
                            case DATE_STYLE_2:
                                return R.drawable.kdial_edit_function_date2_320r;
                            case BLUETOOTH_BATTERY:
                                return R.drawable.kdial_edit_function_bt_ba_320r;
                            case DISTANCE:
                                return R.drawable.kdial_edit_function_distance_320r;
                            case KCAL:
                                return R.drawable.kdial_edit_function_calorie_320r;
                            case SLEEP:
                                return R.drawable.kdial_edit_function_sleep_320r;
                            case STEP:
                                return R.drawable.kdial_edit_function_step_320r;
                            case HEART:
                                return R.drawable.kdial_edit_function_hr_320r;
                        }
                        break;
                }
                // This outer break is what isolates the 320 group; the side-split groups further
                // down that lack one fall through.
                break;
            // The six 410x502 types select the 502l or 502r images, with center gravities falling
            // back the same way as the 320 group.
            case ZK_RECT_410_502_P568X:
            case ZK_RECT_410_502_P569X:
            case ZK_RECT_410_502_EARTH_P569X:
            case JL_RECT_410_502:
            case JL_RECT_410_502_APPLE:
            case JL_RECT_410_502_TYPE1:
                switch (gravity) {
                    case LEFT_TOP:
                    case LEFT_BOTTOM:
                        switch (uiType) {
                            case DATE_STYLE_1:
                                return R.drawable.kdial_edit_function_date_502l;
                            case DATE_STYLE_2:
                                return R.drawable.kdial_edit_function_date2_502l;
                            case BLUETOOTH_BATTERY:
                                return R.drawable.kdial_edit_function_bt_ba_502l;
                            case DISTANCE:
                                return R.drawable.kdial_edit_function_distance_502l;
                            case KCAL:
                                return R.drawable.kdial_edit_function_calorie_502l;
                            case SLEEP:
                                return R.drawable.kdial_edit_function_sleep_502l;
                            case STEP:
                                return R.drawable.kdial_edit_function_step_502l;
                            case HEART:
                                return R.drawable.kdial_edit_function_hr_502l;
                        }
                        break;
                    case RIGHT_BOTTOM:
                    case RIGHT_TOP:
                        switch (uiType) {
                            case DATE_STYLE_1:
                                return R.drawable.kdial_edit_function_date_502r;
                            case DATE_STYLE_2:
                                return R.drawable.kdial_edit_function_date2_502r;
                            case BLUETOOTH_BATTERY:
                                return R.drawable.kdial_edit_function_bt_ba_502r;
                            case DISTANCE:
                                return R.drawable.kdial_edit_function_distance_502r;
                            case KCAL:
                                return R.drawable.kdial_edit_function_calorie_502r;
                            case SLEEP:
                                return R.drawable.kdial_edit_function_sleep_502r;
                            case STEP:
                                return R.drawable.kdial_edit_function_step_502r;
                            case HEART:
                                return R.drawable.kdial_edit_function_hr_502r;
                        }
                        break;
                }
                break;
            // Three 390x450 types select the 450l or 450r images; behaviour on a miss matches the
            // groups above.
            case JL_RECT_390_450:
            case ZK_RECT_390_450_P568X:
            case ZK_RECT_390_450_P569X:
                switch (gravity) {
                    case LEFT_TOP:
                    case LEFT_BOTTOM:
                        switch (uiType) {
                            case DATE_STYLE_1:
                                return R.drawable.kdial_edit_function_date_450l;
                            case DATE_STYLE_2:
                                return R.drawable.kdial_edit_function_date2_450l;
                            case BLUETOOTH_BATTERY:
                                return R.drawable.kdial_edit_function_bt_ba_450l;
                            case DISTANCE:
                                return R.drawable.kdial_edit_function_distance_450l;
                            case KCAL:
                                return R.drawable.kdial_edit_function_calorie_450l;
                            case SLEEP:
                                return R.drawable.kdial_edit_function_sleep_450l;
                            case STEP:
                                return R.drawable.kdial_edit_function_step_450l;
                            case HEART:
                                return R.drawable.kdial_edit_function_hr_450l;
                        }
                        break;
                    case RIGHT_BOTTOM:
                    case RIGHT_TOP:
                        switch (uiType) {
                            case DATE_STYLE_1:
                                return R.drawable.kdial_edit_function_date_450r;
                            case DATE_STYLE_2:
                                return R.drawable.kdial_edit_function_date2_450r;
                            case BLUETOOTH_BATTERY:
                                return R.drawable.kdial_edit_function_bt_ba_450r;
                            case DISTANCE:
                                return R.drawable.kdial_edit_function_distance_450r;
                            case KCAL:
                                return R.drawable.kdial_edit_function_calorie_450r;
                            case SLEEP:
                                return R.drawable.kdial_edit_function_sleep_450r;
                            case STEP:
                                return R.drawable.kdial_edit_function_step_450r;
                            case HEART:
                                return R.drawable.kdial_edit_function_hr_450r;
                        }
                        break;
                }
                break;
            // All 28 of the 240-wide rectangle types, whatever their height, share the
            // 280-suffixed images, even though getDialLayout spreads them over three layouts.
            case RECT_240_295:
            case RECT_240_295_QFN:
            case RECT_240_240:
            case RECT_240_240_QFN:
            case JL_RECT_240_240:
            case JL_RECT_240_292:
            case JL_RECT_240_292_APPLE:
            case JL_RECT_240_296:
            case JL_RECT_240_296_APPLE:
            case ZK_RECT_240_284:
            case ZK_RECT_240_296:
            case ZK_RECT_240_296_YIHUI:
            case ZK_RECT_240_296_P569X:
            case ZK_RECT_240_284_P569X:
            case ZK_RECT_240_280_P569X:
            case ZK_RECT_240_280:
            case RECT_240_280:
            case RECT_240_280_QFN:
            case BALL_RACKET:
            case RECT_240_284_QFN:
            case JL_RECT_240_284:
            case JL_RECT_240_284_APPLE:
            case JL_RECT_240_286:
            case JL_RECT_240_286_APPLE:
            case RECT_240_286_QFN:
            case JL_RECT_240_280:
            case JL_RECT_240_280_APPLE:
            case ZK_RECT_240_284_XMD:
                switch (gravity) {
                    case LEFT_TOP:
                    case LEFT_BOTTOM:
                        switch (uiType) {
                            case DATE_STYLE_1:
                                return R.drawable.kdial_edit_function_date_280l;
                            case DATE_STYLE_2:
                                return R.drawable.kdial_edit_function_date2_280l;
                            case BLUETOOTH_BATTERY:
                                return R.drawable.kdial_edit_function_bt_ba_280l;
                            case DISTANCE:
                                return R.drawable.kdial_edit_function_distance_280l;
                            case KCAL:
                                return R.drawable.kdial_edit_function_calorie_280l;
                            case SLEEP:
                                return R.drawable.kdial_edit_function_sleep_280l;
                            case STEP:
                                return R.drawable.kdial_edit_function_step_280l;
                            case HEART:
                                return R.drawable.kdial_edit_function_hr_280l;
                        }
                        break;
                    case RIGHT_BOTTOM:
                    case RIGHT_TOP:
                        switch (uiType) {
                            case DATE_STYLE_1:
                                return R.drawable.kdial_edit_function_date_280r;
                            case DATE_STYLE_2:
                                return R.drawable.kdial_edit_function_date2_280r;
                            case BLUETOOTH_BATTERY:
                                return R.drawable.kdial_edit_function_bt_ba_280r;
                            case DISTANCE:
                                return R.drawable.kdial_edit_function_distance_280r;
                            case KCAL:
                                return R.drawable.kdial_edit_function_calorie_280r;
                            case SLEEP:
                                return R.drawable.kdial_edit_function_sleep_280r;
                            case STEP:
                                return R.drawable.kdial_edit_function_step_280r;
                            case HEART:
                                return R.drawable.kdial_edit_function_hr_280r;
                        }
                        break;
                }
                break;
            // Center gravities select the dial157 images, whose Bluetooth and battery entry is
            // named kdial157. This group has no closing break: a center gravity with an unmatched
            // uiType leaves through the inner break and runs the 228_460, 172_320 and 360_360
            // checks with the same arguments, missing each, until the 368_448 group breaks to the
            // fallback. A LEFT_* or RIGHT_* gravity instead matches in the 360_360 group, so
            // JL_RECT_200_320 with LEFT_TOP and STEP returns kdial_edit_function_step_360sl.
            case JL_RECT_200_320:
            case RECT_200_320_QFN:
            case ZK_RECT_200_320:
            case ZK_RECT_200_320_P569X:
                switch (gravity) {
                    case CENTER_BOTTOM:
                    case CENTER_TOP:
                    case CENTER_CENTER:
                        switch (uiType) {
                            case DATE_STYLE_1:
                                return R.drawable.dial157_edit_function_date_week;
                            case DATE_STYLE_2:
                                return R.drawable.dial157_edit_function_week_date;
                            case BLUETOOTH_BATTERY:
                                return R.drawable.kdial157_edit_function_bt_ba;
                            case DISTANCE:
                                return R.drawable.dial157_edit_function_distance;
                            case KCAL:
                                return R.drawable.dial157_edit_function_calorie;
                            case SLEEP:
                                return R.drawable.dial157_edit_function_sleep;
                            case STEP:
                                return R.drawable.dial157_edit_function_step;
                            case HEART:
                                return R.drawable.dial157_edit_function_hr;
                        }
                        // Leaves only the gravity switch; with no outer break, execution continues
                        // into the JL_RECT_228_460 body below.
                        break;
                }
                // 未命中时继续向下匹配后面的尺寸组
            case JL_RECT_228_460:
                // Entered directly for JL_RECT_228_460 or by fall-through from the 200_320 group.
                // Every inner switch in this method lists the same eight UIType values, so a
                // uiType that missed above misses here too and fall-through with a center gravity
                // never returns from a later group.
                switch (gravity) {
                    case CENTER_BOTTOM:
                    case CENTER_TOP:
                    case CENTER_CENTER:
                        switch (uiType) {
                            case DATE_STYLE_1:
                                return R.drawable.kdial228_edit_function_date_week;
                            case DATE_STYLE_2:
                                return R.drawable.kdial228_edit_function_week_date;
                            case BLUETOOTH_BATTERY:
                                return R.drawable.kdial228_edit_function_bt_ba;
                            case DISTANCE:
                                return R.drawable.kdial228_edit_function_distance;
                            case KCAL:
                                return R.drawable.kdial228_edit_function_calorie;
                            case SLEEP:
                                return R.drawable.kdial228_edit_function_sleep;
                            case STEP:
                                return R.drawable.kdial228_edit_function_step;
                            case HEART:
                                return R.drawable.kdial228_edit_function_hr;
                        }
                }
                // 未命中时继续向下匹配后面的尺寸组
            case JL_RECT_172_320:
            // RECT_167_240_QFN shares the dial147 images with the 172_320 types here, though
            // getDialLayout gives it its own 167_240 layout.
            case RECT_167_240_QFN:
            case RECT_172_320_QFN:
            case ZK_RECT_172_320:
            case ZK_RECT_172_320_P569X:
                // Entered by these five types or by fall-through from the two groups above. A
                // LEFT_* or RIGHT_* gravity for any of them continues to the 360_360 group and
                // returns its side images; for example RECT_167_240_QFN with RIGHT_TOP and HEART
                // gives kdial_edit_function_hr_360sr.
                switch (gravity) {
                    case CENTER_BOTTOM:
                    case CENTER_TOP:
                    case CENTER_CENTER:
                        switch (uiType) {
                            case DATE_STYLE_1:
                                return R.drawable.dial147_edit_function_date_week;
                            case DATE_STYLE_2:
                                return R.drawable.dial147_edit_function_week_date;
                            case BLUETOOTH_BATTERY:
                                return R.drawable.kdial147_edit_function_bt_ba;
                            case DISTANCE:
                                return R.drawable.dial147_edit_function_distance;
                            case KCAL:
                                return R.drawable.dial147_edit_function_calorie;
                            case SLEEP:
                                return R.drawable.dial147_edit_function_sleep;
                            case STEP:
                                return R.drawable.dial147_edit_function_step;
                            case HEART:
                                return R.drawable.dial147_edit_function_hr;
                        }
                }
                // 未命中时继续向下匹配后面的尺寸组
            case JL_RECT_360_360:
            case JL_RECT_360_360_HOUSE:
            case ZK_RECT_360_360_P568X:
            case ZK_RECT_360_360_P569X:
                // Entered directly or by fall-through from the center-only groups above. A
                // CENTER_* gravity matches neither side and continues into the 368_448 group,
                // which also has only side cases, and then reaches that group's break and the
                // fallback.
                switch (gravity) {
                    case LEFT_TOP:
                    case LEFT_BOTTOM:
                        switch (uiType) {
                            case DATE_STYLE_1:
                                return R.drawable.kdial_edit_function_date_360sl;
                            case DATE_STYLE_2:
                                return R.drawable.kdial_edit_function_date2_360sl;
                            case BLUETOOTH_BATTERY:
                                return R.drawable.kdial_edit_function_bt_ba_360sl;
                            case DISTANCE:
                                return R.drawable.kdial_edit_function_distance_360sl;
                            case KCAL:
                                return R.drawable.kdial_edit_function_calorie_360sl;
                            case SLEEP:
                                return R.drawable.kdial_edit_function_sleep_360sl;
                            case STEP:
                                return R.drawable.kdial_edit_function_step_360sl;
                            case HEART:
                                return R.drawable.kdial_edit_function_hr_360sl;
                        }
                        // Leaves the gravity switch after a uiType miss and then falls into the
                        // 368_448 group, where the same side gravity and the same unmatched uiType
                        // miss again, so the result is still the fallback.
                        break;
                    case RIGHT_BOTTOM:
                    case RIGHT_TOP:
                        switch (uiType) {
                            case DATE_STYLE_1:
                                return R.drawable.kdial_edit_function_date_360sr;
                            case DATE_STYLE_2:
                                return R.drawable.kdial_edit_function_date2_360sr;
                            case BLUETOOTH_BATTERY:
                                return R.drawable.kdial_edit_function_bt_ba_360sr;
                            case DISTANCE:
                                return R.drawable.kdial_edit_function_distance_360sr;
                            case KCAL:
                                return R.drawable.kdial_edit_function_calorie_360sr;
                            case SLEEP:
                                return R.drawable.kdial_edit_function_sleep_360sr;
                            case STEP:
                                return R.drawable.kdial_edit_function_step_360sr;
                            case HEART:
                                return R.drawable.kdial_edit_function_hr_360sr;
                        }
                        break;
                }
                // 未命中时继续向下匹配后面的尺寸组
            case JL_RECT_368_448:
            case JL_RECT_368_448_APPLE:
            case ZK_RECT_368_448:
            case ZK_RECT_368_448_P569X:
                // The last group of the fall-through chain; its closing break finally stops
                // control arriving from the 200_320, 228_460, 172_320 and 360_360 groups.
                switch (gravity) {
                    case LEFT_TOP:
                    case LEFT_BOTTOM:
                        switch (uiType) {
                            case DATE_STYLE_1:
                                return R.drawable.kdial_edit_function_date_368l;
                            case DATE_STYLE_2:
                                return R.drawable.kdial_edit_function_date2_368l;
                            case BLUETOOTH_BATTERY:
                                return R.drawable.kdial_edit_function_bt_ba_368l;
                            case DISTANCE:
                                return R.drawable.kdial_edit_function_distance_368l;
                            case KCAL:
                                return R.drawable.kdial_edit_function_calorie_368l;
                            case SLEEP:
                                return R.drawable.kdial_edit_function_sleep_368l;
                            case STEP:
                                return R.drawable.kdial_edit_function_step_368l;
                            case HEART:
                                return R.drawable.kdial_edit_function_hr_368l;
                        }
                        break;
                    case RIGHT_BOTTOM:
                    case RIGHT_TOP:
                        switch (uiType) {
                            case DATE_STYLE_1:
                                return R.drawable.kdial_edit_function_date_368r;
                            case DATE_STYLE_2:
                                return R.drawable.kdial_edit_function_date2_368r;
                            case BLUETOOTH_BATTERY:
                                return R.drawable.kdial_edit_function_bt_ba_368r;
                            case DISTANCE:
                                return R.drawable.kdial_edit_function_distance_368r;
                            case KCAL:
                                return R.drawable.kdial_edit_function_calorie_368r;
                            case SLEEP:
                                return R.drawable.kdial_edit_function_sleep_368r;
                            case STEP:
                                return R.drawable.kdial_edit_function_step_368r;
                            case HEART:
                                return R.drawable.kdial_edit_function_hr_368r;
                        }
                        break;
                }
                // Without this break control would leave the type switch anyway, so both paths end
                // at the same fallback return.
                break;
        }
        // Reached when the type is in no group, the gravity is the wrong side for its group, or
        // uiType is outside the eight handled values. A type outside all groups gets here without
        // its gravity or uiType switch being evaluated, so nulls in those two arguments do not
        // throw in that case.
        return R.drawable.dial360_edit_function_distance;
    }

    /**
     * Chooses the time widget's image from the screen type and, for the wider rectangle groups
     * only, the gravity. The round groups and the 200_320, 228_460, 172_320 and 134_240 types
     * return one image without evaluating gravity, so a null gravity is accepted for them. The
     * ROUND_360 family, including ZK_ROUND_240_P568X, and RECT_80_160 have no case here and
     * receive the final dial360 time image.
     */
    public static int getEditFunctionDrawable(EWatchUIType eWatchUIType, UIGravity gravity) {
        // Unlike getFunctionWidgetDrawable, every group here ends in return or break, so no group
        // runs into the next one.
        switch (eWatchUIType) {
            case RECT_134_240_QFN:
                return R.drawable.dial135_edit_function_time;
            case ROUND_240:
            case ROUND_240_QFN:
            case JL_ROUND_240:
            case JL_ROUND_240_APPLE:
            case JL_ROUND_416:
            case JL_ROUND_412:
            case JL_ROUND_412_APPLE:
                // As with the widget images, ROUND_240 types share the 412 time image with
                // JL_ROUND_412 and JL_ROUND_416.
                return R.drawable.kdial412_edit_function_time;
            case JL_ROUND_466:
            case JL_ROUND_466_APPLE:
            case JL_ROUND_466_EARTH:
            case JL_ROUND_480:
            case JL_ROUND_480_JEP33:
            case ZK_ROUND_466:
            case ZK_ROUND_466_P569X:
            case ZK_ROUND_466_EARTH_P569X:
                return R.drawable.kdial466_edit_function_time;
            case JL_ROUND_390:
                return R.drawable.kdial390_edit_function_time;
            case JL_ROUND_320:
                return R.drawable.kdial320_edit_function_time;
            case RECT_240_295:
            case RECT_240_295_QFN:
            case RECT_240_240:
            case RECT_240_240_QFN:
            case BALL_RACKET:
            case RECT_240_284_QFN:
            case JL_RECT_240_292:
            case JL_RECT_240_292_APPLE:
            case JL_RECT_240_296:
            case JL_RECT_240_296_APPLE:
            case RECT_240_286_QFN:
            case JL_RECT_240_240:
            case JL_RECT_240_280:
            case ZK_RECT_240_284:
            case ZK_RECT_240_296:
            case ZK_RECT_240_296_YIHUI:
            case ZK_RECT_240_296_P569X:
            case ZK_RECT_240_284_P569X:
            case ZK_RECT_240_280:
            case ZK_RECT_240_280_P569X:
            case RECT_240_280:
            case RECT_240_280_QFN:
            case JL_RECT_240_280_APPLE:
            case JL_RECT_240_284:
            case JL_RECT_240_284_APPLE:
            case JL_RECT_240_286:
            case JL_RECT_240_286_APPLE:
            case ZK_RECT_240_284_XMD:
                // Only side gravities are handled; a CENTER_* gravity reaches the break and gets
                // the dial360 time fallback rather than a 280 image. A null gravity throws here.
                switch (gravity) {
                    case LEFT_TOP:
                    case LEFT_BOTTOM:
                        return R.drawable.kdial_edit_function_time_280l;
                    case RIGHT_BOTTOM:
                    case RIGHT_TOP:
                        return R.drawable.kdial_edit_function_time_280r;
                }
                break;
            case RECT_320_380_QFN:
            case JL_RECT_320_360:
            case JL_RECT_320_386:
            case JL_RECT_320_386_APPLE:
            case ZK_RECT_320_386:
            case JL_RECT_320_380:
            case JL_RECT_320_380_APPLE:
            case ZK_RECT_320_386_P569X:
            case ZK_RECT_320_38X_EARTH_P569X:
            case JL_RECT_320_386_EARTH:
            case JL_RECT_320_386_GZT:
            case ZK_RECT_320_38X_GZT_P569X:
                // The twelve 320-wide types pick the 320l or 320r time image by side, and center
                // gravities fall back as in the 240 group.
                switch (gravity) {
                    case LEFT_TOP:
                    case LEFT_BOTTOM:
                        return R.drawable.kdial_edit_function_time_320l;
                    case RIGHT_BOTTOM:
                    case RIGHT_TOP:
                        return R.drawable.kdial_edit_function_time_320r;
                }
                break;
            case JL_RECT_410_502_TYPE1:
            case JL_RECT_410_502_APPLE:
            case ZK_RECT_410_502_EARTH_P569X:
            case ZK_RECT_410_502_P568X:
            case ZK_RECT_410_502_P569X:
            case JL_RECT_410_502:
                // The six 410x502 types pick the 502l or 502r image; center gravities reach the
                // break and the fallback.
                switch (gravity) {
                    case LEFT_TOP:
                    case LEFT_BOTTOM:
                        return R.drawable.kdial_edit_function_time_502l;
                    case RIGHT_BOTTOM:
                    case RIGHT_TOP:
                        return R.drawable.kdial_edit_function_time_502r;
                }
                break;
            case JL_RECT_390_450:
            case ZK_RECT_390_450_P569X:
            case ZK_RECT_390_450_P568X:
                // The three 390x450 types follow the same side rule with the 450-suffixed time
                // images.
                switch (gravity) {
                    case LEFT_TOP:
                    case LEFT_BOTTOM:
                        return R.drawable.kdial_edit_function_time_450l;
                    case RIGHT_BOTTOM:
                    case RIGHT_TOP:
                        return R.drawable.kdial_edit_function_time_450r;
                }
                break;
            case JL_RECT_200_320:
            case RECT_200_320_QFN:
            case ZK_RECT_200_320:
            case ZK_RECT_200_320_P569X:
                // The narrow groups here and below ignore gravity entirely, matching the
                // center-only widget images they use in getFunctionWidgetDrawable.
                return R.drawable.dial157_edit_function_time;
            case JL_RECT_228_460:
                return R.drawable.kdial228_edit_function_time;
            case JL_RECT_172_320:
            case RECT_172_320_QFN:
            case RECT_167_240_QFN:
            case ZK_RECT_172_320:
            case ZK_RECT_172_320_P569X:
                return R.drawable.dial147_edit_function_time;
            case JL_RECT_360_360_HOUSE:
            case JL_RECT_360_360:
            case ZK_RECT_360_360_P568X:
            case ZK_RECT_360_360_P569X:
                // The 360_360 types pick the 360sl or 360sr time image; unlike the widget method,
                // a center gravity here stops at this group's break instead of reaching the
                // 368_448 group.
                switch (gravity) {
                    case LEFT_TOP:
                    case LEFT_BOTTOM:
                        return R.drawable.kdial_edit_function_time_360sl;
                    case RIGHT_BOTTOM:
                    case RIGHT_TOP:
                        return R.drawable.kdial_edit_function_time_360sr;
                }
                break;
            case JL_RECT_368_448:
            case JL_RECT_368_448_APPLE:
            case ZK_RECT_368_448:
            case ZK_RECT_368_448_P569X:
                // The 368_448 types pick the 368l or 368r time image, with center gravities
                // falling back.
                switch (gravity) {
                    case LEFT_TOP:
                    case LEFT_BOTTOM:
                        return R.drawable.kdial_edit_function_time_368l;
                    case RIGHT_BOTTOM:
                    case RIGHT_TOP:
                        return R.drawable.kdial_edit_function_time_368r;
                }
                break;
        }
        // Returned for types with no case here and for side-split groups given a CENTER_* gravity,
        // which makes it the real result for 360 round watches as well as the fallback for misses.
        return R.drawable.dial360_edit_function_time;
    }
}
