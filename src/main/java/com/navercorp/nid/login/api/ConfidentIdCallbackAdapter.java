/*
 * Adapts a typed ErrorCallback for the confident-id check to the untyped ApiCallback. Start is
 * forwarded, errors are forwarded, and a successful DTO is serialized to JSON with Gson and
 * delivered as the content of a ResponseData.
 */
package com.navercorp.nid.login.api;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.navercorp.nid.login.api.callback.ApiCallback;
import com.navercorp.nid.login.api.model.ResponseData;
import com.navercorp.nid.login.network.model.CheckConfidentIdDto;

import callback.ErrorCallback;

final class ConfidentIdCallbackAdapter extends ErrorCallback<CheckConfidentIdDto> {
    final ApiCallback apiCallback;

    ConfidentIdCallbackAdapter(ApiCallback apiCallback) {
        this.apiCallback = apiCallback;
    }

    @Override
    public void onError(@NonNull Throwable e) {
        super.onError(e);
        // Only Exception subclasses reach apiCallback, so an Error goes only to the superclass
        // handler.
        if (e instanceof Exception) {
            apiCallback.onExceptionOccured((Exception) e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        apiCallback.onRequestStart();
    }

    @Override
    public void onSuccess(@NonNull CheckConfidentIdDto dto) {
        super.onSuccess(dto);
        ResponseData data = new ResponseData();
        Gson gson = new Gson();
        data.mContent = gson.toJson(dto);
        apiCallback.onResult(data);
    }
}
