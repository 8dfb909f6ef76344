package com.navercorp.search.mobile.library.dataanalyzer.result;

/**
 * Pairs one candidate character with its weight; weight stays 0 until set.
 */
public final class TouchAnalyzerTextFlowResult {

	private String character = null;
	private double weight = 0;
	
	/**
	* 입력된 글자.
	* @return 글자.
	*/
	public String getCharacter() {
		return character;
	}
	
	/**
	* 이 글자가 입력되어 있을 확률.
	* @return 
	* 입력된 글자가 이 글자일 확률.
	*/
	public double getWeight() {
		return weight;
	}
	
	public void setCharacter(final String value) {
		this.character = value;
	}
	
	public void setWeight(final double value) {
		this.weight = value;
	}
	
}
