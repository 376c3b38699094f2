/*
 * Empty model type that adds nothing to HttpModelBase.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.websitemanager.model;

import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;

public class EventWebsiteQuery extends HttpModelBase {

}
