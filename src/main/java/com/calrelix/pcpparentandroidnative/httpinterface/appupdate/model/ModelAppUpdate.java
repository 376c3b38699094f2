/*
 * Declares an empty class in the app-update model package, with no members.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.appupdate.model;

public class ModelAppUpdate  {
}
