/*
 * Carries a status code, a message and a creation time through callbacks and across Parcel
 * boundaries. writeToParcel writes status, message and timeStamp in that order, and both the
 * Parcel constructor and readFromParcel read them back in the same order, so all three must change
 * together. Inside this package the name hides java.lang.Error.
 */
package com.tencent.gamematrix.gmcg.sdk.bigscreen;

import android.os.Parcel;
import android.os.Parcelable;

public class Error  implements Parcelable {
    public static int ERROR_DEFAULT = -1; // 默认错误码

    private int status;
    private String message = "";

    private long timeStamp; // 错误产生的时间

    /**
     * Leaves message empty and timeStamp at 0, unlike the two-argument form.
     */
    public Error(){
        status = ERROR_DEFAULT;
    }

    public Error(int error, String msg) {
        this.status = error;
        this.message = msg;
        timeStamp = System.currentTimeMillis();
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        String result;
        result = "status = " + status + "\n";
        result += "message = " + message + "\n";
        result += "timeStamp = " + timeStamp + "\n";
        return result;
    }

    public Error(Parcel source) {
        status = source.readInt();
        message = source.readString();
        timeStamp = source.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(message);
        dest.writeLong(timeStamp);
    }

    /**
     * Required by Parcelable; Android uses it to rebuild Error objects from a Parcel.
     */
    public static final Creator<Error> CREATOR = new Creator<Error>() {
        @Override
        public Error createFromParcel(Parcel source) {
            return new Error(source);
        }

        @Override
        public Error[] newArray(int size) {
            return new Error[size];
        }
    };

    public void readFromParcel(Parcel dest) {
        status = dest.readInt();
        message = dest.readString();
        timeStamp = dest.readLong();
    }
}
