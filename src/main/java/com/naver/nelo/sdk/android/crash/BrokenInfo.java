/*
 * Carries crash details (a throwable, a nelo Log, an error code, a stack trace string and a
 * description) and packs them into a Parcel so they can be passed as a Parcelable.
 */
package com.naver.nelo.sdk.android.crash;

import android.os.Parcel;
import android.os.Parcelable;

import com.naver.nelo.sdk.android.log.Log;

public class BrokenInfo implements Parcelable {
    public Throwable throwable;
    public Log log;

    public String description;

    /**
     * Stays -1 until setErrorCode is called; the parcel round trip keeps whatever value was set.
     */
    public int errorCode = -1;
    public String stackTrace;

    public BrokenInfo(){
    }
    public int getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return description;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public Log getLog() {
        return log;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    public void setLog(Log log) {
        this.log = log;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    /**
     * The write order is throwable, log, errorCode, stackTrace, description. The Parcel
     * constructor reads in the same order, so a change must be made in both places, or the fields
     * shift.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeSerializable(throwable);
        parcel.writeSerializable(log);
        parcel.writeInt(errorCode);
        parcel.writeString(stackTrace);
        parcel.writeString(description);
    }

    protected BrokenInfo(Parcel parcel) {
        throwable = (Throwable)parcel.readSerializable();
        log = (Log) parcel.readSerializable();
        errorCode = parcel.readInt();
        stackTrace = parcel.readString();
        description = parcel.readString();
    }

    /**
     * Parcelable requires this static CREATOR field; it rebuilds instances through the protected
     * Parcel constructor.
     */
    public static final Creator<BrokenInfo> CREATOR = new Creator<BrokenInfo>() {
        @Override
        public BrokenInfo createFromParcel(Parcel in) {
            return new BrokenInfo(in);
        }

        @Override
        public BrokenInfo[] newArray(int size) {
            return new BrokenInfo[size];
        }
    };

}
