/*
 * Routes keyboard input to one KorComposer per keyboard type, chosen by selectComposer, and
 * forwards each query and edit to that active composer. Composers are created lazily and cached by
 * type, so returning to a type reuses its instance. The constructor registers with the
 * KeyboardManager singleton, so onKeyboardTypeChanged refreshes the language flags; currentType
 * changes only through selectComposer. Most forwarding methods return a neutral value (null,
 * false, 0, or true for isEmpty) when no composer has been selected yet.
 */
package com.navercorp.android.smartboard.core.composer;

import android.content.Context;

import com.navercorp.android.smartboard.core.keyboard.KeyCodes;
import com.navercorp.android.smartboard.core.keyboard.KeyboardManager;

import java.util.HashMap;
import java.util.Map;

import com.navercorp.android.smartboard.core.interfaces.KeyboardListener;

/**
 * [ 핵심 모듈 부분 ] 
 * Composer 구성을 변경하는 클래스.
 */
public class Composer2 implements KeyboardListener {
	// 상태변수
	private boolean korean = false;
	private boolean japanese = false;
	private boolean jpn12Key = false;

	/**
	 * Last type passed to selectComposer; the type-based queries below read it, not the flags set
	 * by onKeyboardTypeChanged.
	 */
	private int currentType; // 현재 키보드 타입
	private Context context;
	/**
	 * One composer per keyboard type, filled lazily by selectComposer; the map is never cleared
	 * here.
	 */
	private Map<Integer, KorComposer> composers = new HashMap<Integer, KorComposer>();
	private KorComposer activeComposer = null; // 현재 활성화된 Composer

	public Composer2(Context context) {
		this.context = context;
		// 키보드 Listener 설정
		KeyboardManager.getInstance().setListener(this);
	}

	public void setFinished(boolean finished) {
		if (activeComposer != null) {
			activeComposer.setFinished(finished);
		}
	}

	public void onActivate() {
		if (activeComposer != null) {
			activeComposer.onActivate();
		}

	}

	public void onDeactivate() {
		if (activeComposer != null) {
			activeComposer.onDeactivate();
		}

	}

	/**
	 * Only updates the language flags; currentType and the active composer stay as they are until
	 * selectComposer is called.
	 */
	@Override
	public void onKeyboardTypeChanged(int type) {
		// 한국어 여부
		korean = KeyCodes.isKoreanType(type);
		// 일본어 여부
		japanese = KeyCodes.isJapaneseType(type);

		// 일본어-12키 타입일 경우
		if (KeyboardManager.KEYBOARD_TYPE_12KEY == type) {
			jpn12Key = true;
		} else {
			jpn12Key = false;
		}
	}

	public void commit() {
		if (activeComposer != null) {
			activeComposer.commit();
		}
	}

	public String finishComposition() {
		if (activeComposer != null) {
			return activeComposer.finishComposition();
		} else {
			return null;
		}
	}

	public boolean isReady() {
		if (activeComposer == null) {
			return false;
		} else {
			return activeComposer.isReady();
		}
	}

	public String getText() {
		// Reads the composer's buffer directly (same package) instead of committing, so the text
		// stays pending.
		if (activeComposer != null && activeComposer.buffer != null) {
			return activeComposer.buffer.toString();
		} else {
			return null;
		}
	}

	public int getType() {
		if (activeComposer == null) {
			// 0 stands for no composer; otherwise the composer's own type field, set through
			// setType, is returned rather than currentType.
			return 0;
		}
		return activeComposer.getType();
	}

	public String processInput(int code) {
		if (activeComposer != null) {
			return activeComposer.processInput(code);
		} else {
			return null;
		}
	}

	public boolean isAlphabetMode() {
		// English and every unrecognised keyboard type both map to KorAlphabetComposer, so both
		// report alphabet mode.
		return activeComposer != null && activeComposer instanceof KorAlphabetComposer;
	}

	/**
	 * Gets chunjiin or vega state.
	 * 
	 * @return chunjiin or vega state
	 */
	public boolean isChunjiinLike() {
		if (currentType == KeyboardManager.NOT_SELECTED_ID) {
			return false;
		}

		return currentType == KeyboardManager.KEYBOARD_TYPE_CHUNJIIN || currentType == KeyboardManager.KEYBOARD_TYPE_VEGA;
	}

	/**
	 * Gets chunjiin plus state.
	 * 
	 * @return chunjiin plus state
	 */
	public boolean isChunjiinPlus() {
		if (currentType == KeyboardManager.NOT_SELECTED_ID) {
			return false;
		}

		return currentType == KeyboardManager.KEYBOARD_TYPE_CHUNJIIN_INVERTED;
	}

	public boolean acceptsKey(int keyCode) {
		return activeComposer.acceptsKey(keyCode);
	}

