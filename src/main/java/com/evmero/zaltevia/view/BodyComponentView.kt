/*
 * A ConstraintLayout that shows one body-composition entry: name, assessment level, value with
 * unit, a coloured card, and either a proportion text or an icon. Fields are first filled from XML
 * attributes during construction, and later by one of three setData overloads. Each overload
 * writes the fields and then calls setData2Views, which pushes every field to the inflated child
 * views. The init order matters: inflate must come before initViews looks up the children, and
 * initAttrs must fill the fields before setData2Views shows them. viewType 0 selects text mode;
 * any other value selects image mode.
 */
package com.evmero.zaltevia.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.orhanobut.logger.Logger
import com.evmero.zaltevia.R
import com.evmero.zaltevia.StyleableAttrIds
import com.evmero.zaltevia.util.LButil

class BodyComponentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var tvComponentName: TextView
    private lateinit var tvAssessLevel: TextView
    private lateinit var tvComponentValue: TextView
    private lateinit var tvComponentUnit: TextView
    private lateinit var tvProportion: TextView
    private lateinit var cv: CardView
    private lateinit var ivBC: ImageView

    var w = 0//占比条宽
    var h = 0//占比条高
    var textSize = 0f //文字大小

    var componentName: String = ""
    var assessLevel: String = ""
    var bcValue: String = ""
    var bcUnit: String = ""
    var proportion: String? = null
    var bcvColor = Color.parseColor("#6CAEFB")//身体组成显示的主色

    private val unitKg = "Kg"
    private val unitLbs = "Lbs"

    val halfColor = Color.parseColor("#66FFFFFF")
    var componentDrawable: Drawable? = null//身体组成图标drawable
    var viewType = 0//视图类型 0 文字 1 图片
    var attrs1: AttributeSet? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_body_conponent, this, true)
        initAttrs(attrs)
        initViews()
        setData2Views()

    }

    /**
     * Returns weightKg unchanged unless isLbs is set, in which case the value is widened to Double
     * and passed to LButil.kgToLBKG.
     */
    private fun getRealWeight(isLbs: Boolean = false, weightKg: Float): Float {
        return if (isLbs) {
            LButil.kgToLBKG(weightKg.toDouble())
        } else {
            weightKg
        }
    }

    private fun initAttrs(attrs: AttributeSet?) {
        // When the view is created in code with no attributes, every field keeps its declared
        // default, and the log below still runs.
        if (attrs != null) {
            // attribute indices within the body component styleable array
            context.obtainStyledAttributes(
                attrs,
                StyleableAttrIds.bodyComponentViewAttrIds
            )
                .apply {
                    // The numbers are positions in StyleableAttrIds.bodyComponentViewAttrIds. An
                    // absent string attribute keeps the current value, except proportion, which
                    // becomes null when unset.
                    componentName =
                        getString(5)
                            ?: componentName
                    assessLevel =
                        getString(0)
                            ?: assessLevel
                    bcValue = getString(2)
                        ?: bcValue
                    bcUnit =
                        getString(1)
                            ?: bcUnit
                    proportion = getString(6)
                    bcvColor =
                        getColor(3, bcvColor)
                    componentDrawable = getDrawable(
                        4
                    )
                    viewType = getInt(
                        7,
                        0
                    )
                    // The TypedArray must not be read after recycle, so every value is copied into
                    // fields first.
                    recycle()
                }
        }
        Logger.t("身体成分").e(
            "类型 = " +
                    "${componentName} 评级 = ${assessLevel} 值 = ${bcValue} 单位 = ${bcUnit} 占比 = ${proportion}"
        )
    }

    private fun initViews() {
        // The !! makes construction throw if the inflated layout lacks any of these ids.
        tvComponentName = findViewById<TextView>(R.id.tvComponentName)!!
        tvAssessLevel = findViewById<TextView>(R.id.tvAssessLevel)!!
        tvComponentValue = findViewById<TextView>(R.id.tvComponentValue)!!
        tvComponentUnit = findViewById<TextView>(R.id.tvComponentUnit)!!
        tvProportion = findViewById<TextView>(R.id.tvProportion)!!
        cv = findViewById<CardView>(R.id.cv)!!
        ivBC = findViewById<ImageView>(R.id.ivBC)!!
    }

    private fun setData2Views() {

        tvComponentName.text = componentName
        tvAssessLevel.text = assessLevel
        tvComponentValue.text = bcValue
        tvComponentUnit.text = bcUnit

        cv.setCardBackgroundColor(bcvColor)

        tvComponentName.setTextColor(bcvColor)
        tvAssessLevel.setTextColor(bcvColor)

        // INVISIBLE rather than GONE keeps the hidden view's space in the layout. In image mode
        // with a null drawable, ivBC keeps whatever image it had before.
        if (viewType == 0) {
            //显示文字
            ivBC.visibility = View.INVISIBLE
            tvProportion.visibility = View.VISIBLE
            tvProportion.text = proportion
        } else {
            //显示图片
            ivBC.visibility = View.VISIBLE
            tvProportion.visibility = View.INVISIBLE
            componentDrawable?.let {
                ivBC.setImageDrawable(componentDrawable)
            }

        }
        Logger.t("身体成分").e(
            "--" +
                    "类型 = ${componentName} 评级 = ${assessLevel} 值 = ${bcValue} 单位 = ${bcUnit} 占比 = ${proportion} viewType = $viewType"
        )
    }

    fun setData(
        componentName: String? = null,
        assessLevel: String? = null,
        proportion: String? = null,
        bcValue: String,
        bcUnit: String,
        bcvColor: Int,
        componentDrawable: Drawable? = null
    ) {

        // A null argument keeps the current value. For example, setData(bcValue = "20", bcUnit =
        // "%", bcvColor = c) replaces only the value, unit and colour.
        this.componentName = componentName?.let { componentName } ?: this.componentName
        this.assessLevel = assessLevel?.let { assessLevel } ?: this.assessLevel
        this.proportion = proportion?.let { proportion } ?: this.proportion
        this.bcUnit = bcUnit
        this.bcValue = bcValue
        this.bcvColor = bcvColor
        // A drawable switches to image mode. Without one, text mode is used and a still-null
        // proportion falls back to "12%". Passing null never clears a stored drawable.
        componentDrawable?.let {
            this.componentDrawable = componentDrawable
            viewType = 1
        } ?: run {
            viewType = 0
            this.proportion = this.proportion ?: "12%"
        }



        setData2Views()
    }

    /**
     * @param weightKg 体重 默认Kg
     * @param isLbs 默认false，是否为lbs单位；如果是，则计算lbs值
     */
    fun setData(assessLevel: String, weightKg: Float, proportion: Float, isLbs: Boolean = false) {
        this.assessLevel = assessLevel
        // Float.toString is used as is, so 60f shows as "60.0".
        this.bcValue = getRealWeight(isLbs,weightKg).toString()
        this.bcUnit = if (isLbs) unitLbs else unitKg
        // The check tests the first decimal digit. For 25.0, 250 % 10 = 0 gives "25%". For 25.5,
        // 255 % 10 = 5 gives "25.5%". A value like 25.04 also truncates to 250 and shows "25%".
        this.proportion =
            if ((proportion * 10).toInt() % 10 == 0) "${proportion.toInt()}%"
            else "${proportion}%"
        this.viewType = 0
        // A negative proportion forces image mode, where the proportion text is hidden.
        if (proportion < 0) {
            viewType = 1
        }
        setData2Views()
    }

    /**
     * Shows a bare number in image mode and clears proportion, leaving name and unit untouched.
     * For example, 18.0 gives "18", and 18.25 (182 % 10 = 2) gives "18.25".
     */
    fun setData(assessLevel: String, number: Float) {
        this.bcValue =
            if ((number * 10).toInt() % 10 == 0) number.toInt().toString() else number.toString()
        this.assessLevel = assessLevel
        this.proportion = null
        this.viewType = 1
        setData2Views()

    }
}
