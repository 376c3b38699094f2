package com.calrelix.pcpparentandroidnative;

import com.calrelix.pcp.parent.geofence.GeoFenceInitializer;
import com.calrelix.pcpparentandroidnative.common.base.ApplicationBase;
import com.calrelix.pcpparentandroidnative.feedback.business.BusinessMeiQia;
import com.calrelix.push.PushApp;
import com.calrelix.push.net.NetworkWatcher;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.zhy.changeskin.SkinManager;

/**
 * The parent app's Application: starts what the app needs before its first screen.
 */
public class ApplicationParent extends ApplicationBase {

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        // PushManager reads NetworkWatcher.getInstance(), which stays null until init runs.
        NetworkWatcher.init(this);
        new PushApp(this).onCreate();
        SkinManager.getInstance().init(this);
        BusinessMeiQia.getInstance().initMeiQia();
        GeoFenceInitializer.init(this);
    }
}
