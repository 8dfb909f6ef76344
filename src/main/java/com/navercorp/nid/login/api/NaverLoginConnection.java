package com.navercorp.nid.login.api;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.Keep;

import com.navercorp.nid.account.NaverAccount;
import com.navercorp.nid.idp.IDPType;
import com.navercorp.nid.log.NidLog;
import com.navercorp.nid.login.NLoginGlobalStatus;
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack;
import com.navercorp.nid.login.api.model.LoginResult;
import com.navercorp.nid.login.api.model.ResponseData;
import com.navercorp.nid.login.network.repository.NidRepository;
import com.navercorp.nid.login.referrer.NidLoginEntryPoint;
import com.navercorp.nid.preference.LoginPreferenceManager;
import com.navercorp.nid.preference.NidLoginPreferenceManager;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

@Keep
public class NaverLoginConnection extends BaseConnection {

    public static final String SSL_LOGIN_URL = "https://nid.naver.com/nidlogin.login?";
    private static final String consumerKey = "YOUR_CONSUMER_KEY";
    private static final String consumerSecret = "YOUR_CONSUMER_SECRET";
    private static final String TAG = "NaverLoginConnection";

    private static boolean mLoginSendBroadcast = false;

    /**
     * <b>PRIVATE API</b><br>
     * nonBlockingRequest를 이용하여 로그인 및 로그아웃을 요청한다.
     *
     * @param context
     *        Activity 또는 Service Context
     * @param id
     *        사용자 ID
     * @param pw
     *        사용자 PW
     * @param deviceName
     *        기기등록 이름
     * @param encpw
     *        PW를 Session Key로 encryption한 것
     * @param typeLogin
     *        로그인 타입
     * @param isLogin
     *        true면 로그인, false면 로그아웃
     * @param reuseCookie
     *        이전 쿠키 재사용 여부
     * @param isKeepSession
     *        Session 상태 정보 유지 여부
     * @param callBack
     *        요청 실행 완료 이후 호출될 리스너
     */
    private static void nonBlockingRequest(final Context context,
                                           final String id,
                                           final String pw,
                                           final String deviceName,
                                           final String encpw,
                                           final LoginType typeLogin,
                                           final boolean isLogin,
                                           boolean reuseCookie,
                                           boolean isKeepSession,
                                           final NaverLoginConnectionCallBack callBack) {
        // Same request with hasVaccine set to false.
        nonBlockingRequest(context, id, pw, deviceName, encpw, typeLogin, isLogin, reuseCookie, isKeepSession, false,
                callBack);
    }

    /**
     * <b>SSL API</b><br>
     * 2차 인증 Cookie를 이용하여 로그인한다.
     *
     * @param context
     *        Activity 또는 Service Context
     * @param userId
     *        사용 완료한 ID
     * @param rid_auth
     *        2차 인증 완료한 ID
     * @param loginType
     *        로그인 타입 정의 값
     * @param login
     *        로그인 or 로그아웃 요청이면 true, 로그아웃 요청이면 false
     * @param callBack
     *        요청 실행 완료 이후 호출될 리스너
     * @return LoginResult
     */
    @Deprecated
    public static LoginResult request2ndAuth(Context context, final String userId, final String rid_auth,
                                             final LoginType loginType, final boolean login, NidLoginEntryPoint entrypoint,
                                             NaverLoginConnectionCallBack callBack) {
        // Thin delegate: the returned result and the callback both come from NidRepository.
        return NidRepository.loginByUrl(context, userId, rid_auth, loginType, login, entrypoint, callBack);
    }

    /**
     * <b>SSL API</b><br>
     * 사용 완료한 토큰을 토큰 서버로부터 삭제한다.
     *
     * @param context
     *        Activity 또는 Service Context
     * @param user
     *        사용자의 Local ID
     * @param token
     *        토큰 값
     * @param locale
     *        언어 타입
     * @param callBack
     *        요청 실행 완료 이후 호출될 리스너
     */
    @Deprecated
    public static LoginResult requestDeleteToken(Context context, final String user, final String token, String locale,
                                                 boolean enableMACAuth, final NaverLoginConnectionCallBack callBack) {
        return NidRepository.deleteXAuthToken(context, user, token, locale, enableMACAuth, callBack);
    }

