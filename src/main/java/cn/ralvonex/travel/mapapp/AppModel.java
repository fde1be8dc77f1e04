package cn.ralvonex.travel.mapapp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地图上要显示的地点
 */
public class AppModel implements Parcelable {
    public static final Parcelable.Creator<AppModel> CREATOR = new Parcelable.Creator<AppModel>() {
        public AppModel createFromParcel(Parcel source) {
            AppModel model = new AppModel();
            model.latitude = source.readDouble();
            model.longitude = source.readDouble();
            model.name = source.readString();
            model.address = source.readString();
            model.title = source.readString();
            return model;
        }

        public AppModel[] newArray(int size) {
            return new AppModel[size];
        }
    };

    public double latitude;
    public double longitude;
    public String name;
    public String address;
    public String title;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(title);
    }
}
