/*
 * Holds one geofence drawn by the parent: its identity, name, address and circular shape. It is
 * Parcelable so it can pass between Android components. Equality and hashing rest only on a random
 * nonce set at creation, so two fences with identical content still count as different objects.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.geofence.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrelix.pcpparentandroidnative.httpinterface.utils.UtilRandom;

/**
 * 地理围栏类
 *
 */
public class ModelGeoFence implements Parcelable {

    public String code;
    public String from = "parent";
    public int type;
    public String name;
    public String address;
    public int shapeType = 0; // 目前仅支持圆形
    public ModelShapeData shapeData;
    protected String nonce = UtilRandom.generate(6); //添加nonce字段避免划定围栏内容完全相同时，hashcode相同，进而导致getGeofences与addGeofences中返回的code不同时matches的结果也可能相同

    public ModelGeoFence() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing the order on one
     * side but not the other shifts every later value.
     */
    protected ModelGeoFence(Parcel in) {
        this.code = in.readString();
        this.from = in.readString();
        this.type = in.readInt();
        this.name = in.readString();
        this.address = in.readString();
        this.shapeType = in.readInt();
        this.shapeData = in.readParcelable(ModelShapeData.class.getClassLoader());
        this.nonce = in.readString();
    }

    /**
     * 是否为非空围栏
     *
     * @return
     */
    public boolean isValid() {
        // A fence is usable only when name, address and shape are all present and the shape passes
        // its own coordinate and radius check.
        return name != null && shapeData != null && address != null && shapeData.isValid();
    }

    public static final Creator<ModelGeoFence> CREATOR = new Creator<ModelGeoFence>() {
        @Override
        public ModelGeoFence createFromParcel(Parcel source) {
            return new ModelGeoFence(source);
        }

        @Override
        public ModelGeoFence[] newArray(int size) {
            return new ModelGeoFence[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.from);
        dest.writeInt(this.type);
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeInt(this.shapeType);
        dest.writeParcelable(this.shapeData, flags);
        dest.writeString(this.nonce);
    }

    @Override
    public boolean equals(Object pO) {
        if (this == pO) {
            return true;
        }
        if (pO == null || getClass() != pO.getClass()) {
            return false;
        }

        ModelGeoFence that = (ModelGeoFence) pO;

        // Only nonce is compared, so code, name and shape are ignored. A null nonce equals only
        // another null nonce.
        if (nonce != null ? !nonce.equals(that.nonce) : that.nonce != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, which keeps the two consistent. The
        // result is 0 when nonce is null.
        return nonce != null ? nonce.hashCode() : 0;
    }

}