    /**
     * <b>SSL API</b><br>
     * 외부 토큰에 대응한 ID로 로그인한다.
     *
     * @param context
     *        Activity 또는 Service Context
     * @param external
     *        외부 토큰 ID
     * @param user
     *        사용자 ID
     * @param pw
     *        사용자 PW
     * @param deviceName
     *        기기명
     * @param callBack
     *        요청 실행 완료 이후 호출될 리스너
     */
    @Deprecated
    public static LoginResult requestGetTokenLogin(Context context, final String external, final String user,
                                                   final String pw, final String deviceName, boolean encpw, boolean bvSec, boolean bPackage,
                                                   NidLoginEntryPoint entrypoint, final NaverLoginConnectionCallBack callBack,
                                                   LoginRequestReasonForStatistics renewalStatus) {
        return NidRepository.getTokenLogin(context, external, user, pw, deviceName, encpw, bvSec, bPackage, renewalStatus,
                entrypoint,
                callBack);
    }

    /**
     * <b>SSL API</b><br>
     * 기기등록을 한 NID에 대한 로그인을 진행한다. 주로 토큰과 복호화 키 값을 이용하여 로그인을 진행함.
     *
     * @param context
     *        Activity 또는 Service Context
     * @param loginPos
     *        로그인을 요청한 액티비티 ID
     * @param userId
     *        사용자 ID
     * @param encpw
     *        PW를 Session Key로 encryption한 변수
     * @param deviceName
     *        기기명
     * @param token
     *        사용자 토큰
     * @param autoLogin
     *        자동 로그인 여부
     * @param isManualLogin
     *        자동로그인, 간편로그인 인지 유무
     * @param callBack
     *        요청 실행 완료 이후 호출될 리스너
     */
    @Deprecated
    public static LoginResult requestLogin(Context context, final String loginPos, final String userId,
                                           final String encpw, final String deviceName, final String token, final boolean autoLogin,
                                           final boolean isManualLogin, NidLoginEntryPoint entrypoint,
                                           final NaverLoginConnectionCallBack callBack) {
        return NidRepository.login(context, userId, encpw, deviceName, token,
                autoLogin, isManualLogin, entrypoint,
                callBack);
    }

    /**
     * <b>SSL API</b><br>
     * 기기등록을 한 NID에 대한 로그인을 진행한다. 기기등록이 되었고 이전의 복호화 키값이 있다면 이를 재사용하여 로그인 한다.
     *
     * @param context
     *        Activity 또는 Service Context
     * @param userId
     *        사용자 ID
     * @param deviceName
     *        기기명
     * @param token
     *        사용자 토큰
     * @param isOnlyNaver
     *        로그인 대상 앱에서 발생한 이벤트인지 유무
     * @param callBack
     *        요청 실행 완료 이후 호출될 리스너
     */
    @Deprecated
    public static LoginResult requestLoginByToken(Context context, final String userId,
                                                  final String deviceName, final String token, final boolean isOnlyNaver,
                                                  NidLoginEntryPoint entrypoint, final NaverLoginConnectionCallBack callBack,
                                                  LoginRequestReasonForStatistics renewalStatus) {

        return NidRepository.loginByToken(context, userId, deviceName, token,
                isOnlyNaver, entrypoint, renewalStatus,
                callBack);
    }

