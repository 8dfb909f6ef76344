package com.navercorp.search.mobile.library.dataanalyzer.result;

/**
 * One guessed button of the touch analyzer: x is the key index of the keyboard's current layout
 * (the index the touch events were recorded with). Native code fills it.
 */
public final class TouchAnalyzerResult {

	private int x = 0;

	/**
	* 추측된 버튼 번호.
	* @return 키 인덱스.
	*/
	public int getX() {
		return x;
	}

	public void setX(final int value) {
		this.x = value;
	}

}
