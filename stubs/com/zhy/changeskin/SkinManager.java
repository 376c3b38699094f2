// Stand-in for the ChangeSkin library's SkinManager (com.zhy.changeskin), which is not served.
// A small working replacement with only the members the app calls: changeSkin loads a skin
// package's resources (an APK made by aapt) and applies them to the views of the registered
// activities whose tag is "skin:<resource name>:<attribute>" (attribute background, textColor or
// src; several joined by "|"). removeAnySkin goes back to the app's own resources. The chosen
// skin is kept in preferences and loaded again by init.
package com.zhy.changeskin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.changeskin.callback.ISkinChangingCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SkinManager {

    private static final String PREFS = "change_skin";
    private static final String KEY_PATH = "plugin_path";
    private static final String KEY_PACKAGE = "plugin_package";
    private static final String TAG_PREFIX = "skin:";

    private static SkinManager sInstance;

    private Context mContext;
    private ResourceManager mDefault;
    private ResourceManager mResourceManager;
    private final List<Activity> mActivities = new ArrayList<>();

    public static synchronized SkinManager getInstance() {
        if (sInstance == null) {
            sInstance = new SkinManager();
        }
        return sInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        mDefault = new ResourceManager(mContext.getResources(), mContext.getPackageName(), null);
        mResourceManager = mDefault;
        String path = prefs().getString(KEY_PATH, null);
        if (path != null && new File(path).exists()) {
            try {
                mResourceManager = load(path, prefs().getString(KEY_PACKAGE, null));
            } catch (Exception e) {
                prefs().edit().clear().apply();
            }
        }
    }

    public ResourceManager getResourceManager() {
        return mResourceManager;
    }

    public void register(final Activity activity) {
        mActivities.add(activity);
        // Posted, so views that onCreate adds or tags after this call are skinned too.
        final View decor = activity.getWindow().getDecorView();
        decor.post(new Runnable() {
            @Override
            public void run() {
                apply(decor);
            }
        });
    }

    public void unregister(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Loads and applies on the calling thread, so onComplete or onError has already run when this
     * returns; ChangeSkin itself loads the package in a background AsyncTask and calls back later.
     */
    public void changeSkin(String pluginPath, String pluginPackage, ISkinChangingCallback callback) {
        callback.onStart();
        try {
            mResourceManager = load(pluginPath, pluginPackage);
        } catch (Exception e) {
            callback.onError(e);
            return;
        }
        prefs().edit().putString(KEY_PATH, pluginPath).putString(KEY_PACKAGE, pluginPackage).apply();
        applyAll();
        callback.onComplete();
    }

    public void removeAnySkin() {
        prefs().edit().clear().apply();
        mResourceManager = mDefault;
        applyAll();
    }

    /**
     * The package name is not checked against the APK, unlike ChangeSkin, which compares it with
     * the archive's own package. A wrong name makes every getIdentifier lookup give 0, so the
     * app's own resources are used without any error.
     */
    private ResourceManager load(String path, String packageName) throws Exception {
        AssetManager assets = AssetManager.class.newInstance();
        Object cookie = AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, path);
        if (((Integer) cookie) == 0) {
            throw new IllegalArgumentException("not a skin package: " + path);
        }
        Resources base = mContext.getResources();
        Resources resources = new Resources(assets, base.getDisplayMetrics(), base.getConfiguration());
        return new ResourceManager(resources, packageName, mDefault);
    }

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void applyAll() {
        for (Activity activity : mActivities) {
            apply(activity.getWindow().getDecorView());
        }
    }

    private void apply(View view) {
        Object tag = view.getTag();
        if (tag instanceof String && ((String) tag).startsWith(TAG_PREFIX)) {
            for (String item : ((String) tag).substring(TAG_PREFIX.length()).split("\\|")) {
                String[] parts = item.replace(TAG_PREFIX, "").split(":");
                applyAttr(view, parts[0], parts[1]);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                apply(group.getChildAt(i));
            }
        }
    }

    private void applyAttr(View view, String name, String attr) {
        ResourceManager res = mResourceManager;
        if ("background".equals(attr)) {
            if (res.isColor(name)) {
                view.setBackgroundColor(res.getColor(name));
            } else {
                view.setBackgroundDrawable(res.getDrawable(name));
            }
        } else if ("textColor".equals(attr) && view instanceof TextView) {
            ((TextView) view).setTextColor(res.getColorStateList(name));
        } else if ("src".equals(attr) && view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(res.getDrawable(name));
        }
    }
}
