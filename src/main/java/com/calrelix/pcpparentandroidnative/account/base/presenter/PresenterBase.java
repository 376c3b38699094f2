/*
 * Abstract base for presenters that receive ICallbackBase results; it adds nothing, so subclasses
 * implement all three callbacks.
 */
package com.calrelix.pcpparentandroidnative.account.base.presenter;

import com.calrelix.pcpparentandroidnative.account.base.model.ICallbackBase;

public abstract class PresenterBase implements ICallbackBase {
}
