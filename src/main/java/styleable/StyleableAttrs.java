/*
 * Holds a single constant: an array of 22 integer attribute resource ids in ascending order. The
 * reference is final, but any code can still reassign the array's elements.
 */
package styleable;

public final class StyleableAttrs {
    // Attribute resource ids of a styleable.
    public static final int[] attrIds = new int[] {
        2130969630,
        2130969631,
        2130969635,
        2130969636,
        2130969637,
        2130969638,
        2130969639,
        2130969640,
        2130969649,
        2130969660,
        2130969673,
        2130969676,
        2130969677,
        2130969678,
        2130969680,
        2130969681,
        2130969682,
        2130969683,
        2130969684,
        2130969685,
        2130969686,
        2130969687,
    };
}
