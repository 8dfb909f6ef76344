package com.navercorp.android.smartboard.utils;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkHttpUtils {

    // 대기 중인 호출과 실행 중인 호출 중 태그가 같은 것을 취소한다.
    public static void cancelCalls(OkHttpClient client, String tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (call.request().tag().equals(tag))
                call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (call.request().tag().equals(tag))
                call.cancel();
        }
    }
}
