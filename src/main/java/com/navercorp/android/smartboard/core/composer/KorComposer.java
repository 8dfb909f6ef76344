package com.navercorp.android.smartboard.core.composer;

/**
 * Base for all composers. buffer holds the text still being composed.
 */
public abstract class KorComposer {

	protected StringBuffer buffer = new StringBuffer();
	protected ComposeListener listener = null;
	protected boolean finished = false;
	protected int type = 0;

	/**
	 * Empties the buffer and returns what it held. Returns null when nothing is pending.
	 */
	public String commit() {
		if (!isEmpty()) {
			String text = buffer.toString();
			buffer.setLength(0);
			return text;
		}

		return null;
	}

	public boolean isReady() {
		return false;
	}

	/**
	 * Returns null for a null or empty string, otherwise a one-character string.
	 */
	protected String lastChar(String s) {
		if (s == null || s.length() < 1) {
			return null;
		}
		return s.substring(s.length() - 1);
	}

	/**
	 * @return type
	 */
	public int getType() {
		return type;
	}

	/**
	 * 현재 모드에 가능한 입력(-> 한국어, 영문 등)
	 * @param keyCode 
	 */
	protected abstract boolean acceptsKey(int keyCode);

	/**
	 * Keys -706 and -2016 cycle punctuation. If the buffer is exactly one mark, it advances . → ,
	 * → ? → ! → . and so on. For example, a buffer of "," becomes "?". Any other buffer gets "."
	 * appended. Returns true only for these two keys.
	 */
	protected boolean handlePunctuation(int keyCode){
		if(keyCode == -706 ||
				keyCode == -2016){
			if (buffer.length() == 1) {
				final String last = lastChar(buffer.toString());
				int index = -1;
				if(last != null){
					// a single pending mark is replaced by the next one in the cycle
					switch (last){
						case ".":
							index = 2;
							break;
						case "?":
							index = 3;
							break;
						case ",":
							index = 1;
							break;
						case "!":
							index = 0;
							break;
					}

					switch (index){
						case 0:
							replaceLast(".");
							break;
						case 1:
							replaceLast("?");
							break;
						case 2:
							replaceLast(",");
							break;
						case 3:
							replaceLast("!");
							break;
						default:
							buffer.append(".");
							break;
					}
				}else{
					buffer.append(".");
				}
			} else {
				buffer.append(".");
			}

			return true;
		}
		return false;
	}

	public boolean isEmpty() {
		return (buffer.length() == 0);
	}

	/**
	 * True when the last pending character is one of . ! ? ,
	 */
	protected boolean isPunctuation() {
		if (lastChar(buffer.toString()) == null) {
			return false;
		}

		String last = lastChar(buffer.toString());
		boolean result = false;
		switch (last){
			case ".":
			case "!":
			case "?":
			case ",":
				result = true;
				break;
		}

		return result;
	}

	protected abstract String processInput(int code);

	/**
	 * True when the key was a composing key handled here (the punctuation cycle), so the caller
	 * leaves its own composing alone.
	 */
	protected boolean isComposingKey(int code) {
		return handlePunctuation(code);
	}

	/**
	 * Re-reads the options the composer depends on.
	 */
	public void updateSettings() {
		// Do nothing
	}

	protected boolean isLocked() {
		return false;
	}

	/**
	 * 입력이 완료 후 최종 상태 반환
	 */
	protected abstract String finishComposition();

	public boolean isFinished() {
		return finished;
	}

	public boolean canAppend(String added) {
		return false;
	}

	/**
	 * 마지막 문자 변경
	 * @param string
	 */
	protected void replaceLast(String string) {
		// No-op on an empty buffer, so nothing is appended either.
		if (buffer.length() < 1) {
			return;
		}

		buffer.setLength(buffer.length() - 1);
		buffer.append(string);
	}

	public void setText(String text) {
		buffer.setLength(0);
		buffer.append(text);
	}

	public void setListener(ComposeListener listener) {
		this.listener = listener;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public void onActivate() {
		// Do nothing
	}

	public void onDeactivate() {
		// Do nothing
	}

	public interface ComposeListener {

		void onComposeChanged();
	}
}
