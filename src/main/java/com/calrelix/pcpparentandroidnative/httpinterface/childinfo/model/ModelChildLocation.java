/*
 * Holds one location sample as public fields. Unlike ModelChildInfo it does not extend
 * HttpModelBase, and HttpChildLocation uses it for latest and real-time location replies.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.childinfo.model;

public class ModelChildLocation {

    public double batteryLevel;
    public long createTime;
    public String deviceId;
    public long endTime;
    public String id;
    public int isDiscard;
    public double latitude;
    public double longitude;
    public double positioningDirection;
    public int positioningType;
    public double speed;
    public String address;
}
