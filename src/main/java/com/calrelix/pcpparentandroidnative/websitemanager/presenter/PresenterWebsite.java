/*
 * Presenter for the website screen; its only work is deepCopy, which makes an independent copy of
 * a website list. onCreate and onDestroy do nothing.
 */
package com.calrelix.pcpparentandroidnative.websitemanager.presenter;

import com.calrelix.pcpparentandroidnative.httpinterface.websitemanager.model.ModelWebsiteManager;
import com.calrelix.pcpparentandroidnative.websitemanager.contract.ContractWebsite;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 网址页面逻辑控制
 */
public class PresenterWebsite implements ContractWebsite.IPresenter {

    private ContractWebsite.IView mView;

    public PresenterWebsite(ContractWebsite.IView pView) {
        mView = pView;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * 深拷贝网站列表：序列化后再读回。HttpModelBase 不可序列化，所以拷贝里它的字段是初始值。
     */
    @SuppressWarnings("unchecked")
    public List<ModelWebsiteManager> deepCopy(List<ModelWebsiteManager> pSrc) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        // Wrapping in an ArrayList writes a serializable list whatever type the caller passes in.
        // Every element must be serializable, or writeObject throws NotSerializableException.
        out.writeObject(new ArrayList<ModelWebsiteManager>(pSrc));
        out.close();

        // Reading back from the bytes makes new objects, so changes to the copy never reach pSrc.
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(byteOut.toByteArray()));
        List<ModelWebsiteManager> dest = (List<ModelWebsiteManager>) in.readObject();
        in.close();
        return dest;
    }
}
