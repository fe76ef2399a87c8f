/*
 * Maps the integer disease codes 1 to 27 to enum constants that carry a Chinese label and a string
 * resource id, which defaults to 0 for every constant. Constants can be looked up by code or by
 * label.
 */
package com.evmero.zaltevia.ble.readmanager.multi_lead.enums

/**
 * 疾病 flag
 */
enum class EDisease(val value: Int, val description: String, val strResId: Int = 0) {
    AtrialPrematureBeat(1, "房性早搏"),//房性早搏
    PrematureContractions(2, "房室节期前收缩"),//房室节期前收缩
    VentricularPrematureBeatType1(3, "1型室性早搏"),//1型室性早搏
    VentricularPrematureBeatType2(4, "2型室性早搏"),
    EarlyVentricularPrematureBeatType1(5, "早期1型室性早搏"),
    EarlyVentricularPrematureBeatType2(6, "早期2型室性早搏"),
    RonTType1(7, "RonT1型室性早搏"),
    RonTType2(8, "RonT2型室性早搏"),
    MultifocalVentricularPrematureBeat(9, "多源性室性早搏"),
    AtrialFibrillationCoarse(10, "房颤粗"),
    AtrialFibrillationFine(11, "房颤细"),
    AtrialFlutter(12, "房扑"),
    AtrialTachycardia(13, "房性心动过速"),
    ParoxysmalSupraventricularTachycardia(14, "阵发性心动过速"),
    SupraventricularTachycardia(15, "室上性心动过速"),
    SinusArrhythmia(16, "窦性心律失常"),
    MissedBeat(17, "漏博"),
    JunctionalRhythm(18, "结性心率"),
    Bigeminy(19, "二联律"),
    Trigeminy(20, "三联律"),
    VentricularFibrillation(21, "心室颤动"),
    Asystole(22, "停博"),
    FirstDegreeAVBlock(23, "I 度传导阻滞"),
    SecondDegreeAVBlock(24, "II 度传导阻滞"),
    ThirdDegreeAVBlock(25, "III 度传导阻滞"),
    RightBundleBranchBlock(26, "右束支传导阻滞"),
    LeftBundleBranchBlock(27, "左束支传导阻滞");

    companion object {
        /**
         * Built once from values(). The codes are distinct, so each key maps to exactly one
         * constant.
         */
        private val map = EDisease.values().associateBy(EDisease::value)
        /**
         * Returns null for any code outside 1 to 27, for example fromValue(0) or fromValue(28).
         */
        fun fromValue(value: Int) = map[value]
        /**
         * Scans values() in declaration order using exact string equality. Returns null when no
         * label matches, so a label with an extra space finds nothing.
         */
        fun fromDescription(description: String): EDisease? {
            for (i in EDisease.values()) {
                if (i.description == description) {
                    return i
                }
            }
            return null
        }
    }
}
