/*
 * Fills a response object's fields from JSON by walking its class chain from the runtime subclass
 * up to ResponseBase, with ComposerManager setting the fields of each level.
 */
package com.navercorp.nid.network.vo;

import androidx.annotation.Keep;

import com.navercorp.nid.log.SafetyStackTracer;

import java.io.Serializable;

import parser.ComposerManager;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class ResponseBase implements Serializable {
    private final String TAG = "ResponseBase";

    // 상위 클래스부터 차례로 각 클래스의 필드를 JSON 값으로 채운다.
    private void parse(Class<?> cc, JSONObject obj) {
        if (cc == ResponseBase.class) {
            ComposerManager.parseFields(cc, ResponseBase.this, obj);
            return;
        }

        parse(cc.getSuperclass(), obj);
        ComposerManager.parseFields(cc, this, obj);
    }

    public void parse(String json) {
        try {
            parse(new JSONObject(json));
        } catch (JSONException e) {
            // Malformed JSON is only logged, and the object keeps whatever field values it already
            // had.
            SafetyStackTracer.print(TAG, e);
        }
    }

    public void parse(JSONObject obj) {
        parse(getClass(), obj);
    }
}
