package com.navercorp.search.mobile.library.suggestion.result;

/**
 * One candidate of the suggestion engine. The native recommend methods of SuggestionInterface
 * return lists of it, and the keyboard builds its own entries (operators, dates) with setters.
 * category holds one of the SuggestUtil.SUGGEST_ values; pfrom and pto mark the span of the
 * input text that the candidate stands for.
 */
public class SuggestionResult {

	private String keyword = null;
	private int category = 0;
	private int count = 0;
	private int identifier = 0;
	private int pfrom = 0;
	private int pto = 0;

	public String getKeyword() {
		return keyword;
	}

	public int getCategory() {
		return category;
	}

	public int getCount() {
		return count;
	}

	public int getIdentifier() {
		return identifier;
	}

	public int getPfrom() {
		return pfrom;
	}

	public int getPto() {
		return pto;
	}

	public void setKeyword(final String value) {
		this.keyword = value;
	}

	public void setCategory(final int value) {
		this.category = value;
	}

	public void setCount(final int value) {
		this.count = value;
	}

	public void setIdentifier(final int value) {
		this.identifier = value;
	}

	public void setPfrom(final int value) {
		this.pfrom = value;
	}

	public void setPto(final int value) {
		this.pto = value;
	}

}
