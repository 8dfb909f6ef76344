/*
 * Keeps login state in Android SharedPreferences through an enum of keys. Each key knows its
 * stored key name, its value type and which preference file holds it. Building
 * LoginDefaultPreferenceManager once stores a Context and opens the shared
 * NaverLoginPreferenceData file in static fields, which every PREF_KEY method then reads, so a
 * manager must be built before any key is used. Entries made with a plain key live in that shared
 * file, while entries made with a file name live in their own file. File names containing %s are
 * filled with a service string by the overloads that take one. Each read or write dispatches on
 * the stored type name to a primitive getter, an enum's string form, a hand-written serialized
 * string or Gson reached by reflection.
 */
package com.navercorp.nid.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.navercorp.nid.log.NidLog;
import com.navercorp.nid.login.LoginDefine;
import com.navercorp.nid.login.api.LoginType;
import com.navercorp.nid.login.api.model.LoginFailType;
import com.navercorp.nid.login.api.model.LoginResult;
import com.navercorp.nid.login.api.model.LoginResultInfo;
import com.navercorp.nid.login.otn.OneTimeLoginNumber;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * All state is static, so every instance shares one Context and one file; once mPref is set, later
 * constructions with another Context change nothing.
 */
@Deprecated
@Keep
public class LoginDefaultPreferenceManager {
    /**
     * Shared file for every entry made by the two-argument PREF_KEY constructor; the VER_5xx
     * entries also name it as their own file.
     */
    protected static final String LOGIN_PREF_NAME_PER_APP = "NaverLoginPreferenceData";
    /**
     * LOGIN_PREF_NAME_PER_APP Preference 데이터의 현재 버전.
     */
    protected static final int PREFERENCE_DATA_VERSION = 530;
    private static final String TAG = "LoginDefaultPreferenceManager";
    /**
     * Set only by a constructor call that finds mPref null; the PREF_KEY methods that open named
     * files depend on it being set.
     */
    protected static Context mContext = null;
    /**
     * Shared file for current-version entries; it stays null if the first construction got a null
     * Context, and a later construction then tries again.
     */
    protected static SharedPreferences mPref = null;

    public LoginDefaultPreferenceManager(Context context) {
        if (null == mPref) {
            mContext = context;
            if (null != mContext) {
                if (null == mPref) {
                    mPref = mContext.getSharedPreferences(LOGIN_PREF_NAME_PER_APP, Context.MODE_PRIVATE);
                }
                // Goes through PREF_DATA_VERSION.get(), which picks mPref because that entry's
                // mVersion equals PREFERENCE_DATA_VERSION; a missing key reads as 0, and the value
                // is only logged.
                int prefDataVersion = (Integer) PREF_KEY.PREF_DATA_VERSION.get();
                if (LoginDefine.DEVELOPER_VERSION) {
                    NidLog.i(TAG, "PreferenceDataVersion:" + prefDataVersion + "->" + PREFERENCE_DATA_VERSION);
                }
            } else {
                NidLog.e(TAG, "mContext is null!");
            }
        }
    }

    /**
     * Each constant binds a stored key name to a value type, kept as its canonical name string,
     * which getSub and setSub compare against to choose the read and write form.
     */
    @Keep
    protected enum PREF_KEY {
        // 새로 만든 Preference 정보 ...
        PREF_DATA_VERSION("PREF_DATA_VERSION", int.class),

        LAST_TRY_LOGIN_ID("TRY_LOGIN_ID", String.class),
        LAST_TRY_LOGIN_ENCPW("TRY_LOGIN_ENCPW", String.class),
        LAST_TRY_LOGIN_TYPE("TRY_LOGIN_TYPE", LoginType.class),
        LAST_LOGIN_FAILED("TRY_LOGIN_FAIL", LoginFailType.class),

        LAST_TRY_SIMPLE_ID("UI_LAST_TRY_SIMPLE_ID", String.class),
        LAST_SUCCESS_SIMPLE_ID("UI_LAST_SUCCESS_SIMPLE_ID", String.class),
        LAST_LOGIN_SUCCESS_ID("LAST_LOGIN_SUCCESS_ID", String.class),
        LAST_LOGIN_SUCCESS_TIMESTAMP("LAST_LOGIN_SUCCESS_TIMESTAMP", long.class),
        LAST_LOGOUT_TIMESTAMP("LAST_LOGOUT_TIMESTAMP", long.class),

