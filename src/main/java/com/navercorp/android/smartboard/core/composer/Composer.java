/*
 * Selects, creates and caches one DefaultComposer per keyboard type code, then forwards composing
 * calls to whichever one is current. selectComposer is the entry point: it moves the caller's
 * listener onto the chosen composer and flushes pending text when the type changes. Until it first
 * runs, most forwarding methods return null, false or 0, or do nothing. The constructor registers
 * this object with the LanguageManager singleton, whose onChangeShowingKeyboardType callback sets
 * two flags about the previewed keyboard. acceptsCharacter and acceptsString use the current
 * composer directly, so selectComposer must have run first.
 */
package com.navercorp.android.smartboard.core.composer;

import android.content.Context;

import com.navercorp.android.smartboard.core.interfaces.OnShowingKeyboardTypeChangeListener;
import com.navercorp.android.smartboard.core.keyboard.KeyboardManager;
import com.navercorp.android.smartboard.core.keyboard.LanguageManager;

import java.util.HashMap;
import java.util.Map;

public class Composer implements OnShowingKeyboardTypeChangeListener {
	/**
	 * Keyboard type codes compared against the value passed to selectComposer; NONE maps to
	 * NoComposingComposer, and any code not listed here falls back to AlphabetComposer.
	 */
	private static final int NONE = -1;
	private static final int KOR_DUBULSIK = 102;
	private static final int KOR_DANMOUM_373 = 103;
	private static final int KOR_DANMOUM_434 = 104;
	private static final int KOR_CHUNJIIN_333 = 110;
	private static final int KOR_CHUNJIIN_431 = 120;
	private static final int KOR_NARATGUL = 130;
	private static final int KOR_VEGA = 140;
	private static final int ENG_QWERTY = 101;
	private static final int JPN_QWERTY_12KEY = 142;
	private static final int JPN_QWERTY_ROME = 141;
	
	/**
	 * Type last passed to selectComposer; starts at 0 and is separate from the composer's own
	 * keyboardType read by getKeyboardType.
	 */
	private int keyboardType;
	private Context context;
	/**
	 * Holds one composer per type code for this object's lifetime, so a composer reused after a
	 * switch still has its old buffer unless it is flushed.
	 */
	private Map<Integer, DefaultComposer> composerCache = new HashMap<Integer, DefaultComposer>();
	private DefaultComposer currentComposer = null;
	/**
	 * Both flags are set only by onChangeShowingKeyboardType and describe the previewed keyboard,
	 * not the one chosen in selectComposer.
	 */
	private boolean specialKeyboardShown = false;
	private boolean jpn12KeyShown = false;
	
	public DefaultComposer selectComposer(int keyboardType,
			DefaultComposer.OnComposerListener listener) {
		// The old type is kept so that composers are flushed only when the type actually changes.
		int orgKeyboardType = this.keyboardType;
		this.keyboardType = keyboardType;

		// Clearing the listener stops the composer being left behind from still reporting to the
		// caller.
		if (this.currentComposer != null) {
			this.currentComposer.setListener(null);
		}

		DefaultComposer composer = this.composerCache.get(keyboardType);
		if (composer == null) {
			if (keyboardType == NONE) {
				composer = new NoComposingComposer();
			} else if (keyboardType == ENG_QWERTY) {
				composer = new AlphabetComposer();
			} else if (keyboardType == KOR_DUBULSIK) {
				composer = new KorDubulsikComposer();
			} else if (keyboardType == KOR_DANMOUM_373) {
				composer = new KorDanmoumComposer();
			} else if(keyboardType == KOR_DANMOUM_434) {
				composer = new KorDanmoumPlusComposer();
			} else if (keyboardType == KOR_CHUNJIIN_333) {
				composer = new KorChunjiinComposer();
			} else if (keyboardType == KOR_CHUNJIIN_431) {
				composer = new KorChunjiinPlusComposer();
			} else if (keyboardType == KOR_NARATGUL) {
				composer = new KorNaratgulComposer();
			} else if (keyboardType == KOR_VEGA) {
				composer = new KorVegaComposer();
			} else if (keyboardType == JPN_QWERTY_12KEY) {
				composer = new Jpn12KeyComposer();
			} else if (keyboardType == JPN_QWERTY_ROME) {
				composer = new JpnRomeComposer();
			} else {
				composer = new AlphabetComposer();
			}

			this.composerCache.put(keyboardType, composer);
		}
		// Example: switching from 101 to 102 flushes the AlphabetComposer here, then the
		// KorDubulsikComposer below; selecting 102 again flushes neither and only re-sets the
		// listener. The flushed text is not passed back to the caller.
		if (orgKeyboardType != this.keyboardType && currentComposer != null) {
			currentComposer.flush();
		}

		this.currentComposer = composer;
		this.currentComposer.setListener(listener);

		// Flushing the newly selected composer clears any text it still held from an earlier time
		// it was current.
		if (orgKeyboardType != this.keyboardType && currentComposer != null) {
			currentComposer.flush();
		}
		return this.currentComposer;
	}

	public Composer(Context context) {
		this.context = context;
		LanguageManager.getInstance().setKeyboardTypeListener(this);
	}

