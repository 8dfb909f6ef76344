/*
 * Holds one text-analysis outcome as a mutable bean: an int code from the nested Type constants
 * tells which kind of result it is, and the other fields carry a text, a unit, a text value and a
 * numeric value.
 */
package com.navercorp.android.smartboard.dataanalyzer.result;

public final class TextAnalyzerResult {
    /**
     * Result kinds are plain int codes, not an enum; a new instance reports 0 (none) until setType
     * is called, since int fields start at 0.
     */
    public static final class Type {
        public static final int none = 0;
        public static final int calculatedMath = 1;
        public static final int extractedDate = 2;
        public static final int extractedUnit = 3;
        public static final int convertedUnit = 4;
        public static final int extractedReverseUnit = 5;
        public static final int convertedReverseUnit = 6;
        public static final int classifiedTextS = 7;
        public static final int classifiedTextL = 8;
    }

    private int type;
    private String text;
    private String unit;
    private String valueT;
    private double valueN;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getValueT() {
        return valueT;
    }

    public void setValueT(String valueT) {
        this.valueT = valueT;
    }

    public double getValueN() {
        return valueN;
    }

    public void setValueN(double valueN) {
        this.valueN = valueN;
    }
}
