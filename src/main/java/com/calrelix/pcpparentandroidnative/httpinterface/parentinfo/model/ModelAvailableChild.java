/*
 * Reply to the available-children query; the sample shows availableChildrenCount can be -1.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.model;

import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;

public class ModelAvailableChild extends HttpModelBase {

    /**
     * totalCount : 1
     * availableChildrenCount : -1
     */

    public int totalCount;
    public int availableChildrenCount;
}
