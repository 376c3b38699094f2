/*
 * Shadows SoLoader.init so that, before the real init runs, the application info gets a native
 * library directory under its data directory.
 */
package com.calrelix.pcpparentandroidnative;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.io.File;
import java.io.IOException;

/**
 * Test host set-up: an installed app always has a native library folder, but Robolectric leaves
 * ApplicationInfo.nativeLibraryDir null, and SoLoader.init (run by Fresco.initialize) needs it.
 * This gives it dataDir/lib and then runs the real init.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {

    @Implementation
    protected static void init(Context context, int flags) throws IOException {
        ApplicationInfo info = context.getApplicationInfo();
        // An existing nativeLibraryDir is kept; only a null one is filled, and the folder is
        // created so the path names a real directory.
        if (info.nativeLibraryDir == null) {
            File lib = new File(info.dataDir, "lib");
            lib.mkdirs();
            info.nativeLibraryDir = lib.getAbsolutePath();
        }
        // @Direct reaches the real static init past this shadow, so the call does not come back
        // here.
        reflector(SoLoaderReflector.class).init(context, flags);
    }

    @ForType(SoLoader.class)
    interface SoLoaderReflector {
        @Static
        @Direct
        void init(Context context, int flags);
    }
}
