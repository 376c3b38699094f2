/*
 * Common status fields of a server response, parsed from failure bodies; toJson and fromJson turn
 * it into and out of JSON through Gson.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.base;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.calrelix.pekallandroidutility.utility.GsonUtils;

public class HttpModelBase {
    @Expose
    public int statusCode;

    public String description = "";
    public String error_code;

    public String toJson(){
        return new Gson().toJson(this);
    }

    public static HttpModelBase fromJson(String pJson){
        return GsonUtils.jsonDeserializer(pJson, HttpModelBase.class);
    }
}
