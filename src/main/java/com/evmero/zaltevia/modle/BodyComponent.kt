/*
 * Holds one set of body-composition readings and turns each reading into a localized level label.
 * Readings arrive either as floats, which are stored as given, or as integers in tenths, which are
 * divided by ten and cut to one decimal. Each level method compares its stored value against fixed
 * thresholds in order and returns one of the lazily loaded resource strings. The application
 * instance must therefore be available the first time any level method is called.
 */
package com.evmero.zaltevia.modle

import com.evmero.zaltevia.ZalteViaApplication
import com.evmero.zaltevia.R

class BodyComponent {
    var duration = 0
    var idType = 1
    var id = -1
    /**
     * Neither constructor sets this, so reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var timeBean: TimeBean

    /**
     * BMI
     */
    var BMI = 0.0f

    /**
     * 体脂率
     */
    var bodyFatRate = 0.0f

    /**
     * 脂肪率
     */
    var fatRate = 0.0f

    /**
     * 去脂体重
     */
    var FFM = 0.0f

    /**
     * 肌肉率
     */
    var muscleRate = 0.0f

    /**
     * 肌肉量
     */
    var muscleMass = 0.0f

    /**
     * 皮下脂肪
     */
    var subcutaneousFat = 0.0f

    /**
     * 体内水分
     */
    var bodyWater = 0.0f

    /**
     * 水分量
     */
    var waterContent = 0.0f

    /**
     * 骨骼肌率
     */
    var skeletalMuscleRate = 0.0f

    /**
     * 骨量
     */
    var boneMass = 0.0f

    /**
     * 蛋白质占比
     */
    var proteinProportion = 0.0f

    /**
     * 蛋白质量
     */
    var proteinMass = 0.0f

    /**
     * 基础代谢率
     */
    var basalMetabolicRate = 0.0f

    constructor(
        bmi: Float,
        bodyFatRate: Float,
        fatRate: Float,
        ffm: Float,
        muscleRate: Float,
        muscleMass: Float,
        subcutaneousFat: Float,
        bodyWater: Float,
        waterContent: Float,
        skeletalMuscleRate: Float,
        boneMass: Float,
        proteinProportion: Float,
        proteinMass: Float,
        basalMetabolicRate: Float
    ) {
        // Values are stored exactly as passed, with no rounding, unlike the integer constructor
        // below.
        BMI = bmi
        this.bodyFatRate = bodyFatRate
        this.fatRate = fatRate
        FFM = ffm
        this.muscleRate = muscleRate
        this.muscleMass = muscleMass
        this.subcutaneousFat = subcutaneousFat
        this.bodyWater = bodyWater
        this.waterContent = waterContent
        this.skeletalMuscleRate = skeletalMuscleRate
        this.boneMass = boneMass
        this.proteinProportion = proteinProportion
        this.proteinMass = proteinMass
        this.basalMetabolicRate = basalMetabolicRate
    }

    constructor(
        bmi: Int,
        bodyFatRate: Int,
        fatRate: Int,
        ffm: Int,
        muscleRate: Int,
        muscleMass: Int,
        subcutaneousFat: Int,
        bodyWater: Int,
        waterContent: Int,
        skeletalMuscleRate: Int,
        boneMass: Int,
        proteinProportion: Int,
        proteinMass: Int,
        basalMetabolicRate: Int
    ) {
        // Each input counts tenths, so bmi = 225 gives 225 / 10f = 22.5f, and floatScale then
        // drops anything past one decimal.
        this.BMI = floatScale(bmi / 10f)
        this.bodyFatRate = floatScale(bodyFatRate / 10f)
        this.fatRate = floatScale(fatRate / 10f)
        FFM = floatScale(ffm / 10f)
        this.muscleRate = floatScale(muscleRate / 10f)
        this.muscleMass = floatScale(muscleMass / 10f)
        this.subcutaneousFat = floatScale(subcutaneousFat / 10f)
        this.bodyWater = floatScale(bodyWater / 10f)
        this.waterContent = floatScale(waterContent / 10f)
        this.skeletalMuscleRate = floatScale(skeletalMuscleRate / 10f)
        this.boneMass = floatScale(boneMass / 10f)
        this.proteinProportion = floatScale(proteinProportion / 10f)
        this.proteinMass = floatScale(proteinMass / 10f)
        this.basalMetabolicRate = floatScale(basalMetabolicRate / 10f)
    }

