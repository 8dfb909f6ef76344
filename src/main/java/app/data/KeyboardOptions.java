/*
 * Carries the keyboard's option flags, long-press timing, symbol keypad type and quality number as
 * one Gson-mapped record. Its single constructor copies eighteen arguments into the eighteen
 * fields in declaration order.
 */
package app.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KeyboardOptions {
    @SerializedName("numberKeys")
    @Expose
    public boolean numberKeys;
    @SerializedName("showNumberKeyForTen")
    @Expose
    public boolean showNumberKeyForTen;
    /**
     * The JSON key is spelled showNumberKeyForQWERY while the field is showNumberKeyForQwerty.
     * Renaming the field is harmless, but changing the annotation stops JSON written with this key
     * from being read into it.
     */
    @SerializedName("showNumberKeyForQWERY")
    @Expose
    public boolean showNumberKeyForQwerty;
    @SerializedName("qwertyFirstCapital")
    @Expose
    public boolean qwertyFirstCapital;
    @SerializedName("dubulsikRollingS")
    @Expose
    public boolean dubulsikRollingS;
    /**
     * Stored as a double, so JSON numbers with a fraction are kept. This class does not fix its
     * unit.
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
    /**
     * Here too the JSON key, useSystemfont, differs in case from the field name, so anything
     * reading the JSON by key must use the annotation's spelling.
     */
    @SerializedName("useSystemfont")
    @Expose
    public boolean useSystemFont;
    /**
     * Stored as a raw int code with no range check, and the same holds for myboxQuality.
     */
    @SerializedName("numSymKeyboardType")
    @Expose
    public int numSymKeyboardType;
    @SerializedName("showAutoTextList")
    @Expose
    public boolean showAutoTextList;
    @SerializedName("darkMode")
    @Expose
    public boolean darkMode;
    @SerializedName("myboxQuality")
    @Expose
    public int myboxQuality;
    @SerializedName("horNumber")
    @Expose
    public boolean horNumber;

    /**
     * All eighteen parameters are positional and most are boolean, so swapping two adjacent flags
     * still compiles without warning. Check each argument against the field list.
     */
    public KeyboardOptions(boolean numberKeys, boolean showNumberKeyForTen, boolean showNumberKeyForQwerty, boolean qwertyFirstCapital, boolean dubulsikRollingS, double longPressTimeInterval, boolean twiceSpaceDot, boolean danmoumPlusRollingE, boolean quickWord, boolean chunjiinPlusSwapDoubleS, boolean subTitle, boolean qwertyDotKey, boolean useSystemFont, int numSymKeyboardType, boolean showAutoTextList, boolean darkMode, int myboxQuality, boolean horNumber) {
        this.numberKeys = numberKeys;
        this.showNumberKeyForTen = showNumberKeyForTen;
        this.showNumberKeyForQwerty = showNumberKeyForQwerty;
        this.qwertyFirstCapital = qwertyFirstCapital;
        this.dubulsikRollingS = dubulsikRollingS;
        this.longPressTimeInterval = longPressTimeInterval;
        this.twiceSpaceDot = twiceSpaceDot;
        this.danmoumPlusRollingE = danmoumPlusRollingE;
        this.quickWord = quickWord;
        this.chunjiinPlusSwapDoubleS = chunjiinPlusSwapDoubleS;
        this.subTitle = subTitle;
        this.qwertyDotKey = qwertyDotKey;
        this.useSystemFont = useSystemFont;
        this.numSymKeyboardType = numSymKeyboardType;
        this.showAutoTextList = showAutoTextList;
        this.darkMode = darkMode;
        this.myboxQuality = myboxQuality;
        this.horNumber = horNumber;
    }
}
