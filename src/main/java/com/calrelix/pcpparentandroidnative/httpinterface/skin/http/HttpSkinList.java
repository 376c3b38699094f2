/*
 * Fetches the list of theme skins with a GET to /get_theme_skin that names the platform. The
 * handler's type expects a list of ModelSkin entries in return.
 */
package com.calrelix.pcpparentandroidnative.httpinterface.skin.http;

import com.loopj.android.http.RequestParams;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBaseConvertResponseBody;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.config.ConfigParams;
import com.calrelix.pcpparentandroidnative.httpinterface.skin.model.ModelSkin;

import java.util.List;

public class HttpSkinList extends HttpInterfaceBaseConvertResponseBody {

    public void getList(HttpInterfaceResponseHandler<List<ModelSkin>> pHandler) {
        RequestParams params = new RequestParams();
        // Tells the server which platform's skins to return, using the Android value from
        // ConfigParams rather than a literal.
        params.put("os",ConfigParams.Values.OS_ANDROID);
        get("/get_theme_skin", params, pHandler);
    }
}
