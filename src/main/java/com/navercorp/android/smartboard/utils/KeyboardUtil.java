/*
 * Static, stateless helpers for the keyboard service. They build the service's input method id and
 * check it against the system's enabled list and default setting. They detect flag and
 * surrogate-pair emoji at the end of text or before the cursor, and map editor actions to
 * enter-key icons. The surrogate and flag checks feed getLastCharacterCluster.
 */
package com.navercorp.android.smartboard.utils;

import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.NaverKeyboardService;

import java.util.List;

public class KeyboardUtil {

  /**
   * Replaces the package prefix inside the service class name with a slash, e.g. package
   * "com.example.app" and class "com.example.app.core.Svc" give "com.example.app/.core.Svc". Both
   * enablement checks compare against this exact string.
   */
  public static String getInputMethodId(Context context) {
    String thisPackName = context.getPackageName();
    String thisClassName = NaverKeyboardService.class.getName();
    return thisPackName + thisClassName.replace(thisPackName, "/");
  }

  public static boolean isInputMethodEnabled(Context context) {
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    List<InputMethodInfo> list = imm.getEnabledInputMethodList();
    String id = getInputMethodId(context);

    for (int i = 0; i < list.size(); i++) {
      InputMethodInfo next = list.get(i);
      if (next.getId().equals(id)) {
        return true;
      }
    }

    return false;
  }

  public static boolean isDefaultInputMethod(Context context) {
    String defaultId = Settings.Secure.getString(context.getContentResolver(),
        Settings.Secure.DEFAULT_INPUT_METHOD);
    String id = getInputMethodId(context);
    // A null default setting counts as not default; otherwise this is plain string equality with
    // getInputMethodId.
    return (defaultId == null || !defaultId.equals(id)) ? false : true;
  }

  public static boolean isFlagEmojiBeforeCursor(InputConnection ic, boolean resetFlagEmojiStatus) {
    CharSequence textBeforeCursor;
    // A reset request or a null connection returns false without reading the editor. At most four
    // UTF-16 units are read, which is the length of one flag.
    boolean isFlagEmoji = !resetFlagEmojiStatus
        && ic != null
        && (textBeforeCursor = ic.getTextBeforeCursor(4, 0)) != null
        && isFlagEmoji(textBeforeCursor);
    return isFlagEmoji;
  }

  /**
   * 국기 이모지는 지역 표시 문자(U+1F1E6 ~ U+1F1FF) 2개의 코드포인트로 구성되어
   * 실제 그려지는 모양은 1개이지만 String.length()값은 4로 평가된다. 따라서 이를 하나의 글자로 인식하기 위해서는
   * 0번째와 2번째 위치의 코드포인트가 모두 이 범위에 있는지 확인하면 된다.
   */
  public static boolean isFlagEmoji(CharSequence sequence) {
    // Only the first four units are checked, so longer text that starts with a flag also passes.
    boolean isFlagEmoji = sequence.length() >= 4
        && Character.codePointAt(sequence, 0) >= 0x1F1E6
        && Character.codePointAt(sequence, 0) <= 0x1F1FF
        && Character.codePointAt(sequence, 2) >= 0x1F1E6
        && Character.codePointAt(sequence, 2) <= 0x1F1FF;
    return isFlagEmoji;
  }
  
  /**
   * 마지막 2글자가 서러게이트 쌍으로 구성된 경우 true 리턴
   */
  public static boolean endsWithSurrogatePair(CharSequence sequence) {
    return sequence.length() >= 2
        && Character.isSurrogatePair(sequence.charAt(sequence.length() - 2), sequence.charAt(sequence.length() - 1));
  }
  
  /**
   * 첫 2글자가 서러게이트 쌍으로 구성된 경우 true 리턴
   */
  public static boolean startsWithSurrogatePair(CharSequence sequence) {
    return sequence.length() >= 2 && Character.isSurrogatePair(sequence.charAt(0), sequence.charAt(1));
  }

  public static int getStringResourceId(Context context, String name) {
    String packName = context.getPackageName();
    // getIdentifier returns 0 when this package has no string resource with that name.
    int id = context.getResources().getIdentifier(name, "string", packName);
    return id;
  }
  
  /**
   * 현재 장치의 디스플레이 높이 리턴
   */
  public static int getScreenHeight() {
    // System Resources give the display height in pixels, independent of the caller's context.
    return Resources.getSystem().getDisplayMetrics().heightPixels;        
  }
  
  // Launch input method picker here
  public static void showInputMethodPicker(Context context) {
    InputMethodManager imeManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imeManager != null) {
      imeManager.showInputMethodPicker();
    }
  }

  /**
   * Expects non-empty input, since the fallback takes the last char. Example: "a" plus two
   * regional indicators has length 5, ends in a surrogate pair and its last four units pass
   * isFlagEmoji, so all four are returned. Any other emoji returns two units, and plain text
   * returns one.
   */
  public static String getLastCharacterCluster(CharSequence charSequences) {
    String lastCharCluster = "";

    if (KeyboardUtil.endsWithSurrogatePair(charSequences)) {
      lastCharCluster = charSequences.length() >= 4 && KeyboardUtil.isFlagEmoji(charSequences.subSequence(charSequences.length() - 4, charSequences.length()))
          ? charSequences.subSequence(charSequences.length() - 4, charSequences.length()).toString() // 국기 처리
          : charSequences.subSequence(charSequences.length() - 2, charSequences.length()).toString(); // 일반 이모지 처리

    } else {
      lastCharCluster = charSequences.subSequence(charSequences.length() - 1, charSequences.length()).toString();
    }

    return lastCharCluster;
  }

  public static final int getEnterKeyDrawable(int action) {
    if (action == -1) {
      return R.drawable.ic_key_search;
    }
    // Masking keeps IME_FLAG_NO_ENTER_ACTION, so an action carrying that flag matches no case. For
    // example, IME_ACTION_SEARCH alone gives the search icon, but with the flag it gives the plain
    // enter icon.
    final int actionId = action & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
    switch (actionId) {
      case EditorInfo.IME_ACTION_DONE:
        return R.drawable.ic_voice_o_k;
      case EditorInfo.IME_ACTION_GO:
        return R.drawable.ic_voice_o_k;
      case EditorInfo.IME_ACTION_NEXT:
        return R.drawable.ic_voice_next;
      case EditorInfo.IME_ACTION_SEARCH:
        return R.drawable.ic_key_search;
      case EditorInfo.IME_ACTION_SEND:
        return R.drawable.ic_voice_o_k;
      case EditorInfo.IME_ACTION_PREVIOUS:
        return R.drawable.ic_voice_prev;
      default:
        return R.drawable.ic_v2_key_enter;
    }
  }
}
