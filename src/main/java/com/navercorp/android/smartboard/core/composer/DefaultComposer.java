/*
 * Keeps the text being composed in a StringBuffer, while subclasses supply key handling, the
 * displayed composing text and the set of accepted characters. flush, setComposingText and the
 * last-character helpers edit that buffer, and cyclePunctuation and endsWithPunctuation build on
 * those helpers. The locked flag and keyboardType are only stored and returned here, and onDetach
 * and onReset are empty hooks.
 */
package com.navercorp.android.smartboard.core.composer;

public abstract class DefaultComposer {

	protected StringBuffer composingBuffer = new StringBuffer();
	/**
	 * Set by Composer.selectComposer and reset to null when another composer is selected; nothing
	 * in this class invokes it.
	 */
	protected OnComposerListener listener = null;
	protected boolean locked = false;
	protected int keyboardType = 0;

	public static interface OnComposerListener {
		void onTimeToFinishComposing();
	}

	public void setListener(OnComposerListener listener) {
		this.listener = listener;
	}

	protected abstract String composeKey(int key);

	/**
	 * Returns the buffered text and empties the buffer; an empty buffer yields null rather than an
	 * empty string.
	 */
	public String flush() {
		if (!isEmpty()) {
			String composingText = this.composingBuffer.toString();
			this.composingBuffer.setLength(0);
			return composingText;
		}
		return null;
	}

	public boolean isEmpty() {
		return this.composingBuffer.length() == 0;
	}

	protected abstract String getComposingText();

	protected abstract boolean acceptsCharacter(int key);

	public boolean acceptsString(String string) {
		return false;
	}

	protected boolean isPendingFinish() {
		return false;
	}

	public void setComposingText(String composingText) {
		this.composingBuffer.setLength(0);
		this.composingBuffer.append(composingText);
	}

	protected void replaceLastChar(String c) {
		if (this.composingBuffer.length() < 1) {
			return;
		}
		// Drops one character and appends all of c, so a longer c makes the buffer grow.
		this.composingBuffer.setLength(this.composingBuffer.length() - 1);
		this.composingBuffer.append(c);
	}

	protected String getLastChar(String s) {
		if (s == null || s.length() < 1) {
			return null;
		}
		return s.substring(s.length() - 1);
	}

	protected boolean cyclePunctuation(int key) {
		// Cycling happens only when the buffer holds exactly one character: "," becomes "?" and
		// "!" becomes ".". Otherwise a period is appended, so "a" becomes "a." and "a." becomes
		// "a..". Either way these keys return true.
		if (key == -706 || key == -2016) // punctuation key cycling . , ? !
		{
			if (this.composingBuffer.length() == 1) {
				final String lastChar = getLastChar(
						this.composingBuffer.toString());
				if (lastChar != null) {
					switch (lastChar) {
					case ".":
						replaceLastChar(",");
						break;
					case ",":
						replaceLastChar("?");
						break;
					case "?":
						replaceLastChar("!");
						break;
					case "!":
						replaceLastChar(".");
						break;
					default:
						this.composingBuffer.append(".");
						break;
					}
				} else {
					this.composingBuffer.append(".");
				}
			} else {
				this.composingBuffer.append(".");
			}
			return true;
		}
		return false;
	}

	protected boolean endsWithPunctuation() {
		String lastChar = getLastChar(this.composingBuffer.toString());
		if (lastChar == null) {
			return false;
		}
		lastChar = getLastChar(this.composingBuffer.toString());
		switch (lastChar) {
		case ".":
		case ",":
		case "?":
		case "!":
			return true;
		}
		return false;
	}

	public boolean isLocked() {
		return this.locked;
	}

	public void setLocked(boolean lock) {
		this.locked = lock;
	}

	public int getKeyboardType() {
		return this.keyboardType;
	}

	public void setKeyboardType(int keyboardType) {
		this.keyboardType = keyboardType;
	}

	public void onDetach() {
		/* intentionally empty . subclass 마다 하고싶은걸 구현하세요. */
	}

	public void onReset() {
		/* intentionally empty . subclass 마다 하고싶은걸 구현하세요. */
	}
}
