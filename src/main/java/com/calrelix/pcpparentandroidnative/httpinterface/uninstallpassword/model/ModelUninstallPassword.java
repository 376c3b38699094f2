/*
 * Empty response model that adds nothing to HttpModelBase.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.uninstallpassword.model;

import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;

public class ModelUninstallPassword extends HttpModelBase {
}
