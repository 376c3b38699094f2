/*
 * Declares an empty model class with no fields.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.about.model;

public class ModelAbout {
}
