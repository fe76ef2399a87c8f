/*
 * Lists the watch-face screen layouts the app knows. Each entry ties a numeric code to a pixel
 * width and height, a round or rectangular shape, a text name and a default drawable, and some
 * entries add corner radii or a flip flag. Codes that arrive as plain ints become a constant
 * through getEWatchUIType, which falls back to ROUND_240 for any code not listed. The
 * classification helpers work from the stored name string or from fixed sets of constants, not
 * from the constant identifiers, so the name argument of each entry decides which family the
 * layout falls into.
 */
package com.evmero.zaltevia.modle;

import com.evmero.zaltevia.R;

public enum EWatchUIType {
    /**
     * Codes run 1 to 18, then 48 to 95, then 97 to 124, and no two entries share one. Since 96 is
     * unused, getEWatchUIType(96) returns ROUND_240. Entries built with the six-argument form keep
     * zero corner values and no flip.
     */
    ROUND_240(1, 240, 240, true, "ROUND_240", R.drawable.dial_edit_bg_default1_1),
    RECT_240_240(2, 240, 240, false, "RECT_240_240", R.drawable.dial_edit_bg_default_square_2),
    RECT_240_280(3, 240, 280, false, "RECT_240_280", R.drawable.dial_edit_bg_default_280_g10),
    BALL_RACKET(4, 240, 280, false, "BALL_RACKET", R.drawable.dial_edit_bg_default_240_295, true),
    /**
     * Shares the name string ROUND_240 with the first entry, so getName and the prefix checks
     * cannot tell the two apart; only the value 5 and the flip flag differ.
     */
    ROUND_240_QFN(5, 240, 240, true, "ROUND_240", R.drawable.dial_edit_bg_default1_1, true),
    /**
     * The eight-argument form puts roundedCorner (44 here) and scaleRoundedCorner (22 here) after
     * the height and before the shape flag.
     */
    RECT_240_295(6, 240, 296, 44, 22, false, "RECT_240_295", R.drawable.dial_edit_bg_default_240_295),
    RECT_240_295_QFN(7, 240, 296, false, "RECT_240_295_QFN", R.drawable.dial_edit_bg_default_240_295, true),
    ROUND_360(8, 360, 360, true, "ROUND_360", R.drawable.dial360_edit_bg_default, true),
    RECT_240_280_QFN(9, 240, 280, false, "RECT_240_280_QFN", R.drawable.dial_edit_bg_default_280_240, true),
    RECT_80_160(10, 80, 160, false, "RECT_80_160", R.drawable.dial_edit_bg_default_80_160, true),

    RECT_240_240_QFN(11, 240, 240, false, "RECT_240_240_QFN", R.drawable.dial_edit_bg_default_square_2, true),
    RECT_134_240_QFN(12, 134, 240, false, "RECT_134_240_QFN", R.drawable.dial135_edit_bg_default,
            true),

    RECT_172_320_QFN(13, 172, 320, false, "RECT_172_320_QFN", R.drawable.dial147_edit_bg_default, true),
    RECT_167_240_QFN(14, 167, 240, false, "RECT_167_240_QFN", R.drawable.dial167_edit_bg_default1, true),
    RECT_240_284_QFN(15, 240, 284, false, "RECT_240_284_QFN", R.drawable.dial_edit_bg_default_280_240, true),
    RECT_240_286_QFN(16, 240, 286, false, "RECT_240_286_QFN", R.drawable.dial_edit_bg_default_280_240, true),
    RECT_320_380_QFN(17, 320, 380, false, "RECT_320_380_QFN", R.drawable.dial_edit_bg_default_320_black, true),
    RECT_200_320_QFN(18, 200, 320, false, "RECT_200_320_QFN", R.drawable.dial157_edit_bg_default1, true),

    /**
     * From here on, name strings starting with JL_ make isJieLiWatchFace return true.
     */
    JL_ROUND_360(48, 360, 360, true, "JL_ROUND_360", R.drawable.dial360_edit_bg_default),
    JL_RECT_240_280(49, 240, 280, 44, 22, false, "JL_RECT_240_280", R.drawable.kdial_preview_bg_default1_280),
    JL_RECT_240_284(50, 240, 284, 44, 19, false, "JL_RECT_240_284", R.drawable.kdial_preview_bg_default1_280),
    JL_RECT_240_286(51, 240, 286, false, "JL_RECT_240_286", R.drawable.kdial_preview_bg_default1_280),
    JL_RECT_368_448(52, 368, 448, false, "JL_RECT_368_448", R.drawable.kdial_preview_bg_default1_368),
    JL_ROUND_466(53, 466, 466, true, "JL_ROUND_466", R.drawable.dial360_edit_bg_default),
    JL_ROUND_412(54, 412, 412, true, "JL_ROUND_412", R.drawable.dial360_edit_bg_default),
    JL_RECT_320_380(55, 320, 380, 44, 19, false, "JL_RECT_320_380",
            R.drawable.kdial_preview_bg_default1_320),
    JL_RECT_240_296(56, 240, 296, 44, 30, false, "JL_RECT_240_296", R.drawable.kdial_edit_bg_default_296),

