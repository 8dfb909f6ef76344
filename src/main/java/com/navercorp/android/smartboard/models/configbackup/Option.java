/*
 * Holds input option settings from a backup, mostly on/off flags plus a long-press interval and a
 * number/symbol keyboard type, written and read by Gson under the serialized keys. Gson fills an
 * instance made with the no-argument constructor. Code building a backup passes all fifteen values
 * to the other constructor.
 */
package com.navercorp.android.smartboard.models.configbackup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Option {

    @SerializedName("numberKeys")
    @Expose
    public boolean numberKeys;

    @SerializedName("showNumberKeyForTen")
    @Expose
    public boolean showNumberKeyForTen;

    /**
     * The JSON key must stay identical to the one in saved backups; if it is renamed, Gson leaves
     * this flag false when reading older data.
     */
    @SerializedName("showNumberKeyForQWERY")
    @Expose
    public boolean showNumberKeyForQWERY;

    @SerializedName("qwertyFirstCapital")
    @Expose
    public boolean qwertyFirstCapital;

    @SerializedName("dubulsikRollingS")
    @Expose
    public boolean dubulsikRollingS;

    /**
     * A double copied as given, with no unit or range check here.
     */
    @SerializedName("longPressTimeInterval")
    @Expose
    public double longPressTimeInterval;

    @SerializedName("twiceSpaceDot")
    @Expose
    public boolean twiceSpaceDot;

    @SerializedName("danmoumPlusRollingE")
    @Expose
    public boolean danmoumPlusRollingE;

    @SerializedName("quickWord")
    @Expose
    public boolean quickWord;

    @SerializedName("chunjiinPlusSwapDoubleS")
    @Expose
    public boolean chunjiinPlusSwapDoubleS;

    @SerializedName("subTitle")
    @Expose
    public boolean subTitle;

    @SerializedName("qwertyDotKey")
    @Expose
    public boolean qwertyDotKey;

    @SerializedName("useSystemfont")
    @Expose
    public boolean useSystemfont;

    /**
     * An int kept as given with no range check; a missing key reads as 0.
     */
    @SerializedName("numSymKeyboardType")
    @Expose
    public int numSymKeyboardType;

    @SerializedName("showAutoTextList")
    @Expose
    public boolean showAutoTextList;

    /**
     * Used by Gson; all flags start false and numbers 0 before the JSON values are applied.
     */
    public Option() {

    }

    /**
     * Fifteen positional parameters, mostly booleans, map to fields in declared order, so a
     * swapped pair compiles but stores the wrong settings.
     */
    public Option(final boolean numberKeys,
                  final boolean showNumberKeyForTen,
                  final boolean showNumberKeyForQWERY,
                  final boolean qwertyFirstCapital,
                  final boolean dubulsikRollingS,
                  final double longPressTimeInterval,
                  final boolean twiceSpaceDot,
                  final boolean danmoumPlusRollingE,
                  final boolean quickWord,
                  final boolean chunjiinPlusSwapDoubleS,
                  final boolean subTitle,
                  final boolean qwertyDotKey,
                  final boolean useSystemfont,
                  final int numSymKeyboardType,
                  final boolean showAutoTextList) {
        this.numberKeys = numberKeys;
        this.showNumberKeyForTen = showNumberKeyForTen;
        this.showNumberKeyForQWERY = showNumberKeyForQWERY;
        this.qwertyFirstCapital = qwertyFirstCapital;
        this.dubulsikRollingS = dubulsikRollingS;
        this.longPressTimeInterval = longPressTimeInterval;
        this.twiceSpaceDot = twiceSpaceDot;
        this.danmoumPlusRollingE = danmoumPlusRollingE;
        this.quickWord = quickWord;
        this.chunjiinPlusSwapDoubleS = chunjiinPlusSwapDoubleS;
        this.subTitle = subTitle;
        this.qwertyDotKey = qwertyDotKey;
        this.useSystemfont = useSystemfont;
        this.numSymKeyboardType = numSymKeyboardType;
        this.showAutoTextList = showAutoTextList;
    }
}
