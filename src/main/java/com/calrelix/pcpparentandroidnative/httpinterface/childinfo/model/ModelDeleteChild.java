/*
 * Adds no fields, so it carries only what HttpModelBase declares.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.childinfo.model;

import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;

public class ModelDeleteChild extends HttpModelBase {
}
