package com.navercorp.nid.login.api;

import android.content.Context;

import com.navercorp.nid.base.network.NidRetrofit;
import com.navercorp.nid.login.LoginDefine;
import com.navercorp.nid.login.api.model.ResponseData;
import com.navercorp.nid.login.cookie.NidCookieManager;
import com.navercorp.nid.utils.ApplicationUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A plain blocking request of the sign-in server, for the connections that build their URL
 * themselves.
 */
public class BaseConnection {

    /**
     * GETs url with the app's User-Agent and the login cookies (or cookie, when given); the answer
     * comes back as it arrived.
     */
    protected static ResponseData request(Context context, String url, String cookie, String entryPoint,
                                          String userAgent, boolean hasVaccine) {
        ResponseData data = new ResponseData();
        Function1<String, String> mapper = NidRetrofit.getUrlMapper();
        String target = mapper == null ? url : mapper.invoke(url);
        Request.Builder builder = new Request.Builder().url(target)
                .header("User-Agent", userAgent != null ? userAgent : ApplicationUtil.getUserAgent(context));
        String cookies = cookie != null ? cookie : NidCookieManager.getInstance().getAllNidCookie();
        if (cookies != null) {
            builder.header("Cookie", cookies);
        }
        if (entryPoint != null) {
            builder.header("X-LOGIN-ENTRYPOINT", entryPoint);
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(LoginDefine.TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(LoginDefine.TIMEOUT, TimeUnit.MILLISECONDS)
                .build();
        try (Response response = client.newCall(builder.build()).execute()) {
            ResponseBody body = response.body();
            data.setContent(body == null ? null : body.string(), response.headers().toMultimap());
        } catch (SocketTimeoutException e) {
            data.setResultCode(ResponseData.ResponseDataStat.CONNECTION_TIMEOUT, e.getMessage());
        } catch (IOException | IllegalArgumentException e) {
            data.setResultCode(ResponseData.ResponseDataStat.CONNECTION_FAIL, e.getMessage());
        }
        return data;
    }
}
