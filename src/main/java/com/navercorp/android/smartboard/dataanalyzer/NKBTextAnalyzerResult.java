/*
 * Holds one record from ParseText: three strings, a second text value and a numeric value. Each
 * field has a plain getter and setter with no checks. Fields left unset stay null, or 0.0 for
 * valueN.
 */
package com.navercorp.android.smartboard.dataanalyzer;

public class NKBTextAnalyzerResult {

	private String	text;
	private String	type;
	private String	unit;
	private String	valueT;
	private double	valueN;

	public String GetText() {
		return text;
	}

	public void SetText(String text) {
		this.text = text;
	}

	public String GetType() {
		return type;
	}

	public void SetType(String type) {
		this.type = type;
	}

	public String GetUnit() {
		return unit;
	}

	public void SetUnit(String unit) {
		this.unit = unit;
	}

	public String GetValueT() {
		return valueT;
	}

	public void SetValueT(String valueT) {
		this.valueT = valueT;
	}

	public double GetValueN() {
		return valueN;
	}

	public void SetValueN(double valueN) {
		this.valueN = valueN;
	}
}
