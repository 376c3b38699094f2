package com.calrelix.pcpparentandroidnative.httpinterface.feedback.model;

import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;

/**
 * Http response的返回结果的封装
 *
 */
public class ModelFeedback extends HttpModelBase {

}
