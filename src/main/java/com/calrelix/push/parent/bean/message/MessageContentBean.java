/*
 * Push payload whose body is a raw-typed message body.
 */
package com.calrelix.push.parent.bean.message;

import com.calrelix.push.parent.bean.PushContentBean;

public class MessageContentBean extends PushContentBean<MessageBodyBean>{
}
