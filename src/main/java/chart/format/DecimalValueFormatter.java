/*
 * Formats chart values with digit grouping and a fixed number of fraction digits, all set by one
 * DecimalFormat pattern built in the constructor.
 */
package chart.format;

import java.text.DecimalFormat;

import t3.a_2;

/**
 * 为值创建一个自定义ValueFormatter 保证最小的小数个数
 * 使用该类，它总是在给定的小数位数之后加上0。 例如:12.000、123,412.500
 */
public final class DecimalValueFormatter implements ValueFormatter {

    public final DecimalFormat formatter;
    public final int decimals;

    /***小数位数
     */
    public DecimalValueFormatter(int decimals){
        super();

        this.decimals = decimals;
        StringBuffer buf = new StringBuffer();
        // With decimals 0 or below the loop adds nothing, so no point is written and 2.5 formats
        // as 2 under DecimalFormat's default half-even rounding.
        for (int i = 0; i < decimals; ++i) {
            if( i == 0 )
                buf.append(".");

            buf.append("0");
        }

        formatter = new DecimalFormat("###,###,###,##0" + buf.toString());
    }

    @Override
    public String getFormattedValue(float value, a_2 axis){
        // The axis is not consulted, and the float is widened to double before formatting.
        return formatter.format(value);
    }
}
