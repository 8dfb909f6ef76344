package com.navercorp.search.mobile.library.suggestion;

import com.navercorp.search.mobile.library.suggestion.result.SuggestionResult;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loading this class loads the native SuggestionLibrary. All methods lock the class, so only one
 * native call runs at a time.
 */
public final class SuggestionInterface {
	
	static {
		System.loadLibrary("SuggestionLibrary");
	}
	
	public static synchronized native ArrayList<SuggestionResult> recommendHanja(final String input);
	public static synchronized native ArrayList<SuggestionResult> recommendJapanese(final ArrayList<HashMap<String, String>> input, final int size, final boolean single, final boolean readonly, final boolean english, final boolean study);
	public static synchronized native ArrayList<SuggestionResult> recommendText(final String input, final int size, final boolean workDirect, final boolean workCode, final boolean emoji, final boolean study);
	
	/**
	 * index selects the native slot; SuggestionProviderDAO passes an Options index here and treats
	 * any nonzero return as failure.
	 */
	public static synchronized native int loadDatabase(final int index, final String path, final String name);
	/**
	 * Takes the same index that was given to loadDatabase.
	 */
	public static synchronized native void freeDatabase(final int index);
	
	public static synchronized native int saveUserData(int handle);
	public static synchronized native int studyUserText(final String text);
	public static synchronized native int removeForEmoji(final String text, final int index);
	public static synchronized native int removeCandidateText(final String text);
	
	/**
	* @param path
	* @param name
	* @param mode
	* @param factor
	* <br/> 값의 범위 : 0 ~ 10.
	* <br/> 값이 작을 수록 유지되는 데이터의 양이 적어짐.
	* @return
	* <br/> 0: 성공
	* <br/> -1: 데이터베이스를 읽거나 쓰기 위한 포인터를 생성하는데 실패함.
	* <br/> -2: 이미 열려져 있는 데이터베이스를 닫으려고 할 때 실패함.
	* <br/> -3: 이미 열려있는 데이터베이스를 다시 열려고 할 때 실패함.
	* <br/> -4: 데이터베이스 생성 시 문제 발생.
	* <br/> -5: 가지치기 실패.
	* <br/> -6: 가지치기 사이에 백업 실패.
	* <br/> -7: 새롭게 생성된 데이터베이스 복사 실패.
	* <br/> -8: 이미 등록된 임시 파일 삭제 실패.
	* <br/> -9: 임시 파일에 데이터를 백업하려다가 실패함.
	* <br/> -10: 카운트 파일에 데이터를 백업하려다가 실패함.
	*/
	public static synchronized native int reduceUserData(final String path, final String name, final int mode, final int factor);
}
