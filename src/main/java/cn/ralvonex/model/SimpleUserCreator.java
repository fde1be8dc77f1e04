/*
 * Parcelable.Creator that rebuilds a SimpleUser from a Parcel and allocates SimpleUser arrays of
 * the requested size during Android unmarshalling.
 */
package cn.ralvonex.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SimpleUserCreator implements Parcelable.Creator {

    public SimpleUser createFromParcel(final Parcel source) {
        return new SimpleUser(source);
    }

    public SimpleUser[] newArray(int size) {
        return new SimpleUser[size];
    }
}
