/*
 * Pairs a key index with a ResultObj so both can travel in one Parcel. The result is written
 * inline after a 0/1 presence flag rather than as its own Parcelable. readFromParcel rebuilds it
 * through the ResultObj(Parcel) constructor, so the two classes' field order must stay in step.
 */
package com.calrelix.push.trans.result;

import android.os.Parcel;
import android.os.Parcelable;

public class TransResult implements Parcelable{
    private int mKeyIndex;
    private ResultObj mResult;

    public TransResult(int keyIndex, ResultObj result) {
        mKeyIndex = keyIndex;
        mResult = result;
    }

    public int getKeyIndex() {
        return mKeyIndex;
    }

    public ResultObj getResultObj() {
        return mResult;
    }

    public static final Creator<TransResult> CREATOR = new Creator<TransResult>() {
        public TransResult createFromParcel(Parcel source) {
            return new TransResult(source);
        }

        public TransResult[] newArray(int size) {
            return new TransResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public TransResult(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mKeyIndex);

        if (mResult == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            mResult.writeToParcel(dest, flags);
        }
    }

    protected void readFromParcel(Parcel in) {
        mKeyIndex = in.readInt();

        int notNull = in.readInt();
        // Only a flag of exactly 1 restores a result; anything else, including the 0 written for a
        // null result, leaves it null.
        if (notNull == 1) {
            mResult = new ResultObj(in);
        } else {
            mResult = null;
        }
    }
}
