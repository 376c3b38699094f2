/*
 * Order-list response whose items are typed as ModelOrderInfo through the base class's parameter.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.order.model;

import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelNoPageBase;

public class ModelOrderList extends HttpModelNoPageBase<ModelOrderInfo> {

}