	public boolean isDubulsik() {
		return currentType == KeyboardManager.KEYBOARD_TYPE_KOREAN_2SET;
	}

	public boolean isEmpty() {
		if (activeComposer != null) {
			return activeComposer.isEmpty();
		} else {
			return true;
		}
	}

	public boolean isJapaneseLanguage() {
		return KeyboardManager.isJapaneseLanguage(currentType);
	}

	public boolean isJpn12KeyType() {
		return currentType == KeyboardManager.KEYBOARD_TYPE_12KEY;
	}

	public boolean isJpn12KeyActive() {
		return jpn12Key;
	}

	public boolean isJapaneseActive() {
		return japanese;
	}

	public boolean isJpnRomeType() {
		return currentType == KeyboardManager.KEYBOARD_TYPE_ROMAJI;
	}

	public boolean isKoreanLanguage() {
		return KeyboardManager.isKoreanLanguage(currentType);
	}

	public boolean isPunctuation() {
		if (activeComposer == null) {
			return false;
		} else {
			return activeComposer.isPunctuation();
		}
	}

	public boolean isLocked() {
		if (activeComposer == null) {
			return false;
		}
		return activeComposer.isLocked();
	}

	public boolean isFinished() {
		if (activeComposer == null) {
			return false;
		}
		return activeComposer.isFinished();
	}

	public boolean canAppend(String added) {
		return activeComposer.canAppend(added);
	}

	public void setText(String text) {
		if (activeComposer != null) {
			activeComposer.setText(text);
		}
	}

	/**
	 * Selects composer.
	 * 
	 * @param type
	 *            keyboard type
	 * @param listener
	 *            composing change listener
	 * @return composer according to keyboard type
	 */
	public KorComposer selectComposer(final int type, final KorComposer.ComposeListener listener) {

		// Detect keyboard type changed
		final int previousType = currentType;
		// Computed before currentType is overwritten; it decides whether pending text is committed
		// below.
		final boolean changed = previousType != type;

		// Replace current
		currentType = type;

		// Detach listener from current composer
		if (activeComposer != null) {
			// Detach first so the outgoing composer stops notifying the caller's listener after
			// the switch.
			activeComposer.setListener(null);
		}

		// Find next composer
		KorComposer nextComposer = composers.get(type);
		// Cache miss: build the composer for this type; any type not listed falls back to the
		// alphabet composer.
		if (nextComposer == null) {
			if (type == KeyboardManager.NOT_SELECTED_ID) {
				nextComposer = new KorNullComposer();
			} else if (type == KeyboardManager.KEYBOARD_TYPE_ENGLISH) {
				nextComposer = new KorAlphabetComposer();
			} else if (type == KeyboardManager.KEYBOARD_TYPE_KOREAN_2SET) {
				nextComposer = new KorDubulsikComposer();
			} else if (type == KeyboardManager.KEYBOARD_TYPE_DANMOUM) {
				nextComposer = new KorDoubleTapComposer();
			} else if (type == KeyboardManager.KEYBOARD_TYPE_DANMOUM_INV) {
				nextComposer = new KorDanmoumComposer();
			} else if (type == KeyboardManager.KEYBOARD_TYPE_CHUNJIIN) {
				nextComposer = new KorChunjiinComposer();
			} else if (type == KeyboardManager.KEYBOARD_TYPE_CHUNJIIN_INVERTED) {
				nextComposer = new KorChunjiinPlusComposer();
			} else if (type == KeyboardManager.KEYBOARD_TYPE_NARATGUL) {
				nextComposer = new KorNaratgulComposer();
			} else if (type == KeyboardManager.KEYBOARD_TYPE_VEGA) {
				nextComposer = new KorVegaComposer();
			} else if (type == KeyboardManager.KEYBOARD_TYPE_12KEY) {
				nextComposer = new Jpn12KeyComposer();
			} else if (type == KeyboardManager.KEYBOARD_TYPE_ROMAJI) {
				nextComposer = new JpnRomeComposer();
			} else {
				nextComposer = new KorAlphabetComposer();
			}

			// Cached under the requested type, so two different unknown types get two separate
			// alphabet composers.
			composers.put(type, nextComposer);
		}

		// On a real type change the outgoing composer is committed, which empties its buffer
		// through KorComposer.commit; the returned text is not used here.
		if (changed && activeComposer != null) {
			activeComposer.commit();
		}

		activeComposer = nextComposer;
		activeComposer.setListener(listener);

		// The incoming composer is also committed on a change, so a reused cached composer starts
		// with an empty buffer, while reselecting the same type keeps its pending text.
		if (changed) {
			activeComposer.commit();
		}

		return activeComposer;
	}

	public void setType(int type) {
		if (activeComposer != null) {
			activeComposer.setType(type);
		}
	}
}
