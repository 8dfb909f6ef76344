package com.navercorp.nid.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;

import com.navercorp.nid.NidAppContext;
import com.navercorp.nid.log.NidLog;

import java.util.ArrayList;
import java.util.Map;

/**
 * The simple-login accounts: ids with a saved sign-in token, kept in Android's AccountManager
 * under this SDK's account type. The token and its secret are the account's user data; at most
 * MAX_ACCOUNT_COUNT accounts are kept.
 */
public final class NidAccountManager {
    private static final String TAG = "NidAccountManager";
    public static final String ACCOUNT_TYPE = "com.navercorp.nid.login.account";
    public static final int MAX_ACCOUNT_COUNT = 3;

    private static final String KEY_TOKEN = "token";
    private static final String KEY_TOKEN_SECRET = "token_secret";
    private static final String KEY_TOKEN_CREATED = "token_created";
    private static final String KEY_TOKEN_VALID = "token_valid";
    private static final String KEY_CONFIDENT_ID = "confident_id";
    private static final String KEY_RESTORED_BST = "restored_bst";

    /** Seconds; when the confident ids were last checked (read by NidLoginPreferenceManager). */
    public static long lastReqCheckConfidentIdTimestamp = 0L;

    private NidAccountManager() {
    }

    private static AccountManager manager() {
        return AccountManager.get(NidAppContext.getCtx());
    }

    private static Account find(String id) {
        if (id == null) {
            return null;
        }
        for (Account account : manager().getAccountsByType(ACCOUNT_TYPE)) {
            if (account.name.equalsIgnoreCase(id)) {
                return account;
            }
        }
        return null;
    }

    private static String data(String id, String key) {
        Account account = find(id);
        return account == null ? null : manager().getUserData(account, key);
    }

    /** The saved ids, oldest first; empty when there are none. */
    public static ArrayList<String> getAccountList() {
        ArrayList<String> list = new ArrayList<>();
        for (Account account : manager().getAccountsByType(ACCOUNT_TYPE)) {
            list.add(account.name);
        }
        return list;
    }

    public static ArrayList<String> getAccountListWithoutTarget(String id) {
        ArrayList<String> list = getAccountList();
        list.removeIf(name -> name.equalsIgnoreCase(id));
        return list;
    }

    public static int getAccountCount() {
        return manager().getAccountsByType(ACCOUNT_TYPE).length;
    }

    public static String getToken(String id) {
        return data(id, KEY_TOKEN);
    }

    public static String getTokenSecret(String id) {
        return data(id, KEY_TOKEN_SECRET);
    }

    public static long getTokenCreatedTimeStamp(String id) {
        String created = data(id, KEY_TOKEN_CREATED);
        return created == null ? 0L : Long.parseLong(created);
    }

    public static boolean isValidToken(String id) {
        String token = getToken(id);
        return token != null && !token.isEmpty() && !"false".equals(data(id, KEY_TOKEN_VALID));
    }

    /** The token stays saved but is no longer used for a sign-in. */
    public static void invalidateToken(String id) {
        Account account = find(id);
        if (account != null) {
            manager().setUserData(account, KEY_TOKEN_VALID, "false");
        }
    }

    /** Saves (or replaces) the token of id. */
    public static void setAccountOnManager(Context context, String id, String token, String tokenSecret) {
        AccountManager manager = AccountManager.get(context);
        Account account = find(id);
        if (account == null) {
            account = new Account(id, ACCOUNT_TYPE);
            manager.addAccountExplicitly(account, null, null);
        }
        manager.setUserData(account, KEY_TOKEN, token);
        manager.setUserData(account, KEY_TOKEN_SECRET, tokenSecret);
        manager.setUserData(account, KEY_TOKEN_CREATED, String.valueOf(System.currentTimeMillis() / 1000));
        manager.setUserData(account, KEY_TOKEN_VALID, "true");
    }

    public static void setRestoredBST(String id) {
        Account account = find(id);
        if (account != null) {
            manager().setUserData(account, KEY_RESTORED_BST, "true");
        }
    }

    public static void removeAccount(Activity activity, String id, boolean isDeleteToken) {
        removeAccount(activity, id, isDeleteToken, null, null, null);
    }

    /**
     * Removes the saved account of id; the result (true when it was removed) reaches whichever
     * callback is given.
     */
    @SuppressWarnings("deprecation")
    public static void removeAccount(Activity activity, String id, boolean isDeleteToken,
                                     AccountManagerCallback<Boolean> deprecatedCallback,
                                     AccountManagerCallback<Bundle> callback, Handler handler) {
        Account account = find(id);
        if (account == null) {
            NidLog.d(TAG, "removeAccount() no account " + id);
            return;
        }
        AccountManager manager = AccountManager.get(activity == null ? NidAppContext.getCtx() : activity);
        if (callback != null || deprecatedCallback == null) {
            manager.removeAccount(account, activity, callback, handler);
        } else {
            manager.removeAccount(account, deprecatedCallback, handler);
        }
    }

    /** An id can be added when it is already saved or fewer than MAX_ACCOUNT_COUNT ids are. */
    public static boolean isAbleAddingSimpleLoginAccount(Context context, String id) {
        return find(id) != null || getAccountCount() < MAX_ACCOUNT_COUNT;
    }

    public static boolean isAbleAddingSimpleLoginAccount(Context context) {
        return getAccountCount() < MAX_ACCOUNT_COUNT;
    }

    /** The accounts live in this app; on external storage they would vanish with a reboot. */
    public static boolean isAnyAuthenticatorOnInternalMem(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return info == null || (info.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) == 0;
    }

    /** This app keeps the accounts itself, so they can always be offered. */
    public static boolean isSimpleLoginVerified(Context context) {
        return true;
    }

    /** Ids saved by another app; this app shares none. */
    public static boolean isSharedLoginId(String id) {
        return false;
    }

    public static String getAuthenticatorPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAuthenticatorAppName(Context context) {
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? context.getPackageName() : label.toString();
    }

    /** The first saved id with a usable token, for a sign-in without the user. */
    public static String getSSOAccountId() {
        for (String id : getAccountList()) {
            if (isValidToken(id)) {
                return id;
            }
        }
        return null;
    }

    public static boolean hasConfidentId() {
        for (String id : getAccountList()) {
            if (hasConfidentId(id)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasConfidentId(String id) {
        String confidentId = data(id, KEY_CONFIDENT_ID);
        return confidentId != null && !confidentId.isEmpty();
    }

    public static void setHasConfidentId(Context context, String id, boolean hasConfidentId, String confidentId,
                                         boolean hasAccount) {
        Account account = find(id);
        if (account != null) {
            AccountManager.get(context).setUserData(account, KEY_CONFIDENT_ID, hasConfidentId ? confidentId : null);
        }
    }

    public static void setHasConfidentId(Context context, Map<String, String> confidentIds) {
        for (Map.Entry<String, String> entry : confidentIds.entrySet()) {
            setHasConfidentId(context, entry.getKey(), entry.getValue() != null, entry.getValue(), true);
        }
        lastReqCheckConfidentIdTimestamp = System.currentTimeMillis() / 1000;
    }
}
