/*
 * Holds five fixed int arrays and no methods. Each array lists its values in ascending order, and
 * one value appears in both coreAttrs and colorAttrs.
 */
package app.ui.attrs;

/**
 * Abstract, with only static fields, so the arrays are read without an instance.
 */
public abstract class StyleableIds {
    public static final int[] coreAttrs = {
            16843173,
            16843551,
            16844359,
            2130968626,
            2130969268
    };

    public static final int[] sheetAttrs = {
            2130969142,
            2130969143,
            2130969144,
            2130969145,
            2130969146,
            2130969147,
            2130969148,
            2130969149
    };

    public static final int[] bottomSheetAttrs = {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130969139,
            2130969150,
            2130969151,
            2130969152,
            2130970143
    };

    public static final int[] textAttrs = {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
    };

    public static final int[] colorAttrs = {
            16843173,
            16844052
    };
}
