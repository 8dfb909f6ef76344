/*
 * Process-wide mutable static settings shared by the IDP classes: the enabled flag, provider slot
 * count and type codes, result key names, and requested permissions.
 */
package com.naver.login.idp;

import androidx.annotation.Keep;

import java.util.HashSet;
import java.util.Set;

public class NidIDPDefine {

	public static boolean idpEnabled = true;
	public static int idpCount = 0;
	/**
	 * Only the first idpCount entries are read, as type codes 1 or 2.
	 */
	public static int[] idpTypes = new int[4];

	public static String nameKey = "SNS_NAME";
	public static String tokenKey = "SNS_TOKEN";
	public static String idKey = "SNS_ID";
	public static String errorMessageKey = "SNS_ERRORMSG";

	public static Set<String> facebookPermissions = new HashSet<>();

	@Keep
	public static String FACEBOOK_PUBLIC_PROFILE = "public_profile";
	@Keep
	public static String FACEBOOK_USER_FRIENDS = "user_friends";
}
