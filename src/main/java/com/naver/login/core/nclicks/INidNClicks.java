/*
 * Declares send calls, each keyed by a place string with optional extra fields and returning a
 * success flag. NidNClicks forwards these calls to an implementation.
 */
package com.naver.login.core.nclicks;

import androidx.annotation.Keep;

@Keep
public interface INidNClicks {
	public boolean send(String place);
	public boolean send(String place,int type);
	public boolean send(String place, String entry_conmponent);

	public boolean sendWithParam(String place, String param);

	public boolean sendWithParamAndUrl(String place, String url, String ref);
	public boolean sendWithTheme(String place, String theme, String src);
}