    JL_RECT_320_386(57, 320, 386, 44, 19, false, "JL_RECT_320_386", R.drawable.kdial_preview_bg_default1_320),
    JL_RECT_410_502(58, 410, 502, 88, 51, false, "JL_RECT_410_502", R.drawable.kdial_edit_bg_default_502),
    JL_RECT_240_292(59, 240, 292, 75, 30, false, "JL_RECT_240_292", R.drawable.kdial_edit_bg_default_296),
    JL_ROUND_240(60, 240, 240, true, "JL_ROUND_240", R.drawable.dial_edit_bg_default1_1),
    JL_RECT_200_320(61, 200, 320, 22, 10, false, "JL_RECT_200_320", R.drawable.dial157_edit_bg_default1),
    JL_RECT_172_320(62, 172, 320, false, "JL_RECT_172_320", R.drawable.dial147_edit_bg_default),
    JL_ROUND_390(63, 390, 390, true, "JL_ROUND_390", R.drawable.kdial416_preview_bg_default2),
    JL_RECT_390_450(64, 390, 450, 72, 32, false, "JL_RECT_390_450", R.drawable.kdial_preview_bg_default1_450),
    JL_ROUND_416(65, 416, 416, true, "JL_ROUND_416", R.drawable.kdial416_preview_bg_default2),
    JL_RECT_240_296_APPLE(66, 240, 296, false, "JL_RECT_240_296_APPLE", R.drawable.kdial_edit_bg_default_296_apple),
    JL_ROUND_320(67, 320, 320, true, "JL_ROUND_320", R.drawable.kdialround_edit_bg_default320),

    JL_RECT_240_280_APPLE(68, 240, 280, 44, 22, false, "JL_RECT_240_280_APPLE", R.drawable.kdial_edit_bg_default_280_apple),
    JL_RECT_240_284_APPLE(69, 240, 284, 44, 19, false, "JL_RECT_240_284_APPLE", R.drawable.kdial_edit_bg_default_284_apple),
    JL_RECT_240_286_APPLE(70, 240, 286, false, "JL_RECT_240_286_APPLE", R.drawable.kdial_edit_bg_default_286_apple),
    JL_RECT_368_448_APPLE(71, 368, 448, false, "JL_RECT_368_448_APPLE", R.drawable.kdial_edit_bg_default_368_apple),
    JL_RECT_320_380_APPLE(72, 320, 380, 44, 19, false, "JL_RECT_320_380_APPLE",
            R.drawable.dial_edit_bg_default_320_apple),
    JL_RECT_320_386_APPLE(73, 320, 386, 44, 19, false, "JL_RECT_320_386_APPLE",
            R.drawable.dial_edit_bg_default_386_apple),
    JL_RECT_410_502_APPLE(74, 410, 502, 88, 51, false, "JL_RECT_410_502_APPLE", R.drawable.kdial_edit_bg_default_502_apple),
    JL_RECT_240_292_APPLE(75, 240, 292, 75, 30, false, "JL_RECT_240_292_APPLE", R.drawable.kdial_edit_bg_default_292_apple),
    JL_ROUND_240_APPLE(76, 240, 240, true, "JL_ROUND_240_APPLE", R.drawable.kdialround_edit_bg_default480_apple),
    JL_ROUND_360_APPLE(77, 360, 360, true, "JL_ROUND_360_APPLE", R.drawable.kdialround_edit_bg_default480_apple),
    JL_ROUND_412_APPLE(78, 412, 412, true, "JL_ROUND_412_APPLE", R.drawable.kdialround_edit_bg_default480_apple),
    JL_ROUND_466_APPLE(79, 466, 466, true, "JL_ROUND_466_APPLE", R.drawable.kdialround_edit_bg_default480_apple),

