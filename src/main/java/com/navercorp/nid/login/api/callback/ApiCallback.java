package com.navercorp.nid.login.api.callback;

import android.content.Context;

import com.google.gson.Gson;
import com.navercorp.nid.account.NidAccountManager;
import com.navercorp.nid.log.NidLog;
import com.navercorp.nid.login.api.model.ResponseData;
import com.navercorp.nid.login.network.model.CheckConfidentIdDto;

import java.util.HashMap;

/**
 * Answer of a confident-id check: the JSON of CheckConfidentIdDto, whose ret_data names the saved
 * ids that have a confident id. Those ids are marked in the account store.
 */
public class ApiCallback extends CommonConnectionCallBack {
    protected final Context context;

    public ApiCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResult(ResponseData result) {
        super.onResult(result);
        if (result == null || result.mContent == null) {
            return;
        }
        try {
            CheckConfidentIdDto dto = new Gson().fromJson(result.mContent, CheckConfidentIdDto.class);
            if (dto == null || dto.getRetData() == null) {
                return;
            }
            HashMap<String, String> ids = new HashMap<>();
            for (String id : NidAccountManager.getAccountList()) {
                ids.put(id, dto.getRetData().contains(id) ? id : null);
            }
            NidAccountManager.setHasConfidentId(context, ids);
        } catch (RuntimeException e) {
            NidLog.w("ApiCallback", e);
        }
    }
}
