package com.calrelix.pcpparentandroidnative.common.base;

import com.calrelix.pekallandroidutility.Application.UtilApplication;

/**
 * Base Application of the parent app.
 */
public class ApplicationBase extends UtilApplication {

    /** Server environments; the build type (BuildConfig.BUILD_TYPE) names one of them. */
    public enum ProEnvironmentID {
        _PRO, _DEV, _TEST
    }
}
