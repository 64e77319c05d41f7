/*
 * Holds shared int arrays of attribute resource ids, including an empty one.
 */
package unnamed;

public abstract class ThemeAttrIds {

    public static final int[] NO_ATTRS = new int[0];
    /**
     * Its first two ids also appear in THEME_ATTRS.
     */
    public static final int[] EXTRA_ATTRS = {2130968740, 2130968741, 2130968743};
    public static final int[] THEME_ATTRS = {2130968734, 2130968735, 2130968736, 2130968737, 2130968738, 2130968739, 2130968740, 2130968741};
}
