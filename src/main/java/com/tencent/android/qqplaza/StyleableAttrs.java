/*
 * Holds five public static int arrays of one, seven, two, two and seven fixed values. The arrays
 * are shared instances, so a write to any element is seen by every reader.
 */
package com.tencent.android.qqplaza;

public final class StyleableAttrs {
    public static final int[] attrsGroup1 = {
        0x7f010004
    };
    public static final int[] attrsGroup2 = {
        0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b
    };
    public static final int[] attrsGroup3 = {
        0x7f010002, 0x7f010003
    };
    public static final int[] attrsGroup4 = {
        0x7f010000, 0x7f010001
    };
    public static final int[] attrsGroup5 = {
        0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012
    };
}
