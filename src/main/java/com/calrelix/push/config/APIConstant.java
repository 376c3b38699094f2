package com.calrelix.push.config;

/**
 * <p>
 * API指定服务器URL
 * 　用于请求到push服务器的信息
 */
public class APIConstant {

	/**
	 * HTTPS. BASE_URL_HTTP and the assign-server URL both build on it.
	 */
	private final static String SCHEMA = "https://";

	/**连接服务器地址*/
	public final static String BASE_URL_HTTP = SCHEMA + "203.0.113.21";

	// 获取push服务器地址
	public final static String ASSIGN_PUSH_SERVER_URL = BASE_URL_HTTP + "/push/v1/assignServer";
	

}