    JL_ROUND_480(80, 480, 480, true, "JL_ROUND_480", R.drawable.dial360_edit_bg_default),
    JL_RECT_240_240(81, 240, 240, false, "JL_RECT_240_240", R.drawable.kdial_edit_bg_default_s240),
    JL_RECT_228_460(82, 228, 460, false, "JL_RECT_228_460", R.drawable.kdial228_preview_bg_default0),
    JL_RECT_320_360(83, 320, 360, false, "JL_RECT_320_360", R.drawable.dial_edit_bg_default_320_black),
    JL_ROUND_360_QHYF(84, 360, 360, true, "JL_ROUND_360_QHYF", R.drawable.kdialround_edit_bg_default360_qhyf1),
    JL_RECT_410_502_TYPE1(85, 410, 502, 88, 51, false, "JL_RECT_410_502_TYPE1", R.drawable.kdial_edit_bg_default_502_xmd1),
    JL_RECT_360_360(86, 360, 360, 44, 19, false, "JL_RECT_360_360", R.drawable.kdial_edit_bg_default_360s),
    JL_ROUND_480_JEP33(87, 480, 480, true, "JL_ROUND_480_JEP33", R.drawable.zdial_edit_bg_default_480_yihui1),

    JL_RECT_360_360_HOUSE(88, 360, 360, false, "JL_RECT_360_360_HOUSE", R.drawable.img_360_rect_house),

    JL_RECT_320_386_EARTH(89, 320, 386, 44, 19, false, "JL_RECT_320_386_EARTH", R.drawable.zk_dial_bg_320_386),
    /**
     * getName returns the string given here rather than the constant identifier, while
     * isJieLiWatchFace still returns true because the string keeps the JL_ prefix.
     */
    JL_RECT_320_386_GZT(90, 320, 386, 44, 19, false, "JL_RECT_320_386_GUANGZHOUTA", R.drawable.jdial_preview_bg_default1_320),

    /**
     * Name strings starting with ZK_ make isBluetrumWatchFace return true; those that also contain
     * P569X, such as ZK_ROUND_466_P569X, make is569XPlatform true as well.
     */
    ZK_ROUND_466(91, 466, 466, true, "ZK_ROUND_466", R.drawable.kdialround_edit_bg_default480_apple),
    ZK_ROUND_360(92, 360, 360, true, "ZK_ROUND_360", R.drawable.kdialround_edit_bg_default360),
    ZK_RECT_240_296(93, 240, 296, 60, 30, false, "ZK_RECT_240_296", R.drawable.kdial_edit_bg_default_296_apple),
    ZK_RECT_240_280(94, 240, 280, 44, 22, false, "ZK_RECT_240_280", R.drawable.kdial_edit_bg_default_296_apple),
    ZK_RECT_240_284(95, 240, 284, 44, 22, false, "ZK_RECT_240_284", R.drawable.zdial_preview_bg_default1_284),
    ZK_RECT_200_320(97, 200, 320, 22, 10, false, "ZK_RECT_200_320", R.drawable.dial157_edit_bg_default1),
    ZK_RECT_240_296_YIHUI(98, 240, 296, 60, 30, false, "ZK_RECT_240_296_YIHUI", R.drawable.zdial_edit_bg_default_296_yihui1),
    ZK_RECT_368_448(99,368,448,56,28,false,"ZK_RECT_368_448",R.drawable.kdial_edit_bg_default_368_apple),
    ZK_RECT_240_284_XMD(100,240,284,44,22,false,"ZK_RECT_240_284_XMD",R.drawable.kdial_preview_bg_default1_280),
    ZK_RECT_172_320(101,172,320,22,10,false,"ZK_RECT_172_320",R.drawable.dial147_edit_bg_default),
    ZK_RECT_320_386(102,320,386,44,19,false,"ZK_RECT_320_386",R.drawable.dial_edit_bg_default_386_apple),

    ZK_ROUND_466_P569X(103, 466, 466, true, "ZK_ROUND_466_P569X", R.drawable.kdialround_edit_bg_default480_apple),
    ZK_ROUND_360_P569X(104, 360, 360, true, "ZK_ROUND_360_P569X", R.drawable.kdialround_edit_bg_default360),
    ZK_RECT_240_296_P569X(105, 240, 296, 60, 26, false, "ZK_RECT_240_296_P569X", R.drawable.kdial_edit_bg_default_296_apple),
    ZK_RECT_240_280_P569X(106, 240, 280, 44, 19, false, "ZK_RECT_240_280_P569X", R.drawable.kdial_edit_bg_default_296_apple),
    ZK_RECT_240_284_P569X(107, 240, 284, 44, 19, false, "ZK_RECT_240_284_P569X", R.drawable.zdial_preview_bg_default1_284),
    ZK_RECT_200_320_P569X(108, 200, 320, 22, 10, false, "ZK_RECT_200_320_P569X", R.drawable.dial157_edit_bg_default1),
    ZK_RECT_368_448_P569X(109,368,448,56,26,false,"ZK_RECT_368_448_P569X",R.drawable.kdial_edit_bg_default_368_apple),
    ZK_RECT_172_320_P569X(110,172,320,22,10,false,"ZK_RECT_172_320_P569X",R.drawable.dial147_edit_bg_default),
    ZK_RECT_320_386_P569X(111,320,386,44,19,false,"ZK_RECT_320_386_P569X",R.drawable.dial_edit_bg_default_386_apple),

