/*
 * Describes a circle by the longitude and latitude of its centre plus an integer radius and a
 * border, which defaults to 500. It is Parcelable for passing between components.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.geofence.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地理围栏圆形类
 *
 */
public class ModelShapeData implements Parcelable {

    public double longitude;
    public double latitude;
    public int radius;
    public int border = 500;

    public ModelShapeData() {

    }

    /**
     * Field order here must match writeToParcel: longitude, latitude, radius, border.
     */
    protected ModelShapeData(Parcel in) {
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
        this.radius = in.readInt();
        this.border = in.readInt();
    }

    public static final Creator<ModelShapeData> CREATOR = new Creator<ModelShapeData>() {
        @Override
        public ModelShapeData createFromParcel(Parcel source) {
            return new ModelShapeData(source);
        }

        @Override
        public ModelShapeData[] newArray(int size) {
            return new ModelShapeData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
        dest.writeInt(this.radius);
        dest.writeInt(this.border);
    }

    public boolean isValid() {
        // All three values must be strictly positive. Latitude 31.2, longitude 121.5 and radius
        // 200 pass, while a radius of 0 or any coordinate at or below zero fails.
        return latitude > 0 && longitude > 0 && radius > 0;
    }
}