        TIME_GAP("TIME_GAP", long.class),
        LAST_REQ_REFRESH_TIME("LAST_REQ_REFRESH_TIME", long.class),
        LAST_REQ_CHECK_CONFIDENT_ID("LAST_REQ_CHECK_CONFIDENT_ID", long.class),

        ACCOUNT_INFO("WITHOUT_GSON_ACCOUNT_INFO", LoginResult.AccountInfo.class),
        LOGIN_RESULT_INFO("WITHOUT_GSON_LOGIN_RESULT_INFO", LoginResultInfo.class),  // WITHOUT_GSON_ 으로 시작하는 키는 Gson을 사용하지 않고 저장한다.

        RSAKEY_NAME("RSAKEY_NAME", String.class),
        RSAKEY_E_VALUE("RSAKEY_E_VALUE", String.class),
        RSAKEY_N_VALUE("RSAKEY_N_VALUE", String.class),
        RSAKEY_ISSUETIME("RSAKEY_ISSUETIME", long.class),

        OTN("OTN", OneTimeLoginNumber.class),

        OTP_IMEI_REGISTED("OTP_IMEI_REGISTED", String.class),

        UI_STAY_OTN_IN_CHECKED("UI_STAY_OTN_IN_CHECKED", boolean.class),

        NEED_SSO_LOGIN("NEED_SSO_LOGIN", boolean.class),

        KEY_SENDING_NOW("KEY_SENDING_NOW", String.class),
        KEY_SENDING_DONE("KEY_SENDING_DONE", String.class),

        // FIDO
        FIDO_REG_CNT("FIDO_REG_CNT", int.class),

        // UAS
        NAVER_APP_FCM_DEVICE_TOKEN("NAVER_APP_FCM_DEVICE_TOKEN", String.class),

        /**
         * Entries made by the four-argument constructor keep mVersion at its default 0, so del,
         * set and clear open the file named by mPrefName, and get does too because 0 differs from
         * PREFERENCE_DATA_VERSION.
         */
        VER_516_UI_LAST_ID_EDITVIEW_TEXT(516, LOGIN_PREF_NAME_PER_APP, "UI_LAST_ID_EDITVIEW_TEXT", String.class),
        VER_510_LAST_REQ_REFRESH_TIME(510, LOGIN_PREF_NAME_PER_APP, "LAST_REQ_REFRESH_TIME", String.class),
        VER_503_UI_AUTO_LOGIN_CHECKED(503, LOGIN_PREF_NAME_PER_APP, "UI_AUTO_LOGIN_CHECKED", boolean.class),
        VER_503_UI_SIMPLE_LOGIN_CHECKED(503, LOGIN_PREF_NAME_PER_APP, "UI_SIMPLE_LOGIN_CHECKED", boolean.class),

        VER_500_AUTO(500, LOGIN_PREF_NAME_PER_APP, "AUTO", String.class),
        /**
         * These store the same types as ACCOUNT_INFO and LOGIN_RESULT_INFO under keys without the
         * WITHOUT_GSON_ prefix, so getSub and setSub handle them through Gson.
         */
        VER_500_ACCOUNT_INFO(500, LOGIN_PREF_NAME_PER_APP, "ACCOUNT_INFO", LoginResult.AccountInfo.class),
        VER_500_LOGIN_RESULT_INFO(500, LOGIN_PREF_NAME_PER_APP, "LOGIN_RESULT_INFO", LoginResultInfo.class),

        VER_0_COOKIE(0, "null", "keyLoginCookie", String.class),
        /**
         * Build.DEVICE makes the file name depend on the device the app runs on; the constructor
         * turns any '/' in it into '-'.
         */
        VER_0_TRY_LOGIN_ID(0, Build.DEVICE, "kKeyLastLoginedIdentify", String.class),
        VER_0_TRY_LOGIN_ID_OLD(0, Build.DEVICE, "kKeyLoginIdentify", String.class),
        VER_0_TRY_LOGIN_PW_OLD(0, Build.DEVICE, "kKeyLoginPassword", String.class),
        VER_0_TRY_LOGIN_ID_AUTO(0, Build.DEVICE, "kKeyLoginID", String.class),
        VER_0_TRY_LOGIN_PW(0, Build.DEVICE, "kKeyLoginPW", String.class),
        VER_0_LAST_LOGIN_SUCCESS(0, Build.DEVICE, "kKeyLoginSuccess", boolean.class),
        VER_0_AUTO_LOGIN_CHECKED(0, Build.DEVICE, "kKeyAutoLogin", boolean.class),
        VER_0_SIMPLE_LOGIN_CHECKED(0, "keyLastLogin_" + LoginDefine.SVC, "keySimpleCheck", boolean.class),
        VER_0_LAST_LOGIN_TYPE(0, "keyLastLogin_" + LoginDefine.SVC, "keyLoginType", String.class),