    /**
     * P568X does not contain P569X, so is569XPlatform is false for this entry and true for the
     * entry with code 113 just below.
     */
    ZK_RECT_410_502_P568X(112,410,502,88,51,false,"ZK_RECT_410_502_P568X",R.drawable.kdial_edit_bg_default_502_apple),
    ZK_RECT_410_502_P569X(113,410,502,88,51,false,"ZK_RECT_410_502_P569X",R.drawable.kdial_edit_bg_default_502_apple),
    ZK_RECT_390_450_P568X(114,390,450,72,32,false,"ZK_RECT_390_450_P568X",R.drawable.kdial_preview_bg_default1_450),
    ZK_RECT_390_450_P569X(115,390,450,72,32,false,"ZK_RECT_390_450_P569X",R.drawable.zdial_preview_bg_default1_450),
    ZK_RECT_360_360_P568X(116,360,360,35,25,false,"ZK_RECT_360_360_P568X", R.drawable.kdial_edit_bg_default_s240),
    ZK_RECT_360_360_P569X(117,360,360,35,25,false,"ZK_RECT_360_360_P569X", R.drawable.kdial_edit_bg_default_s240),

    ZK_ROUND_360_EARTH_P569X(118,360,360,true,"ZK_ROUND_360_EARTH_P569X",R.drawable.zdial_edit_bg_default_480_yihui1),
    ZK_RECT_320_38X_EARTH_P569X(119,320,386,44,19,false,"ZK_RECT_320_38X_EARTH_P569X",R.drawable.zk_dial_bg_320_386),
    ZK_ROUND_466_EARTH_P569X(120,466,466,true,"ZK_ROUND_466_EARTH_P569X",R.drawable.zdial_edit_bg_default_480_yihui1),
    ZK_RECT_410_502_EARTH_P569X(121,410,502,88,51,false,"ZK_RECT_410_502_EARTH_P569X",R.drawable.zdial_preview_bg_default2_410),
    ZK_ROUND_240_P568X(122,240,240,true,"ZK_ROUND_240_P568X",R.drawable.kdialround_edit_bg_default360),
    /**
     * Sits among the ZK_ entries, but its JL_ name makes isJieLiWatchFace return true and
     * isBluetrumWatchFace return false.
     */
    JL_ROUND_466_EARTH(123,466,466,true,"JL_ROUND_466_EARTH",R.drawable.zdial_edit_bg_default_480_yihui1),
    ZK_RECT_320_38X_GZT_P569X(124,320,386,44,19,false,"ZK_RECT_320_38X_GZT_P569X",R.drawable.jdial_preview_bg_default1_320),

    /**
     * The lone semicolon closes the constant list, so a new entry can go above it after a trailing
     * comma without touching the line before.
     */
    ;

    /**
     * The layout code that getEWatchUIType matches and that getInfo writes as a single byte. It is
     * unique across the constants, so a lookup finds at most one entry per code.
     */
    public final int value;
    public final int width;
    public final int height;
    /**
     * Read by getName, getInfo and the prefix checks. It is this field, not Enum.name(), so it can
     * differ from the constant's identifier.
     */
    public final String name;
    public final boolean isCircle;

    /**
     * Both stay 0 unless the eight-argument constructor sets them. They are not final, and each
     * enum constant is a single shared instance, so an assignment anywhere changes the value for
     * every user of that constant.
     */
    public int roundedCorner;
    public int scaleRoundedCorner;

    /**
     * Only the seven-argument constructor can set this to true. Like the corner fields it is not
     * final and is shared through the constant.
     */
    public boolean isNeedFlip;

    /**
     * An R.drawable resource id for the layout's default face image; several layouts pass the same
     * id.
     */
    public final int defaultWatchFace;

