/*
 * Pairs an MVP view and presenter for the website page, neither adding anything to its base
 * interface.
 */
package com.calrelix.pcpparentandroidnative.websitemanager.contract;

import com.calrelix.pcpparentandroidnative.common.base.mvp.IMVPViewBase;
import com.calrelix.pcpparentandroidnative.common.base.mvp.IPresenterBase;

/**
 * 定义网址页面的view和presenter的一些操作规则
 */
public interface ContractWebsite {
    interface IView extends IMVPViewBase {
    }

    interface IPresenter extends IPresenterBase {
    }
}
