// Stand-in for the ChangeSkin library's ResourceManager (com.zhy.changeskin), which is not served;
// see SkinManager. Looks a resource up by name in the skin package, else in the app's own resources.
package com.zhy.changeskin;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class ResourceManager {

    private final Resources mResources;
    private final String mPackageName;
    private final ResourceManager mDefault;

    ResourceManager(Resources resources, String packageName, ResourceManager defaults) {
        mResources = resources;
        mPackageName = packageName;
        mDefault = defaults;
    }

    public int getColor(String name) {
        int id = id(name, "color");
        return id == 0 && mDefault != null ? mDefault.getColor(name) : mResources.getColor(id);
    }

    ColorStateList getColorStateList(String name) {
        int id = id(name, "color");
        return id == 0 && mDefault != null ? mDefault.getColorStateList(name) : mResources.getColorStateList(id);
    }

    Drawable getDrawable(String name) {
        int id = id(name, "drawable");
        return id == 0 && mDefault != null ? mDefault.getDrawable(name) : mResources.getDrawable(id);
    }

    boolean isColor(String name) {
        return id(name, "color") != 0 || (mDefault != null && mDefault.isColor(name));
    }

    /** 0 when this package lacks the name: the skin then falls back to the app's own resources. */
    private int id(String name, String type) {
        return mResources.getIdentifier(name, type, mPackageName);
    }
}
