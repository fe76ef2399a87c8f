package app.attrs;

/**
 * Eighteen consecutive ids; callers pick an attribute by its position here.
 */
public final class AttrIds {

    // Attribute ids of a styleable, in resource id order
    public static final int[] ids = {
            2130969532, 2130969533, 2130969534, 2130969535, 2130969536, 2130969537, 2130969538,
            2130969539, 2130969540, 2130969541, 2130969542, 2130969543, 2130969544, 2130969545, 2130969546, 2130969547,
            2130969548, 2130969549
    };

}
