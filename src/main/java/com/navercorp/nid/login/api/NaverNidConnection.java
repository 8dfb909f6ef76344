/*
 * Exposes deprecated instance and static entry points that delegate to NidRepository for cookie
 * refresh, token requests, OTP registration and the confident-id check. The confident-id path
 * wraps the caller's ApiCallback in ConfidentIdCallbackAdapter and also returns the repository's
 * DTO, serialized to JSON, in a ResponseData.
 */
package com.navercorp.nid.login.api;

import android.content.Context;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.navercorp.nid.login.api.callback.ApiCallback;
import com.navercorp.nid.login.api.callback.CommonConnectionCallBack;
import com.navercorp.nid.login.api.model.ResponseData;
import com.navercorp.nid.login.network.model.CheckConfidentIdDto;
import com.navercorp.nid.login.network.repository.NidRepository;

import java.util.List;

@Keep
public class NaverNidConnection extends BaseConnection {

    private static final String consumerKey = "YOUR_CONSUMER_KEY";
    private static final String consumerSecret = "YOUR_CONSUMER_SECRET";
    private static final String TAG = "NaverNidConnection";

    /**
     * <b>SSL API</b><br>
     * 쿠키 정보를 Refresh 한다.
     *
     * @param context
     *        Activity 또는 Service Context
     * @param rid
     *        RID(ID@NAVER.COM에서 @ 제거한 값)
     * @param isActiveCallback
     *        요청 실행 완료 이후 호출될 리스너를 활성화 할지 유무
     * @param retryUrl
     *        요청에 실패할경우 재시도할 URL
     * @param callBack
     *        요청 실행 완료 이후 호출될 리스너
     * @return result
     *        ResponseData
     */
    @Deprecated
    public static ResponseData refreshCookie(Context context, String rid, boolean isActiveCallback,
                                             String retryUrl, CommonConnectionCallBack callBack,
                                             int requestReason) {
        // The repository result is returned unchanged, and isActiveCallback, retryUrl and
        // requestReason are passed straight through.
        return NidRepository.refreshNidCookie(context, rid, isActiveCallback, retryUrl, requestReason, callBack);
    }

    @Deprecated
    public ResponseData requestCheckConfidentId(Context conext, List<String> strings, boolean isKidUser, ApiCallback apiCallback) {

        // The w flag is fixed to false, and isKidUser is passed on in the isEnc position of the
        // other overload.
        return requestCheckConfidentId(conext, false, strings, isKidUser, apiCallback);

    }

    @Deprecated
    public ResponseData requestOtnNumber(Context context, int nReqReason, boolean active, CommonConnectionCallBack callBack) {
        // Returns the repository's ResponseData directly, with the request reason and active flag
        // unchanged.
        return NidRepository.requestToken(context, nReqReason, active, callBack);
    }

    @Deprecated
    public ResponseData requestRegisterOTP(Context context, String uniNo, String deviceId, String otpVal, String cpId, String tS, boolean isEnc, CommonConnectionCallBack callBack) {
        return NidRepository.addOtp(context, uniNo, deviceId, otpVal, cpId, tS, isEnc, callBack);
    }

    @Deprecated
    public ResponseData requestCheckConfidentId(Context context, boolean w, List<String> rid, boolean isEnc,ApiCallback callback){
        // A null callback is passed on as null rather than as an adapter wrapping it.
        CheckConfidentIdDto confidentIdDto = NidRepository.checkConfidentId(context, w, rid, isEnc,  callback == null ? null : new ConfidentIdCallbackAdapter(callback));
        ResponseData data = new ResponseData();
        Gson gson = new Gson();
        // The DTO is serialized the same way the adapter does on success, so the returned content
        // and the callback content share one JSON form. A null DTO becomes the JSON text null.
        data.mContent = gson.toJson(confidentIdDto);

        return data;
    }
}
