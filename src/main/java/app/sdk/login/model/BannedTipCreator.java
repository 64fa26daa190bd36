package app.sdk.login.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 从Parcel读出封禁提示
 */
public class BannedTipCreator implements Parcelable.Creator<BannedTip> {

    @Override
    public BannedTip createFromParcel(Parcel source) {
        return new BannedTip(source.readString(), source.readString(), source.readString());
    }

    @Override
    public BannedTip[] newArray(int size) {
        return new BannedTip[size];
    }
}
