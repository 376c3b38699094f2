/*
 * Declares a model type for strong-management responses that adds no fields to its base.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.strongcontrol.model;

import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;

public class ModelStrengthManagement extends HttpModelBase {
}
