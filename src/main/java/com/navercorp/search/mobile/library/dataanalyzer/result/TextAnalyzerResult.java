package com.navercorp.search.mobile.library.dataanalyzer.result;

/**
 * Mutable holder for one analysis result. Until set, type is none, the strings are null and valueN
 * is 0.
 */
public final class TextAnalyzerResult {

	private int type = Type.none;
	private String text = null;
	private String unit = null;
	private String valueT = null;
	/**
	 * A zero valueN looks the same as an unset one; read type to tell them apart.
	 */
	private double valueN = 0;
	
	/**
	* 텍스트를 반환합니다.
	* @return 텍스트.
	*/
	public String getText() {
		return text;
	}
	
	/**
	* 타입을 반환합니다.
	* @return 
	* 정의된 타입 값들 {@link TextAnalyzerResult.Type}
	*/
	public int getType() {
		return type;		
	}
	
	/**
	* 단위를 반환합니다.
	* @return 단위
	*/
	public String getUnit() {
		return unit;
	}
	
	/**
	* Double값을 반환합니다.
	* @return Double값.
	*/
	public double getValueN() {
		return valueN;
	}
	
	/**
	* String값을 반환합니다.
	* @return String값.
	*/
	public String getValueT() {
		return valueT;
	}
	
	public void setText(final String value) {
		this.text = value;
	}
	
	/**
	 * Any int is accepted here; only the constants in Type have a defined meaning.
	 */
	public void setType(final int value) {
		this.type = value;
	}
	
	public void setUnit(final String value) {
		this.unit = value;
	}
	
	public void setValueN(final double value) {
		this.valueN = value;
	}
	
	public void setValueT(final String value) {
		this.valueT = value;
	}
	
	// Static Field.

	public static final class Type {

		public static final int none = 0;
		
		/**
		* 계산식 결과.
		*/
		public static final int calculatedMath = 1;
		
		/**
		* 날짜, 또는 패턴 감지 결과.
		*/
		public static final int extractedDate = 2;
		
		/**
		* 단위 감지 결과.
		*/
		public static final int extractedUnit = 3;
		
		/**
		* 단위 변환 결과.
		*/
		public static final int convertedUnit = 4;
		
		/**
		* 순서형 단위 검출.
		*/
		public static final int extractedReverseUnit = 5;
		
		/**
		* 순서형 단위 변환.
		*/
		public static final int convertedReverseUnit = 6;
		
		/**
		* 질문 분류 결과.
		*/
		public static final int classifiedTextS = 7;
		
		/**
		* 질문 분류 결과.
		*/
		public static final int classifiedTextL = 8;
		
	}
	
}
