/*
 * Message body adding no fields, its param left raw-typed.
 */
package com.calrelix.push.parent.bean.message;

public class NoActionBodyBean extends MessageBodyBean{
}
