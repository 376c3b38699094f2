/*
 * Pairs the presenter and view roles of the share feature: the presenter starts a fetch, and the
 * view gets the resulting ModelShare through one of two callbacks.
 */
package com.calrelix.pcpparentandroidnative.about.contract;

import com.calrelix.pcpparentandroidnative.httpinterface.share.model.ModelShare;

/**
 * 分享功能的MVP接口定义
 */
public interface ContractShare {
    interface IPresenterShare {
        /**
         * 获取分享信息
         */
        void getShareInfo();
    }

    interface IViewShare {
        /**
         * 获取分享信息成功
         *
         * @param pModel Model
         */
        void onSucceed(ModelShare pModel);

        /**
         * 获取分享信息失败
         *
         * @param pModel Model
         */
        void onFailed(ModelShare pModel);
    }
}
