/*
 * Initialises the app's libraries once per process, in a fixed order, when the Application is
 * created and before any screen exists.
 */
package com.calrelix.pcpparentandroidnative.common.base;

import com.calrelix.pcp.parent.geofence.GeoFenceInitializer;
import com.calrelix.pcpparentandroidnative.feedback.business.BusinessMeiQia;
import com.calrelix.pekallandroidutility.Application.UtilApplication;
import com.calrelix.push.PushApp;
import com.calrelix.push.net.NetworkWatcher;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.zhy.changeskin.SkinManager;

/**
 * Base Application of the parent app: starts what the app needs before its first screen.
 */
public class ApplicationBase extends UtilApplication {

    /** Server environments; the build type (BuildConfig.BUILD_TYPE) names one of them. */
    public enum ProEnvironmentID {
        _PRO, _DEV, _TEST
    }

    @Override
    public void onCreate() {
        // The parent class runs first, before any library here starts.
        super.onCreate();
        // Fresco decodes in Java memory, without its native library.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build());
        // PushManager reads NetworkWatcher.getInstance(), which stays null until init runs.
        NetworkWatcher.init(this);
        new PushApp(this).onCreate();
        // SkinManager is set up here, before any activity registers with it in
        // ActivityBase.onCreate.
        SkinManager.getInstance().init(this);
        BusinessMeiQia.getInstance().initMeiQia();
        GeoFenceInitializer.init(this);
    }
}
