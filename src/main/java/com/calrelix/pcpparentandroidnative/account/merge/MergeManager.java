/*
 * Runs an account-merge request and, when the server rejects it with a description, asks the user
 * whether to go on; confirming deletes each listed child's device, one request at a time, before
 * calling onDeleteChildren. The object is itself the merge request's response handler, so merge()
 * passes this. Subclasses decide what merge success, completed deletion and a body-less failure
 * lead to. Cancelling the dialog logs the user out instead of calling any subclass hook.
 */
package com.calrelix.pcpparentandroidnative.account.merge;

import android.content.Context;
import android.text.TextUtils;

import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.httpinterface.auth.AuthManager;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;
import com.calrelix.pcpparentandroidnative.httpinterface.childinfo.http.HttpDeleteChild;
import com.calrelix.pcpparentandroidnative.httpinterface.childinfo.model.ModelChildInfo;
import com.calrelix.pcpparentandroidnative.httpinterface.childinfo.model.ModelDeleteChild;
import com.calrelix.pcpparentandroidnative.httpinterface.login.http.HttpAccountMerge;
import com.calrelix.pekallandroidutility.Dialog.AlertDialog;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public abstract class MergeManager extends HttpInterfaceResponseHandler<HttpModelBase> {
    /**
     * The caller's list is used directly and emptied as deletions proceed, so the caller sees it
     * shrink.
     */
    private List<ModelChildInfo> mChildren;
    private Context mContext;

    public MergeManager(List<ModelChildInfo> pChildren, Context pContext) {
        mChildren = pChildren;
        mContext = pContext;
    }

    public void merge() {
        HttpAccountMerge http = new HttpAccountMerge();
        http.mergeAccount(this);
    }


    @Override
    public void onSuccess(int pStatusCode, Header[] pHeaders, HttpModelBase pResponseBody) {
        onMergeSuccess();
    }

    @Override
    public void onFailure(int pStatusCode, Header[] pHeaders, HttpModelBase pResponseBody, Throwable pError) {
        // A failure with no body or an empty description, such as a network error, goes to
        // onTimeout instead of the dialog.
        if (pResponseBody != null && !TextUtils.isEmpty(pResponseBody.description)) {
            showDialog(pResponseBody.description);
        } else {
            onTimeout();
        }
    }

    @Override
    public Class<HttpModelBase> getClassObj() {
        return HttpModelBase.class;
    }

    protected void showDialog(String pDescription) {
        AlertDialog dialog = new AlertDialog(mContext, AlertDialog.DialogType.TYPE_CONFIRM);
        // The server's reason comes first, so the user sees why the merge failed before choosing.
        dialog.setMessage(pDescription + "\n" + mContext.getString(R.string.merge_warning));
        dialog.setCancelConfirmText(mContext.getString(R.string.cancel), mContext.getString(R.string.confirm));
        dialog.setCanceledOnTouchOutside(false);
        // Outside touches and cancelling are turned off, so the dialog ends through one of its two
        // buttons.
        dialog.setCancelable(false);
        dialog.setCallBack(new AlertDialog.AlertDialogListener() {
            @Override
            public void confirmListener() {
                onStartDeleteChildren();
            }

            @Override
            public void cancelListener() {
                // Cancelling clears the stored account and drops authorization; no subclass
                // callback runs.
                AuthManager.getInstance().setAccount(null, null);
                AuthManager.getInstance().setAuthorized(false);
            }
        });
        dialog.show();
    }

    /**
     * Subclasses can override this to do work before deletion starts, or to replace it.
     */
    protected void onStartDeleteChildren() {
        deleteDeviceChildren();
    }

    // Deletes the children one after another; each request continues with the next one.
    private void deleteDeviceChildren() {
        // A null or empty list goes straight to onDeleteChildren, so that callback also ends a run
        // with no children.
        if (mChildren == null || mChildren.isEmpty()) {
            onDeleteChildren();
        } else {
            // Each child is removed before its request is sent. With two children: remove the
            // first and delete it, its callback removes the second and deletes it, then the empty
            // list triggers onDeleteChildren.
            deleteChild(mChildren.remove(0));
        }
    }

    private void deleteChild(ModelChildInfo childInfo) {
        HttpDeleteChild http = new HttpDeleteChild();
        // childInfo.deviceInfo must be non-null, or this throws before any request is made.
        http.delete(childInfo.deviceInfo.deviceId, new HttpInterfaceResponseHandler<ModelDeleteChild>() {
            @Override
            public void onSuccess(int pStatusCode, Header[] pHeaders, ModelDeleteChild pResponseBody) {
                deleteDeviceChildren();
            }

            @Override
            public void onFailure(int pStatusCode, Header[] pHeaders, HttpModelBase pResponseBody, Throwable pError) {
                // A failed deletion still moves on, so the remaining children are processed and
                // onDeleteChildren runs even if some deletions failed.
                deleteDeviceChildren();
            }

            @Override
            public Class<ModelDeleteChild> getClassObj() {
                return ModelDeleteChild.class;
            }
        });
    }

    protected abstract void onMergeSuccess();

    protected abstract void onDeleteChildren();

    protected abstract void onTimeout();
}