    companion object {
        // Truncates to one decimal place; scale is not applied
        fun floatScale(a: Float, scale: Int = 1): Float {
            // Multiplying by ten and calling toInt drops the fraction toward zero, so 3.76f gives
            // 37.6, then 37, then 3.7f, and -1.25f gives -12, then -1.2f. toInt clamps results
            // outside the Int range and turns NaN into 0.
            val t = (a * 10).toInt()
            return t / 10.0f
        }
    }


    override fun toString(): String {
        // Uses fixed labels rather than resource strings, so it works without the application
        // instance and reads the same in every language. duration, idType, id and timeBean are
        // left out.
        return "BodyComponent(" +
                "BMI=" + BMI +
                ", 体脂率=" + bodyFatRate +
                ", 脂肪率=" + fatRate +
                ", 去脂体重=" + FFM +
                ", 肌肉率=" + muscleRate +
                ", 肌肉量=" + muscleMass +
                ", 皮下脂肪=" + subcutaneousFat +
                ", 体内水分=" + bodyWater +
                ", 含水量=" + waterContent +
                ", 骨骼肌率=" + skeletalMuscleRate +
                ", 骨量=" + boneMass +
                ", 蛋白质占比=" + proteinProportion +
                ", 蛋白质量=" + proteinMass +
                ", 基础代谢率=" + basalMetabolicRate +
                ")"
    }

    /**
     * Each label is read from the application's resources on first access and then kept for this
     * instance. ZalteViaApplication.instance must therefore be set before any level description is
     * requested, and a later language change does not reach labels already read.
     */
    private val underweight by lazy {
        ZalteViaApplication.instance.resources.getString(R.string.bmi_stand_0)
    }
    private val healthyWeight by lazy {
        ZalteViaApplication.instance.resources.getString(R.string.bmi_stand_1)
    }
    private val slightlyOverweight by lazy {
        ZalteViaApplication.instance.resources.getString(R.string.bmi_stand_2)
    }

    /**
     * Public, unlike most of the labels, and shared by every low result below.
     */
    val low by lazy {
        ZalteViaApplication.instance.resources.getString(R.string.ai_body_composition_bmi_low)
    }
    private val normal by lazy {
        ZalteViaApplication.instance.resources.getString(R.string.ai_body_composition_bmi_normal)
    }
    private val overweight by lazy {
        ZalteViaApplication.instance.resources.getString(R.string.ai_body_composition_bmi_overweight)

    }
    private val obesity by lazy {
        ZalteViaApplication.instance.resources.getString(R.string.ai_body_composition_bmi_obesity)
    }
    private val standard by lazy {
        ZalteViaApplication.instance.resources.getString(R.string.ai_body_composition_bmi_standard)
    }
    private val excellent by lazy {
        ZalteViaApplication.instance.resources.getString(R.string.ai_body_composition_bmi_excellent)
    }

    /**
     * Also public; in this class only getSubcutaneousFatLevelDes returns it.
     */
    val high by lazy {
        ZalteViaApplication.instance.resources.getString(R.string.alalysis_state_high)
    }



    /**
     * BMI值的等级说明
     */
    fun getBMILevelDes(): String {
        // Branches are checked in order with Double literals against the Float value, so 18.4
        // gives underweight and 24.0 gives slightlyOverweight.
        return when {
            BMI < 18.5 -> underweight
            BMI >= 18.5 && BMI < 24.0 -> healthyWeight
            BMI >= 24.0 && BMI < 28.0 -> slightlyOverweight
            BMI >= 28.0 && BMI < 1114f -> overweight
            else -> overweight
        }
    }

