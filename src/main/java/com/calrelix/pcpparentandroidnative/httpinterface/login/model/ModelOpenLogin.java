package com.calrelix.pcpparentandroidnative.httpinterface.login.model;

import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;

/**
 * Http response的返回结果的封装
 *
 */
public class ModelOpenLogin extends HttpModelBase {

    /*
        "code": 200,
    	"msg": "OK",
    	"account": "4h3h2jkh"
     */
    public String account;
}