    /**
     * Six-argument form for layouts without corner data. roundedCorner and scaleRoundedCorner keep
     * Java's default of 0, and isNeedFlip is set to false.
     */
    EWatchUIType(int value, int width, int height, boolean isCircle, String name, int watchface) {
        this.value = value;
        this.name = name;
        this.width = width;
        this.height = height;
        this.isCircle = isCircle;
        defaultWatchFace = watchface;
        isNeedFlip = false;
    }

    /**
     * Same as the six-argument form, except that the flip flag comes from b; every entry that uses
     * this form passes true.
     */
    EWatchUIType(int value, int width, int height, boolean isCircle, String name, int watchface,
                 boolean b) {
        this.value = value;
        this.name = name;
        this.width = width;
        this.height = height;
        this.isCircle = isCircle;
        defaultWatchFace = watchface;
        isNeedFlip = b;
    }

    /**
     * Eight-argument form. The two corner ints come before isCircle, so the argument order differs
     * from the other constructors, and the flip flag stays false.
     */
    EWatchUIType(int value, int width, int height, int roundedCorner, int scaleRoundedCorner, boolean isCircle, String name, int watchface) {
        this.value = value;
        this.name = name;
        this.width = width;
        this.height = height;
        this.isCircle = isCircle;
        defaultWatchFace = watchface;
        this.roundedCorner = roundedCorner;
        this.scaleRoundedCorner = scaleRoundedCorner;
        isNeedFlip = false;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getName() {
        return name;
    }

    public int getDefaultWatchFace() {
        return defaultWatchFace;
    }

    /**
     * Scans values(), which returns a new array on each call, and returns the first constant whose
     * value equals p. Any code that matches nothing, such as 0, 19 or 96, yields ROUND_240 rather
     * than null. Callers therefore cannot tell an unknown code from a real code 1.
     */
    public static EWatchUIType getEWatchUIType(int p) {
        for (int i = 0; i < values().length; i++) {
            EWatchUIType watchUIType = values()[i];
            if (p == watchUIType.value) {
                return watchUIType;
            }
        }

        return ROUND_240;
    }

    /**
     * Writes the name and a dash into a builder, then passes a one-element byte array holding the
     * code, together with that builder, to StringFormatter.appendList. The method returns whatever
     * that call returns.
     */
    public String getInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append(name).append("-");
        // The cast keeps every current code unchanged, since the largest, 124, fits in a signed
        // byte. A code of 128 or more would wrap to a negative byte, for example 128 becomes -128.
        return app.logging.StringFormatter.appendList(new byte[]{(byte) value}, sb);
    }

    public boolean isCircle() {
        return isCircle;
    }

    public int getValue() {
        return value;
    }

    /**
     * TCB 按圆形方式定位：圆形表盘以及下列窄长方形表盘返回 true
     */
    public boolean isTCBPosition() {
        // Every round layout returns true at once, so the branches below only need to list
        // rectangular layouts.
        if (isCircle) return true;
        // The branches cover every 172x320 and 200x320 layout, plus the single 167x240, 80x160,
        // 134x240 and 228x460 entries. Other rectangles, such as JL_RECT_240_280, reach the final
        // false. A new layout of one of these sizes returns false unless it is added to these
        // branches by hand.
        if (EWatchUIType.JL_RECT_172_320 == this || EWatchUIType.ZK_RECT_172_320 == this ||
                EWatchUIType.RECT_172_320_QFN == this || EWatchUIType.ZK_RECT_172_320_P569X == this) {
            return true;
        } else if (EWatchUIType.JL_RECT_200_320 == this || EWatchUIType.RECT_200_320_QFN == this ||
                EWatchUIType.ZK_RECT_200_320 == this || EWatchUIType.ZK_RECT_200_320_P569X == this) {
            return true;
        } else if (EWatchUIType.RECT_167_240_QFN == this) return true;
        else if (EWatchUIType.RECT_80_160 == this) return true;
        else if (EWatchUIType.RECT_134_240_QFN == this) return true;
        else if (EWatchUIType.JL_RECT_228_460 == this) return true;
        return false;
    }

    public boolean isJieLiWatchFace() {
        // A plain prefix test on the name string. ROUND_240 and the other names without a prefix
        // return false here and also in isBluetrumWatchFace.
        return name.startsWith("JL_");
    }

    public boolean isBluetrumWatchFace() {
        return name.startsWith("ZK_");
    }

    public boolean is569XPlatform() {
        // Matches the substring anywhere in the name, so ZK_ROUND_360_EARTH_P569X counts even
        // though P569X is not at the end of its name's prefix part.
        return name.contains("P569X");
    }

}
