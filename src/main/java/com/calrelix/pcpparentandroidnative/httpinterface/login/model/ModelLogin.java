package com.calrelix.pcpparentandroidnative.httpinterface.login.model;

import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;

/**
 * 用户登陆所需的token信息
 *
 */
public class ModelLogin extends HttpModelBase {

}
