/*
 * Carries a result code and an optional payload as a Parcelable. The parcel holds the code, then a
 * type marker, then the string only when the payload is a String. readFromParcel must read in that
 * same order.
 */
package com.calrelix.push.trans.result;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultObj implements Parcelable {
    public static final int OBJ_TYPE_NULL = 0;
    public static final int OBJ_TYPE_STRING = 1;
    public static final int OBJ_TYPE_UNKNOWN = -1;
    int resultCode;
    Object obj;

    public ResultObj(int resultCode, Object obj) {
        this.resultCode = resultCode;
        this.obj = obj;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Object getObj() {
        return obj;
    }

    public static final Creator<ResultObj> CREATOR = new Creator<ResultObj>() {
        public ResultObj createFromParcel(Parcel source) {
            return new ResultObj(source);
        }

        public ResultObj[] newArray(int size) {
            return new ResultObj[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public ResultObj(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resultCode);

        if (obj != null) {
            if (obj instanceof String) {
                dest.writeInt(OBJ_TYPE_STRING);
                dest.writeString((String) obj);
            } else {
                // Any other payload, such as a response bean, writes only this marker, so after
                // unparcelling getObj returns null while the code survives.
                dest.writeInt(OBJ_TYPE_UNKNOWN);
            }
        } else {
            dest.writeInt(OBJ_TYPE_NULL);
        }
    }

    protected void readFromParcel(Parcel in) {
        resultCode = in.readInt();
        int objType = in.readInt();
        if (objType == OBJ_TYPE_STRING) {
            obj = in.readString();
        } else {
            obj = null;
        }
    }
}
