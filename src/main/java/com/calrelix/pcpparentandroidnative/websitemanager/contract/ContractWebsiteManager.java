/*
 * Declares the MVP contract for website management: the presenter offers the list query and the
 * save, and the view has one callback for each success and each failure. The callback parameter
 * types are the same ones BusinessWebsite posts on the EventBus: the model list, EventWebsiteQuery
 * and WebsiteResult.
 */
package com.calrelix.pcpparentandroidnative.websitemanager.contract;

import com.calrelix.pcpparentandroidnative.common.base.mvp.IMVPViewBase;
import com.calrelix.pcpparentandroidnative.common.base.mvp.IPresenterBase;
import com.calrelix.pcpparentandroidnative.httpinterface.websitemanager.model.EventWebsiteQuery;
import com.calrelix.pcpparentandroidnative.httpinterface.websitemanager.model.ModelWebsiteManager;
import com.calrelix.pcpparentandroidnative.httpinterface.websitemanager.model.WebsiteResult;

import java.util.List;

/**
 * 定义网站管理的view和presenter的一些操作规则
 */
public interface ContractWebsiteManager {
    /**
     * Success and failure of a save both receive a WebsiteResult, whose status, error_code and
     * description fields carry the outcome details.
     */
    interface IView extends IMVPViewBase {
        /**
         * 查询网站列表成功
         */
        public void queryWebsiteListSuccessed(List<ModelWebsiteManager> pModelWebsiteManager);


        /**
         * 查询网站列表失败
         *
         * @param pEventWebsiteQuery
         */
        public void queryWebsiteFail(EventWebsiteQuery pEventWebsiteQuery);


        /**
         * 保存网址成功
         * @param pWebsiteResult
         */
        public void saveSuccessed(WebsiteResult pWebsiteResult);

        /**
         *  保存网址失败
         * @param pWebsiteResult
         */
        public void saveFailed(WebsiteResult pWebsiteResult);

    }

    /**
     * The save takes the device id explicitly, while the query takes none; in BusinessWebsite the
     * query reads the current child's device itself.
     */
    interface IPresenter extends IPresenterBase {
        /**
         * 获取网站列表
         */
        public void getWebsiteList();


        /**
         * 保存网址
         *
         * @param pDeviceId
         * @param pModelWebsiteManager
         */
        public void saveWebsiteList(String pDeviceId, List<ModelWebsiteManager> pModelWebsiteManager);
    }
}
