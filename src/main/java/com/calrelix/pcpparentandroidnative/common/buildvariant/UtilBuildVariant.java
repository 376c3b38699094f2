/*
 * Exposes the build flavor name, unchanged, as the company id.
 */
package com.calrelix.pcpparentandroidnative.common.buildvariant;

import com.calrelix.pcpparentandroidnative.BuildConfig;

/**
 * 与打包渠道（flavor）相关的取值
 */
public class UtilBuildVariant {

    /**
     * 渠道对应的公司 id，每个请求以 comId 参数带给服务器
     */
    public static String getCommID() {
        return BuildConfig.FLAVOR;
    }
}
