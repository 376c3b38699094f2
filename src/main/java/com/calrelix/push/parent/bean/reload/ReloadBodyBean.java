/*
 * Payload body of a reload push: a show flag and a data type string.
 */
package com.calrelix.push.parent.bean.reload;

public class ReloadBodyBean {

	public boolean show;

	public String dataType;

}
