/*
 * A Parcelable pair of pay type and URL, so a PayWay can travel in an Intent between activities.
 */
package com.talvavia.dysdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A way to pay, as PayWayActivity hands it back: -1 cancelled, 0 and 1 a web payment page at url,
 * 2 Google Play.
 */
public final class PayWay implements Parcelable {
    private final int type;
    private final String url;

    public PayWay(int type, String url) {
        this.type = type;
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        // Holds no file descriptors, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes type first and url second, and createFromParcel reads them in the same order, so
        // the two must change together.
        dest.writeInt(type);
        dest.writeString(url);
    }

    public static final Creator<PayWay> CREATOR = new Creator<PayWay>() {
        @Override
        public PayWay createFromParcel(Parcel in) {
            return new PayWay(in.readInt(), in.readString());
        }

        @Override
        public PayWay[] newArray(int size) {
            return new PayWay[size];
        }
    };
}
