/*
 * Holds one share record as public fields: id, title, content, image and site links, and a
 * creation time stored as a long.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.share.model;

import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;

public class ModelShare extends HttpModelBase {
    public String id;
    public String title;
    public String content;
    public String imageUrl;
    public String siteUrl;
    public long createTime;
}
