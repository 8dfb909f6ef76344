/*
 * Mutable holder for one token's text, type and yomi, the element type of the list that
 * CydeVikInterface.execute returns.
 */
package com.navercorp.search.mobile.library.cydevik.result;

public final class CydeVikToken {
	
	private String text = null;
	private String type = null;
	private String yomi = null;
	
	/**
	 * Leaves all three fields null, so each getter returns null until its setter runs.
	 */
	public CydeVikToken() {}
	
	public CydeVikToken(final String text, final String type, final String yomi) {
		this.text = text;
		this.type = type;
		this.yomi = yomi;
	}
	
	public String getText() {
		return text;
	}
	
	public String getType() {
		return type;
	}
	
	public String getYomi() {
		return yomi;
	}
	
	public void setText(final String value) {
		this.text = value;
	}
	
	public void setType(final String value) {
		this.type = value;
	}
	
	public void setYomi(final String value) {
		this.yomi = value;
	}
	
}
