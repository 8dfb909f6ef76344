/*
 * Runs when the user accepts the delete-account confirmation dialog: it sends a click statistic,
 * shows a progress dialog and starts a new thread running DeleteAccountTask with this listener.
 * The deletion outcome comes back through onDeleteFinished, which closes the progress dialog and
 * shows a toast on failure. It also tells the owning list view's delete handler which id was
 * removed, and asks the server to log out when that id was the one logged in.
 */
package com.navercorp.nid.login.simple.widget;

import android.content.DialogInterface;
import android.os.Message;
import android.widget.Toast;

import com.navercorp.nid.login.NLoginManager;
import com.navercorp.nid.login.R;
import com.navercorp.nid.login.api.NaverLoginConnection;
import com.navercorp.nid.login.cookie.NidCookieManager;
import com.navercorp.nid.login.popup.NLoginTabletDialog;
import com.navercorp.nid.nclicks.NClickCode;
import com.navercorp.nid.nclicks.NidNClicks;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final NLoginTabletSimpleIdListView view;
    final String fullId;
    final boolean nowLoggedIn;

    ConfirmDeleteListener(NLoginTabletSimpleIdListView view, String fullId, boolean nowLoggedIn) {
        this.view = view;
        this.fullId = fullId;
        this.nowLoggedIn = nowLoggedIn;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NidNClicks.send(NLoginManager.isLoggedIn() ? NClickCode.SSO_SIMPLE_ACCOUNT_DELETE_ACCEPT : NClickCode.SSI_SIMPLE_ACCOUNT_DELETE_ACCEPT);
        NLoginTabletDialog.showProgressDlg(view.getContext(), R.string.nloginglobal_deleting_token, null);

        new Thread(new DeleteAccountTask(this)).start();
    }

    /**
     * Both delete callbacks call this with their outcome; false covers a refused removal as well
     * as an exception while reading the result.
     */
    static void onDeleteFinished(ConfirmDeleteListener listener, boolean result) {
        if (listener.view.mDeleteHandler != null) {
            Message msg = new Message();
            // The delete handler gets what 0 with the full id even when deletion failed, so the
            // receiver must not assume the account is gone.
            msg.what = 0;
            msg.obj = listener.fullId;

            listener.view.mDeleteHandler.sendMessage(msg);
        }

        NLoginTabletDialog.hideProgressDlg();
        if (!result) { Toast.makeText(listener.view.getContext(), R.string.nloginglobal_logout_toast_id_delete_fail, Toast.LENGTH_SHORT).show(); }
        if (listener.nowLoggedIn) {
            // 삭제 버튼 중 현재 로그인 된 id라면 서버에 logout 요청
            NaverLoginConnection.requestLogout(listener.view.getContext(), NidCookieManager.getInstance().getAllNidCookie(), listener.fullId, false,
                    true,
                    null, null);
        }
    }
}