        // OTN 관련.
        VER_0_OTN_EXPIRED_TIME(0, "LoingPreferenceData_OTLN", "kKeyOtlnExpiredTimestamp", long.class),
        VER_0_OTN_ID(0, "LoingPreferenceData_OTLN", "kKeyOtlnId", String.class),  // OTN ID
        VER_0_OTN_NUMBER(0, "LoingPreferenceData_OTLN", "kKeyOtlnNumber", String.class),  // OTN NUMBER
        VER_0_OTN_NOMORE_HELPPAGE(0, "LoingPreferenceData_OneTimeLoginNum", "kKeyOneTimeLogin_HelpPageShow", boolean.class),

        // RSA 관련
        VER_0_RSAKEY_NAME(0, "LoingPreferenceData_RSAKey", "RSAKEY_NAME", String.class),
        VER_0_RSAKEY_E_VALUE(0, "LoingPreferenceData_RSAKey", "RSAKEY_E_VALUE", String.class),
        VER_0_RSAKEY_N_VALUE(0, "LoingPreferenceData_RSAKey", "RSAKEY_N_VALUE", String.class),
        VER_0_RSAKEY_ISSUETIME(0, "LoingPreferenceData_RSAKey", "RSAKEY_ISSUETIME", long.class),

        // 수동로그인 관련
        VER_0_TRY_LOGIN_TYPE(0, "key_" + Build.DEVICE + "_%s", "kKeyLoginType", String.class),

        VER_0_MENUAL_ID(0, "key_manual_" + Build.DEVICE + "_%s", "kManualLoginID", String.class),
        VER_0_MENUAL_PW(0, "key_manual_" + Build.DEVICE + "_%s", "kManualLoginPW", String.class),

        // OTP 관련
        VER_0_AUTO(0, "OtpAuto_%s", "OtpAutoValue", String.class),

        ;

        /**
         * 530 for entries from the two-argument constructor and 0 for all others; these are the
         * only values that get, set, del and clear test.
         */
        private int mVersion;
        /**
         * Null for current-version entries, which use mPref instead.
         */
        private String mPrefName = null;
        private String mKey;
        /**
         * Canonical type name, such as "int" for int.class or the dotted nested name for
         * LoginResult.AccountInfo.
         */
        private String mType;

        PREF_KEY(String key, Class type) {
            this.mVersion = PREFERENCE_DATA_VERSION;
            this.mKey = key;
            this.mType = type.getCanonicalName();
        }

        PREF_KEY(int version, String prefName, String key, Class type) {
            // Slashes are replaced because the name becomes a preference file name, which cannot
            // contain a path separator.
            this.mPrefName = prefName.replace('/', '-');
            this.mKey = key;
            this.mType = type.getCanonicalName();
        }

        /**
         * Removes only this key from the given file and returns the commit result; a null file, a
         * null editor or an exception gives false.
         */
        private boolean delSub(SharedPreferences pref) {
            if (pref == null) {
                return false;
            }

            SharedPreferences.Editor editor = pref.edit();
            if (editor == null) {
                return false;
            }
            try {
                editor.remove(mKey);
                return editor.commit();
            } catch (Exception e) {
                NidLog.e(TAG, "Prefernce del() fail, key:" + mKey + ", mType:" + mType + "e:" + e.getMessage());
            }
            return false;
        }