    /**
     * <b>SSL API</b><br>
     * SNS 계정의 토큰으로 NID에 로그인한다.
     *
     * @param context
     *        Activity 또는 Service Context
     * @param idpType
     *        SNS 계정 타입
     * @param accessToken
     *        SNS Access Token
     * @param tokenSecret
     *        SNS Token Secret
     * @param consumerKey
     *        어플 등록시 제공받은 Key
     * @param isEncodingCookie
     *        쿠키값을 인코딩 했는지 여부
     * @param callBack
     *        요청 실행 완료 이후 호출될 리스너
     */
    @Deprecated
    public static LoginResult requestLoginBySnsToken(Context context, final IDPType idpType,
                                                     final String accessToken, String tokenSecret, String consumerKey,
                                                     boolean isEncodingCookie, boolean isOnlyNaver,
                                                     NaverLoginConnectionCallBack callBack) {
        // Labels the entry point by provider; any other type, including null, is sent as
        // "undefined".
        String idp = "undefined";
        if (idpType == IDPType.FACEBOOK) {
            idp = "idp_facebook";
        } else if (idpType == IDPType.LINE) {
            idp = "idp_line";
        } else if (idpType == IDPType.GOOGLE) {
            idp = "idp_google";
        }

        return NidRepository.loginBySnsToken(context, idpType, accessToken, tokenSecret, consumerKey, isEncodingCookie,
                false, new NidLoginEntryPoint(idp), callBack);
    }

    /**
     * <b>SSL API</b><br>
     * NID로그인, 로그아웃을 요청한다.
     *
     * @param context
     *        Activity 또는 Service Context
     * @param userId
     *        사용자 ID
     * @param locale
     *        Locale
     * @param isLogin
     *        true면 로그인, false면 로그아웃
     * @param reuseCookie
     *        이전 쿠키 재사용 여부
     * @param callBack
     *        요청 실행 완료 이후 호출될 리스너
     */
    @Deprecated
    public static LoginResult requestLogout(Context context, final String userId, final String locale,
                                            final boolean isLogin, final boolean reuseCookie, final NaverLoginConnectionCallBack callBack,
                                            LoginRequestReasonForStatistics renewalStatus) {
        return NidRepository.logout(context, userId, locale, isLogin, reuseCookie, renewalStatus, callBack);
    }

    /**
     * request로그인
     *
     * @param loginPos       로그인을 요청한 액티비티 ID
     * @param id             로그인 계정명 (id)
     * @param isManualLogin  자동로그인, 간편로그인 인지 유무
     * @param callBack       요청 실행 완료 이후 호출될 리스너
     */
    @Deprecated
    public static LoginResult requestLogin(Context context, final String loginPos, final String id,
                                           final boolean isManualLogin, NidLoginEntryPoint entrypoint,
                                           NaverLoginConnectionCallBack callBack) {
        // autoLogin is true only when the last attempted login type was AUTO.
        new LoginPreferenceManager(context);
        final LoginType lastTryLoginType = NidLoginPreferenceManager.INSTANCE.getLastTryLoginType();
        final boolean autoLogin = LoginType.AUTO.equals(lastTryLoginType);

        // The account name is converted to its RID before the request. encpw is sent empty, and
        // deviceName and token as null.
        final String rid = NaverAccount.getRidOfNaverEmail(id);

        return requestLogin(context, loginPos,
                rid,
                "",
                null,
                null, autoLogin,
                isManualLogin,
                entrypoint,
                callBack);
    }

    /**
     * <b>PRIVATE API</b> nonBlockingRequest를 이용하여 로그인 및 로그아웃을 요청한다. AsyncTask 틀
     */
    private static final class RequestTask extends AsyncTask<Void, Void, LoginResult> {
        private Callable<ResponseData> callable;
        private String rid;
        private Context context;
        private boolean isLogin;
        private boolean reuseCookie;
        private boolean keepSession;
        private NaverLoginConnectionCallBack callBack;
        private LoginType loginType;

        /**
         * Runs on the main thread before the work starts. A throwing callback is only logged, so
         * the request still goes ahead.
         */
        @Override
        protected void onPreExecute() {
            try {
                if (callBack != null) {
                    callBack.onRequestStart(loginType, rid);
                }
            } catch (Exception e) {
                NidLog.w(TAG, e);
            }
        }