    /**
     * 体脂率值的等级说明
     *
     * @param sex 性别(true:男)
     */
    fun getBodyFatRateLevelDes(sex: Boolean): String {
        // true selects the first table. Branches are tried in order and the first match wins, so
        // 22.0 gives healthyWeight and 29.0 gives slightlyOverweight.
        return if (sex) {
            when {
                bodyFatRate < 17.0 -> underweight
                bodyFatRate < 23.0 -> healthyWeight
                bodyFatRate < 30.0 -> slightlyOverweight
                bodyFatRate in 30.0..48.0 -> overweight
                else -> overweight
            }
        } else {
            // This table is used when sex is false, so 31.9 gives healthyWeight and 32.0 gives
            // slightlyOverweight.
            when {
                bodyFatRate < 25.0 -> underweight
                bodyFatRate < 32.0 -> healthyWeight
                bodyFatRate < 40.0 -> slightlyOverweight
                bodyFatRate in 40.0..48.0 -> overweight
                else -> overweight
            }
        }
    }

    /**
     * 身体组成FFM值的等级说明
     */
    fun getFFMLevelDes(): String {
        // Both ends of the range are inclusive, so 45.8 and 55.9 give standard. Anything above
        // 55.9 gives excellent, and so does NaN, because it fails both tests.
        return when {
            FFM < 45.8f -> low
            FFM in 45.8f..55.9f -> standard
            else -> excellent
        }
    }

    /**
     * 肌肉率值的等级说明
     */
    fun getMuscleRateLevelDes(): String {
        return when {
            // 68.1 and 84.8 both count as standard, and only values above 84.8 reach excellent.
            muscleRate < 68.1f -> low
            muscleRate in 68.1f..84.8f -> standard
            else -> excellent
        }
}

    /**
     * 肌肉量值的等级说明
     */
    fun getMuscleMassLevelDes(): String {
        return when {
            // 40.8 and 50.8 are both standard, while 50.9 gives excellent.
            muscleMass < 40.8f -> low
            muscleMass in 40.8f..50.8f -> standard
            else -> excellent
        }
    }

    /**
     * 皮下脂肪率值的等级说明
     */
    fun getSubcutaneousFatLevelDes(): String {
        return when {
            // Uses normal and high rather than standard and excellent, so any value above 16.7 is
            // reported as high.
            subcutaneousFat < 8.6 -> low
            subcutaneousFat in 8.6f..16.7f -> normal
            else -> high
        }
    }

    /**
     * 体内水分值的等级说明
     */
    fun getBodyWaterLevelDes(): String {
        return when {
                // The range is a Double range tested against the Float value, and anything past
                // 66.6 gives excellent.
                bodyWater < 53.4 -> low
                bodyWater in 53.4..66.6 -> standard
                else -> excellent
            }
    }

    /**
     * 骨骼肌率值的等级说明
     */
    fun getSkeletalMuscleRateLevelDes(): String {
        return when {
                // 25.0 and 35.0 both give standard.
                skeletalMuscleRate < 25.0f -> low
                skeletalMuscleRate in 25.0f..35.0f -> standard
                else -> excellent
            }
    }

    /**
     * 骨量值的等级说明
     */
    fun getBoneMassLevelDes(): String {
        return when {
                // The lower test uses a Double literal and the range uses Float ones, and 2.9f
                // still lands in standard.
                boneMass < 2.9 -> low
                boneMass in 2.9f..3.7f -> standard
                else -> excellent
            }
    }

    /**
     * 蛋白质占比值的等级说明
     */
    fun getProteinProportionLevelDes(): String {
        return when {
            // 14.1f counts as standard, while 17.8 gives excellent.
            proteinProportion < 14.1 -> low
            proteinProportion in 14.1f..17.7f -> standard
            else -> excellent
        }
    }

    /**
     * 基础代谢率值的等级说明
     */
    fun getBasalMetabolicRateLevelDes(): String {
        return when {
            // Any value of 1619 or more gives excellent, including values past the range.
            basalMetabolicRate < 1619.0f -> low
            basalMetabolicRate in 1619.0..14995.0 -> excellent
            else -> excellent
        }
    }
}
