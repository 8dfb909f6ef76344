package com.navercorp.nid.login.otn;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A one-time sign-in number: eight digits that sign the account in on another device until they
 * expire (expiredTimestamp, seconds since 1970).
 */
public class OneTimeLoginNumber implements Parcelable {
    private OneTimeLoginNumberManager.OneTimeNumberResponseStat status = OneTimeLoginNumberManager.OneTimeNumberResponseStat.NONE;
    private String number = "";
    private long expiredTimestamp = 0L;
    private long maxExpiresIn = 0L;
    private String id = "";
    private String des = "";
    private int errorCode = -1;

    public OneTimeLoginNumber() {
    }

    /** Reads what toSerializedString wrote; unreadable text gives an empty number. */
    public OneTimeLoginNumber(String serialized) {
        try {
            JSONObject json = new JSONObject(serialized);
            status = OneTimeLoginNumberManager.OneTimeNumberResponseStat.fromString(json.optString("status"));
            number = json.optString("number");
            expiredTimestamp = json.optLong("expired");
            maxExpiresIn = json.optLong("max_expires_in");
            id = json.optString("id");
            des = json.optString("des");
            errorCode = json.optInt("error_code", -1);
        } catch (JSONException e) {
            status = OneTimeLoginNumberManager.OneTimeNumberResponseStat.NONE;
        }
    }

    public String toSerializedString() {
        try {
            return new JSONObject().put("status", status.name()).put("number", number).put("expired", expiredTimestamp)
                    .put("max_expires_in", maxExpiresIn).put("id", id).put("des", des).put("error_code", errorCode).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    public boolean isValid() {
        return status == OneTimeLoginNumberManager.OneTimeNumberResponseStat.SUCCESS && number != null && !number.isEmpty();
    }

    public boolean isExpired() {
        return getRemainingSeconds() <= 0;
    }

    public long getRemainingSeconds() {
        return expiredTimestamp - System.currentTimeMillis() / 1000;
    }

    public OneTimeLoginNumberManager.OneTimeNumberResponseStat getStatus() {
        return status;
    }

    public void setStatus(OneTimeLoginNumberManager.OneTimeNumberResponseStat status) {
        this.status = status;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public long getExpiredTimestamp() {
        return expiredTimestamp;
    }

    public void setExpiredTimestamp(long expiredTimestamp) {
        this.expiredTimestamp = expiredTimestamp;
    }

    public long getMaxExpiresIn() {
        return maxExpiresIn;
    }

    public void setMaxExpiresIn(long maxExpiresIn) {
        this.maxExpiresIn = maxExpiresIn;
    }

    /** The full id of the account the number signs in. */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFullId() {
        return id;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toSerializedString());
    }

    public static final Creator<OneTimeLoginNumber> CREATOR = new Creator<OneTimeLoginNumber>() {
        @Override
        public OneTimeLoginNumber createFromParcel(Parcel source) {
            return new OneTimeLoginNumber(source.readString());
        }

        @Override
        public OneTimeLoginNumber[] newArray(int size) {
            return new OneTimeLoginNumber[size];
        }
    };
}
