/*
 * Parcelable text for a banned-account notice: the message and the two button labels.
 */
package app.sdk.login.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 封禁提示
 */
public class BannedTip implements Parcelable {

    public static final Creator<BannedTip> CREATOR = new BannedTipCreator();

    public String message;
    public String leftText;
    public String rightText;

    public BannedTip(String message, String leftText, String rightText) {
        this.message = message;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order message, left, right; createFromParcel must read them back in that
        // same order.
        dest.writeString(message);
        dest.writeString(leftText);
        dest.writeString(rightText);
    }

    // 从Parcel读出封禁提示
    public static class BannedTipCreator implements Creator<BannedTip> {

        @Override
        public BannedTip createFromParcel(Parcel source) {
            // Java evaluates constructor arguments left to right, so the three reads land in
            // message, leftText and rightText in that order.
            return new BannedTip(source.readString(), source.readString(), source.readString());
        }

        @Override
        public BannedTip[] newArray(int size) {
            return new BannedTip[size];
        }
    }
}