        /**
         * Never throws from the request itself. A failing Callable leaves a fresh ResponseData
         * marked EXCEPTION_FAIL with the exception message, and post-processing still runs on that
         * result.
         */
        @Override
        protected LoginResult doInBackground(Void... unused) {
            LoginResult result = new LoginResult();
            ResponseData data = new ResponseData();

            try {
                data = callable.call();
            } catch (Exception e) {
                data.setResultCode(ResponseData.ResponseDataStat.EXCEPTION_FAIL, "exception occurs : " + e.getMessage());
                NidLog.w(TAG, e);
            }

            // A failure while copying the response into the result is recorded on the result as
            // EXCEPTION_FAIL rather than aborting.
            try {
                result.setResponseData(data);
            } catch (Exception e) {
                result.setResultCode(ResponseData.ResponseDataStat.EXCEPTION_FAIL,
                        "exception occurs : " + e.getMessage());
                NidLog.w(TAG, e);
            }

            // isLogin selects the post-processing path; false means logout.
            if (!isLogin) {
                result.processAfterLogout(context, reuseCookie, keepSession, rid, loginType);
            } else {
                result.processAfterLogin(context, reuseCookie, keepSession, rid, loginType);
            }

            return result;
        }

        /**
         * Delivers the result on the main thread. Exceptions from the listener are only logged.
         */
        @Override
        protected void onPostExecute(LoginResult result) {
            try {
                if (callBack != null) {
                    callBack.onResult(loginType, rid, result);
                }
            } catch (Exception e) {
                NidLog.w(TAG, e);
            }

            // Drops the references so the finished task no longer holds the Context, listener or
            // Callable.
            callBack = null;
            callable = null;
            context = null;
        }
    }

    /**
     * <b>PRIVATE API</b><br>
     * 웹 페이지를 요청하기 위해 사용되는 래퍼 메소드다. AsyncTask를 사용해야 할 경우 해당 메소드를 사용하여 요청을 실행한다.
     *
     * @param context
     *        Activity 또는 Service Context
     * @param userId
     *        사용자 ID
     * @param pw
     *        사용자 PW
     * @param deviceName
     *        기기등록 이름
     * @param encpw
     *        RID를 구할 ID 값
     * @param typeLogin
     *        로그인 타입
     * @param isLogin
     *        로그인이면 true, 로그아웃 요청이면 false
     * @param callBack
     *        요청 실행 완료 이후 호출될 리스너
     */
    private static void nonBlockingRequest(final Context context, final String userId, final String pw,
                                           final String deviceName,
                                           final String encpw, final LoginType typeLogin, final boolean isLogin,
                                           final boolean reuseCookie, final boolean isKeepSession, final boolean hasVaccine,
                                           final NaverLoginConnectionCallBack callBack) {
        final String rid = NaverAccount.getRidOfNaverEmail(encpw);
        // The Callable runs later on the executor thread, so every value it captures is final.
        final Callable<ResponseData> callable = new Callable<ResponseData>() {
            @Override
            public ResponseData call() {
                return request(context, userId, pw, deviceName, null, hasVaccine);
            }

        };
        RequestTask task = new RequestTask();

        task.isLogin = isLogin;
        task.reuseCookie = reuseCookie;
        task.rid = rid;
        NidLog.d("TEST", "Naver Full ID is " + task.rid);
        task.loginType = typeLogin;
        task.keepSession = isKeepSession;
        task.callBack = callBack;
        task.callable = callable;
        task.context = context;

        // Uses the shared executor when one is set; otherwise execute() falls back to AsyncTask's
        // default executor.
        Executor executor = NLoginGlobalStatus.getExecutor();
        if (executor != null) {
            task.executeOnExecutor(executor);
        } else {
            task.execute();
        }
    }
}
