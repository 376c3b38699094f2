/*
 * Binds the generic push content bean to the reload body type.
 */
package com.calrelix.push.parent.bean.reload;

import com.calrelix.push.parent.bean.PushContentBean;

public class ReloadContentBean extends PushContentBean<ReloadBodyBean> {
}
