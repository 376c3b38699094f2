/*
 * Marker type for open-login results, adding nothing to ICallbackBase.
 */
package com.calrelix.pcpparentandroidnative.account.openlogin.model;

import com.calrelix.pcpparentandroidnative.account.base.model.ICallbackBase;

public interface IOpenLoginCallback extends ICallbackBase {

}
