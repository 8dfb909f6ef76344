package com.navercorp.nid.login.api.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One answer of the sign-in server as it arrived: the body text, the cookies it set, and whether
 * the request got through at all.
 */
public class ResponseData {

    public enum ResponseDataStat {
        SUCCESS,
        URL_ERROR,
        NO_PEER_CERTIFICATE,
        CONNECTION_TIMEOUT,
        CONNECTION_FAIL,
        EXCEPTION_FAIL
    }

    public ResponseDataStat mStat = ResponseDataStat.SUCCESS;
    public String mContent;
    public String mErrorMessage;
    public List<String> mCookieList = new ArrayList<>();

    /**
     * Keeps the body and every Set-Cookie header value. A missing body is a failed request.
     */
    public void setContent(String content, Map<String, List<String>> headers) {
        mContent = content;
        if (content == null) {
            mStat = ResponseDataStat.CONNECTION_FAIL;
        }
        if (headers != null) {
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                if ("set-cookie".equalsIgnoreCase(header.getKey()) && header.getValue() != null) {
                    for (String cookie : header.getValue()) {
                        if (!mCookieList.contains(cookie)) {
                            mCookieList.add(cookie);
                        }
                    }
                }
            }
        }
    }

    public void setResultCode(ResponseDataStat stat, String message) {
        mStat = stat;
        mErrorMessage = message;
    }

    public boolean isSuccess() {
        return mStat == ResponseDataStat.SUCCESS;
    }
}
