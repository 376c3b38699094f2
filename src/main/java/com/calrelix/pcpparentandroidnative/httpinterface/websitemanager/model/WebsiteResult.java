package com.calrelix.pcpparentandroidnative.httpinterface.websitemanager.model;

import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;

/**
 * Declares no fields of its own; only the HttpModelBase data is read.
 */
public class WebsiteResult extends HttpModelBase {
}