        /**
         * Creates a Gson instance and calls fromJson(String, Class) purely by reflection, so the
         * library is needed only when a Gson-stored entry is read; any failure, including the
         * class being absent, yields null.
         */
        private Object getDataFromJsonByGson(String jsonStr, Class nonFinalClass) {
            try {
                Class<?> gsonCls = Class.forName("com.google.ngson.Gson");
                Constructor<?>[] constructors = gsonCls.getDeclaredConstructors();
                Constructor<?> defConstructor = null;
                // Takes the first constructor with no parameters; if none has zero parameters the
                // last one examined is tried and its exception is caught, and an empty array
                // leaves null, which also ends in the catch.
                for (int i = 0; i < constructors.length; i++) {
                    defConstructor = constructors[i];
                    if (defConstructor.getGenericParameterTypes().length == 0) {
                        break;
                    }
                }
                Object gsonObj = defConstructor.newInstance();
                Method fromJsonMethod = gsonCls.getMethod("fromJson", String.class, Class.class);

                if (fromJsonMethod != null) {
                    Object einfoObj = fromJsonMethod.invoke(gsonObj, jsonStr, nonFinalClass);
                    return einfoObj;
                }

            } catch (Exception e) {
                if (LoginDefine.DEVELOPER_VERSION) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        /**
         * Works like getDataFromJsonByGson but calls toJson(Object); on any failure it returns an
         * empty string, which setSub then stores, so the key ends up present but empty.
         */
        private String getJsonStringByGson(Object einfoObj) {
            try {
                Class<?> gsonCls = Class.forName("com.google.ngson.Gson");
                Constructor<?>[] constructors = gsonCls.getDeclaredConstructors();
                Constructor<?> defConstructor = null;
                for (int i = 0; i < constructors.length; i++) {
                    defConstructor = constructors[i];
                    if (defConstructor.getGenericParameterTypes().length == 0) {
                        break;
                    }
                }

                Object gsonObj = defConstructor.newInstance();
                Method toJsonMethod = gsonCls.getMethod("toJson", Object.class);

                if (toJsonMethod != null) {
                    String jsonStr = (String) toJsonMethod.invoke(gsonObj, einfoObj);
                    return jsonStr;
                }

            } catch (Exception e) {
                if (LoginDefine.DEVELOPER_VERSION) {
                    e.printStackTrace();
                }
            }

            return "";
        }

        /**
         * Reads this entry from the given file by type; a null file or a value that cannot be read
         * ends in the catch and returns result, which is null unless a Gson branch set it. Missing
         * int, long and String keys read as 0, 0L and "", which callers cannot tell apart from
         * stored values.
         */
        private Object getSub(SharedPreferences pref) {
            // Gson으로 읽은 값은 이후 로그 출력에서 예외가 나도 리턴한다.
            Object result = null;
            try {
                if (mType.equals(int.class.getCanonicalName())) {
                    return pref.getInt(mKey, 0);
                } else if (mType.equals(long.class.getCanonicalName())) {
                    return pref.getLong(mKey, 0L);
                } else if (mType.equals(String.class.getCanonicalName())) {
                    return pref.getString(mKey, "");
                } else if (mType.equals(boolean.class.getCanonicalName())) {
                    // boolean 특수처리.
                    // 키가 없으면 getBoolean은 기본값을 리턴하므로, 서로 다른 기본값으로 두 번 읽어 결과가 다르면 값이 없는 것으로 보고 null을 리턴한다.
                    boolean readWithTrueDefault = pref.getBoolean(mKey, true);
                    boolean readWithFalseDefault = pref.getBoolean(mKey, false);
                    // Example: an absent key gives true then false, so null is returned; a stored
                    // false gives false twice, so the last read returns false.
                    if (readWithTrueDefault == true && readWithFalseDefault == false) {
                        return null;
                    }
                    return pref.getBoolean(mKey, true);
                } else if (mType.equals(LoginType.class.getCanonicalName())) {
                    // Strings are read with a null default, so a missing key reaches fromString as
                    // null.
                    return LoginType.fromString(pref.getString(mKey, null));
                } else if (mType.equals(LoginFailType.class.getCanonicalName())) {
                    return LoginFailType.fromString(pref.getString(mKey, null));
                } else if (mType.equals(LoginResult.AccountInfo.class.getCanonicalName())) {
                    String strAccount = pref.getString(mKey, null);
                    // Null and empty strings both count as absent here and return the mAccountInfo
                    // field of a fresh LoginResult, unlike the String branch, which returns ""
                    // directly.
                    if (TextUtils.isEmpty(strAccount)) {
                        NidLog.i(TAG, "getSub() : AccountInfo empty : " + strAccount);
                        return new LoginResult().mAccountInfo;
                    }

                    // WITHOUT_GSON_ 으로 시작하는 키는 Gson을 사용하지 않고 저장한다.
                    if (mKey.startsWith("WITHOUT_GSON_")) {
                        if (LoginDefine.DEVELOPER_VERSION) {
                            NidLog.i(TAG, "getSub() : AccountInfo : " + strAccount);
                        }
                        LoginResult loginResult = new LoginResult();
                        // AccountInfo is an inner class, so a LoginResult instance is created to
                        // build it from the stored string.
                        return loginResult.new AccountInfo(strAccount);

                    } else {

                        if (LoginDefine.DEVELOPER_VERSION) {
                            NidLog.i(TAG, "getSub() with gson : AccountInfo Str : " + strAccount);
                        }
                        // Keys without the prefix, such as VER_500_ACCOUNT_INFO, are decoded by
                        // reflected Gson, and a decode failure gives null.
                        Object ainfoObj = getDataFromJsonByGson(strAccount, LoginResult.AccountInfo.class);
                        result = ainfoObj;
                        if (LoginDefine.DEVELOPER_VERSION) {
                            NidLog.i(TAG, "getSub() with gson : AccountInfo : " + (LoginResult.AccountInfo) ainfoObj);
                        }
                        return ainfoObj;
                    }

                } else if (mType.equals(LoginResultInfo.class.getCanonicalName())) {
                    // Handled the same three ways as AccountInfo: empty gives a fresh
                    // LoginResult's mLoginResultInfo, prefixed keys use the string constructor,
                    // and the rest go through Gson.
                    String strLRInfo = pref.getString(mKey, null);
                    if (TextUtils.isEmpty(strLRInfo)) {
                        NidLog.i(TAG, "getSub() : LoginResultInfo empty : " + strLRInfo);
                        return new LoginResult().mLoginResultInfo;
                    }
                    if (mKey.startsWith("WITHOUT_GSON_")) {
                        if (LoginDefine.DEVELOPER_VERSION) {
                            NidLog.i(TAG, "getSub()  : LoginResultInfo : " + strLRInfo);
                        }
                        return new LoginResultInfo(strLRInfo);

                    } else {
                        if (LoginDefine.DEVELOPER_VERSION) {
                            NidLog.i(TAG, "getSub() with gson : LoginResultInfo Str : " + strLRInfo);
                        }
                        Object einfoObj = getDataFromJsonByGson(strLRInfo, LoginResultInfo.class);
                        result = einfoObj;
                        if (LoginDefine.DEVELOPER_VERSION) {
                            NidLog.i(TAG, "getSub() with gson : LoginResultInfo : " + (LoginResultInfo) einfoObj);
                        }
                        return einfoObj;
                    }
                } else if (mType.equals(OneTimeLoginNumber.class.getCanonicalName())) {
                    // OTN data has no Gson path; an empty value gives a default-constructed
                    // OneTimeLoginNumber rather than null.
                    String otpInfo = pref.getString(mKey, null);
                    if (TextUtils.isEmpty(otpInfo)) {
                        return new OneTimeLoginNumber();
                    } else {
                        if (LoginDefine.DEVELOPER_VERSION) {
                            NidLog.i(TAG, "getSub() : OneTimeLoginNumber : " + otpInfo);
                        }
                        return new OneTimeLoginNumber(otpInfo);
                    }
                }
            } catch (Exception e) {
                // Both Exceptions and Errors are caught, so a bad stored value or a missing class
                // reads as result instead of crashing the caller.
                NidLog.e(TAG, "get(), key:" + mKey + ", pref:" + (pref == null ? "null" :
                        "ok"));
                NidLog.w(TAG, e);
            } catch (Error e) {
                NidLog.e(TAG, "get(), error msg : " + e.getMessage() + ", key:" + mKey + ", pref:" + (pref == null ?
                                "null" :
                        "ok"));
            }
            return result;
        }

        /**
         * Writes the value by type and commits synchronously; a value of the wrong type, or null
         * where an enum or primitive is expected, throws inside the try and returns false.
         */
        private boolean setSub(SharedPreferences pref, Object value) {
            if (pref == null) {
                return false;
            }

            SharedPreferences.Editor editor = pref.edit();
            if (editor == null) {
                return false;
            }

            try {
                if (mType.equals(int.class.getCanonicalName())) {
                    editor.putInt(mKey, (Integer) value);
                } else if (mType.equals(long.class.getCanonicalName())) {
                    editor.putLong(mKey, (Long) value);
                } else if (mType.equals(String.class.getCanonicalName())) {
                    editor.putString(mKey, (String) value);
                } else if (mType.equals(boolean.class.getCanonicalName())) {
                    editor.putBoolean(mKey, (Boolean) value);
                } else if (mType.equals(LoginType.class.getCanonicalName())) {
                    // Enums are stored as their getValue() string, the form getSub passes back to
                    // fromString.
                    editor.putString(mKey, ((LoginType) value).getValue());
                } else if (mType.equals(LoginFailType.class.getCanonicalName())) {
                    editor.putString(mKey, ((LoginFailType) value).getValue());
                } else if (mType.equals(LoginResult.AccountInfo.class.getCanonicalName())) {
                    String strAccount = "";
                    // WITHOUT_GSON_ 으로 시작하는 키는 Gson을 사용하지 않고 저장한다.
                    if (mKey.startsWith("WITHOUT_GSON_")) {
                        // A null value is stored as an empty string, which getSub later reads as
                        // absent and answers with a fresh LoginResult's field.
                        strAccount = value == null ? "" : ((LoginResult.AccountInfo) value).toStringForSerialization();
                        if (LoginDefine.DEVELOPER_VERSION) {
                            NidLog.i(TAG, "set() no gson : accountInfo : " + strAccount);
                        }
                    } else {
                        NidLog.e(TAG, "set() with gson : accountInfo : " + (LoginResult.AccountInfo) value);
                        Object einfoObj = (LoginResult.AccountInfo) value;
                        // Keys without the prefix are written as JSON from toJson, and a
                        // reflection failure stores an empty string.
                        strAccount = getJsonStringByGson(einfoObj);
                    }
                    editor.putString(mKey, strAccount);
                } else if (mType.equals(LoginResultInfo.class.getCanonicalName())) {
                    String strLoginResult = "";
                    // WITHOUT_GSON_ 으로 시작하는 키는 Gson을 사용하지 않고 저장한다.
                    if (mKey.startsWith("WITHOUT_GSON_")) {
                        strLoginResult = value == null ? "" : ((LoginResultInfo) value).toStringForSerialization();
                        if (LoginDefine.DEVELOPER_VERSION) {
                            NidLog.i(TAG, "set() no gson : loginResult : " + strLoginResult);
                        }
                    } else {
                        NidLog.e(TAG, "set() with gson : LoginResultInfo : " + (LoginResultInfo) value);
                        Object einfoObj = (LoginResultInfo) value;
                        strLoginResult = getJsonStringByGson(einfoObj);
                    }
                    editor.putString(mKey, strLoginResult);
                } else if (mType.equals(OneTimeLoginNumber.class.getCanonicalName())) {
                    String strOtn = "";
                    // OTN always uses its own serialized form whatever the key prefix, and null is
                    // stored as empty.
                    strOtn = value == null ? "" : ((OneTimeLoginNumber) value).toSerializedString();
                    if (LoginDefine.DEVELOPER_VERSION) {
                        NidLog.i(TAG, "no gson : otn : " + strOtn);
                    }
                    editor.putString(mKey, strOtn);
                }
                return editor.commit();  // set()의 재시도를 위해 commit 결과를 리턴한다.
            } catch (Exception e) {
                NidLog.e(TAG, "Prefernce Set() fail,exception :" + e.getMessage() + ", key:" + mKey + ", mType:" + mType);
            } catch (Error e) {
                NidLog.e(TAG, "Prefernce Set() fail,error:" + e.getMessage() + ", key:" + mKey + ", mType:" + mType);
            }
            return false;
        }

        /**
         * Acts only on entries with mVersion 0. When the key holds a value, it wipes the whole
         * named file and not just this key, so other keys in that file are cleared too;
         * current-version entries are never touched.
         */
        public void clear() {
            if (LoginDefine.DEVELOPER_VERSION) {
                NidLog.e(TAG, "Prefernce clear(), key:" + mKey + ", mType:" + mType);
            }

            if (mVersion == 0) {
                SharedPreferences p = mContext.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
                Object obj = getSub(p);
                if (obj != null) {
                    // An empty string counts as absent because the String getter returns "" for
                    // missing keys.
                    if (obj instanceof String && ((String) obj).length() == 0) {
                        return;
                    }
                } else {
                    return;
                }

                SharedPreferences.Editor editor = p.edit();
                editor.clear();
                editor.commit();
            }
        }

        public boolean del() {
            // Version-0 entries use their own file and the rest use mPref; for int and long
            // entries a missing key reads as 0, not null, so delSub still runs and its commit
            // result is returned.
            SharedPreferences p = (mVersion == 0) ? mContext.getSharedPreferences(mPrefName, Context.MODE_PRIVATE) : mPref;

            // 키가 없는 경우는 false를 리턴하고, 있으면 delSub의 결과를 리턴한다.
            Object obj = getSub(p);
            if (obj == null) {
                return false;
            } else if (obj instanceof String && ((String) obj).length() == 0) {
                return false;
            }

            return delSub(p);
        }

        /**
         * Chooses mPref only for mVersion 530 and the named file otherwise; an exception while
         * opening the file, such as from a null mContext, returns null.
         */
        public Object get() {
            try {
                return getSub((mVersion == PREFERENCE_DATA_VERSION) ? mPref : mContext.getSharedPreferences(mPrefName, Context.MODE_PRIVATE));
            } catch (Exception e) {
                NidLog.e(TAG, "get() fail, e:" + e.getMessage());
            }
            return null;
        }

        /**
         * Returns the stored key name, not the stored value.
         */
        public String getValue() {
            return mKey;
        }

        public boolean set(Object value) {
            boolean bRet = false;

            SharedPreferences p = (mVersion == 0) ? mContext.getSharedPreferences(mPrefName, Context.MODE_PRIVATE) : mPref;

            // 실패 시 최대 3회까지 재시도한다.
            int cnt = 0;
            // The 50 ms sleep runs only before the second and third attempts, so a call that fails
            // every time waits about 100 ms and returns false.
            while ((!bRet) && (cnt < 3)) {
                if (cnt > 0) {
                    NidLog.e(TAG, "preference set() fail (cnt:" + cnt + ") (mPrefName:[" + mPrefName + "])");
                    try {
                        Thread.sleep(50);
                    } catch (Exception e) {
                        NidLog.w(TAG, e);
                    }
                }
                bRet = setSub(p, value);
                cnt++;
            }
            return bRet;
        }

        // mPrefName 포맷에 service를 넣은 Preference에서 삭제한다.
        public boolean del(String service) {
            // Example: mPrefName "OtpAuto_%s" with service "s1" opens OtpAuto_s1; String.format
            // ignores the service when the name has no %s.
            final String preferenceCustomized = String.format(mPrefName, service);
            SharedPreferences p = mContext.getSharedPreferences(preferenceCustomized, Context.MODE_PRIVATE);
            Object obj = getSub(p);
            if (obj == null) {
                return false;
            } else if (obj instanceof String && ((String) obj).length() == 0) {
                return false;
            }

            return delSub(p);
        }


        /**
         * Has no exception guard, unlike get(), so a failure while opening the file reaches the
         * caller, while read failures inside getSub still give null.
         */
        public Object get(String service) {
            final String preferenceCustomized = String.format(mPrefName, service);
            Object value = getSub(mContext.getSharedPreferences(preferenceCustomized, Context.MODE_PRIVATE));
            return value;
        }

        /**
         * Uses the same retry and sleep pattern as set(Object) but always opens the formatted
         * file, so mVersion and mPref play no part.
         */
        public boolean set(String service, Object value) {
            boolean bRet = false;
            final String preferenceCustomized = String.format(mPrefName, service);
            SharedPreferences p = mContext.getSharedPreferences(preferenceCustomized, Context.MODE_PRIVATE);
            // 실패 시 최대 3회까지 재시도한다.
            int cnt = 0;
            while ((!bRet) && (cnt < 3)) {
                if (cnt > 0) {
                    NidLog.e(TAG, "preference set(" + service + ") fail (cnt:" + cnt + ") (mPrefName:[" + mPrefName + "])");
                    try {
                        Thread.sleep(50);
                    } catch (Exception e) {
                        NidLog.w(TAG, e);
                    }
                }
                bRet = setSub(p, value);
                cnt++;
            }
            return bRet;
        }
    }
}
