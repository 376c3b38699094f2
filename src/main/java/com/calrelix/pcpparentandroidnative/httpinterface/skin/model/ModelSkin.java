/*
 * Describes one theme skin: its name, icon, list of preview images, size and file path.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.skin.model;

import java.util.List;

public class ModelSkin {

    public String name;
    public String themeIcon;
    public List<String> previewImage;
    public long size;
    public String filePath;
}
