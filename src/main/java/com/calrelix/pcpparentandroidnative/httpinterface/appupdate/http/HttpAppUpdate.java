/*
 * Declares an empty class in the app-update HTTP package, with no members.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.appupdate.http;

public class HttpAppUpdate {
}
