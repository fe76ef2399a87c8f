package chart.format;

import t3.a_2;

/**
 * 自定义值和轴标签的接口。 允许重写的类来更改显示在屏幕上的值。
 */

public interface ValueFormatter {

    /**
     * 返回值的格式化字符串。
     * @param value 传过来的值
     * @param axis 正在绘制的轴
     * @return 定制的字符串表示形式
     */
    String getFormattedValue(float value, a_2 axis);
}