	public boolean isComposerEmpty() {
		if (this.currentComposer != null) {
			return this.currentComposer.isEmpty();
		}
		return true;
	}

	public void flushComposing() {
		if (this.currentComposer != null) {
			this.currentComposer.flush();
		}
	}

	public String composeKey(int key) {
		if (this.currentComposer != null) {
			return this.currentComposer.composeKey(key);
		}
		return null;
	}

	public String getComposingText() {
		if (this.currentComposer != null) {
			return this.currentComposer.getComposingText();
		}
		return null;
	}

	public boolean acceptsCharacter(int key) {
		return this.currentComposer.acceptsCharacter(key);
	}

	public boolean acceptsString(String string) {
		return this.currentComposer.acceptsString(string);		
	}
	
	/**
	 * Returns the raw buffer contents, while getComposingText returns whatever the subclass
	 * builds; null when no composer is selected.
	 */
	public String getComposingBuffer() {
		if (this.currentComposer != null && this.currentComposer.composingBuffer != null) {
			return this.currentComposer.composingBuffer.toString();
		}
		return null;
	}

	public void setComposingText(String text) {
		if (this.currentComposer != null) {
			this.currentComposer.setComposingText(text);
		}
	}

	/**
	 * True only for codes 110 and 140; code 120 is reported by isChunjiinPlus instead.
	 */
	public boolean isChunjiinOrVega() {
		if (NONE == this.keyboardType) {
			return false;
		}
		context.getResources();
		boolean ret = (this.keyboardType == KOR_CHUNJIIN_333)
				|| (this.keyboardType == KOR_VEGA);
		return ret;
	}

	public boolean isChunjiinPlus() {
		if (NONE == this.keyboardType) {
			return false;
		}
		boolean ret = (this.keyboardType == KOR_CHUNJIIN_431);
		return ret;
	}

	public boolean isPendingFinish() {
		if (this.currentComposer == null) {
			return false;
		}
		return this.currentComposer.isPendingFinish();
	}

	public boolean endsWithPunctuation() {
		if (this.currentComposer == null) {
			return false;
		}
		return this.currentComposer.endsWithPunctuation();
	}

	public boolean isKoreanKeyboard() {
		return LanguageManager.isKoreanType(this.keyboardType);
	}

	public boolean isJapaneseKeyboard() {
		return LanguageManager.isJapaneseType(this.keyboardType);
	}

	public boolean isDanmoumType() {
		return this.keyboardType == KOR_DANMOUM_373;
	}

	public boolean isDanmoumPlusType() {
		return this.keyboardType == KOR_DANMOUM_434;
	}

	public boolean isDubulsikType() {
		return this.keyboardType == KOR_DUBULSIK;
	}

	public boolean isSpecialKeyboardShown() {
		return this.specialKeyboardShown;
	}

	/**
	 * 12키 보드가 쇼잉되었는지 알려준다.
	 */
	public boolean isJpn12KeyShown() {
		return this.jpn12KeyShown;
	}

	public boolean isJpn12KeyType() {
		return this.keyboardType == JPN_QWERTY_12KEY;
	}

    public boolean isJpnRomeType() {
        return this.keyboardType == JPN_QWERTY_ROME;
    }

    public boolean isSpecialKeyboardType() {
		return KeyboardManager.isJapaneseKana(this.keyboardType);
	}

	public boolean isLocked() {
		if (this.currentComposer == null) {
			return false;
		}
		return this.currentComposer.isLocked();
	}

	public void setLocked(boolean locked) {
		if (this.currentComposer != null) {
			this.currentComposer.setLocked(locked);
		}
	}

	/**
	 * Reads the type stored inside the current composer through setKeyboardType, not the value
	 * given to selectComposer; 0 when none is selected.
	 */
	public int getKeyboardType() {
		if (this.currentComposer == null) {
			return 0;
		}
		return this.currentComposer.getKeyboardType();
	}

	public void setKeyboardType(int keyboardType) {
		if (this.currentComposer != null) {
			this.currentComposer.setKeyboardType(keyboardType);
		}
	}

	public void detachComposer() {
		if (this.currentComposer != null) {
			this.currentComposer.onDetach();
		}
	}

	public void resetComposer() {
		if (this.currentComposer != null) {
			this.currentComposer.onReset();
		}
	}

	@Override
	public void onChangeShowingKeyboardType(int previewKeyboardType) {
		// The argument is the previewed keyboard type, so isJpn12KeyShown can differ from
		// isJpn12KeyType, which checks the selected type.
		if(KeyboardManager.isJapaneseKana(previewKeyboardType)) {
			this.specialKeyboardShown = true;
		} else {
			this.specialKeyboardShown = false;
		}

		if (JPN_QWERTY_12KEY == previewKeyboardType) {
			this.jpn12KeyShown = true;
		} else {
			this.jpn12KeyShown = false;
		}
	}

    /**
     * instanceof also matches subclasses of AlphabetComposer, which is also what unknown type
     * codes receive.
     */
    public boolean isAlphabetComposer() {
        return currentComposer != null && currentComposer instanceof AlphabetComposer;
    }
}
