/*
 * Fence configuration content: a version defaulting to v2, an on-off flag and the fence list.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.geofence.model;

import java.util.List;

/**
 * configContent在中转站拿到后转换成的格式
 */
public class ModelGeoJContent {

    public String version = "v2";
    public boolean enabled;
    public List<ModelGeoFence> geoFences;
}
