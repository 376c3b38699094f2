package com.calrelix.pcpparentandroidnative;

import com.calrelix.pcpparentandroidnative.common.base.ApplicationBase;
import com.zhy.changeskin.SkinManager;

/**
 * The parent app's Application: starts what the app needs before its first screen.
 */
public class ApplicationParent extends ApplicationBase {

    @Override
    public void onCreate() {
        super.onCreate();
        SkinManager.getInstance().init(this);
    }
}
