package com.calrelix.pcpparentandroidnative.common.base.mvp;

/**
 * Marker of the views that an IPresenterBase drives.
 */
public interface IMVPViewBase {
}
