/*
 * Pairs a policy type number with its parsed fence configuration content.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.geofence.model;

/**
 * configContent在中转站拿到后转换成的格式
 *
 */
public class ModelGeoFencePolicy {

    public int configType;
    public ModelGeoJContent jcontent;
}
