/*
 * Declares an empty class with no fields or methods.
 */
package com.calrelix.pcpparentandroidnative.geoFence;

public class ActivityGeoFence {
}
