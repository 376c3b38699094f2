/*
 * Shows a list of skins, always starting with the built-in default entry followed by the server's
 * skins, and lets the user preview, download or apply each one. Row clicks are dispatched by view
 * id: the action button goes to onActionClick, which uses SkinDownloadManager's download record to
 * decide between downloading, reverting to the default, or applying a downloaded skin through
 * SkinChanger. SkinChanger's callbacks drive the loading indicator and, on completion, record the
 * selection and redraw the list. A failed list request offers a retry dialog that simply repeats
 * loadData.
 */
package com.calrelix.pcpparentandroidnative.skin;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.calrelix.database.entity.DownloadInfo;
import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.common.base.ActivityToolBarBase;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;
import com.calrelix.pcpparentandroidnative.httpinterface.skin.http.HttpSkinList;
import com.calrelix.pcpparentandroidnative.httpinterface.skin.model.ModelSkin;
import com.calrelix.pekallandroidutility.Dialog.AlertDialog;
import com.calrelix.pekallandroidutility.Wifi.UtilWifi;
import com.zhy.changeskin.callback.ISkinChangingCallback;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ActivityChangeSkin
 * @Description: 换肤主页面
 */
public class ActivityChangeSkin extends ActivityToolBarBase implements ChangeSkinAdapter.OnItemClickListener {
    private RecyclerView mRecyclerView;
    private ChangeSkinAdapter mAdapter;
    private SkinDownloadManager mSkinDownloadManager;

    /**
     * Created in initVariable and given its callback in initListeners, so initVariable must run
     * first. Back and outside touches cannot dismiss it; only its buttons can.
     */
    AlertDialog reloadDialog;

    @Override
    protected String getToolBarTitle() {
        return getString(R.string.change_skin);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_change_skin;
    }

    @Override
    public void initVariable() {
        reloadDialog = new AlertDialog(this, AlertDialog.DialogType.TYPE_CONFIRM).setMessage(getResources().getString(R.string.get_data_failed));
        reloadDialog.setCancelConfirmText(getString(R.string.back), getString(R.string.retry));
        reloadDialog.setCancelable(false);
        reloadDialog.setCanceledOnTouchOutside(false);
        // The manager is a shared instance obtained with this activity and released in onDestroy.
        mSkinDownloadManager = SkinDownloadManager.getInstance(this);
        mAdapter = new ChangeSkinAdapter(this);
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    public void initListeners() {
        mAdapter.setOnItemClickListener(this);
        reloadDialog.setCallBack(new AlertDialog.AlertDialogListener() {
            @Override
            public void confirmListener() {
                loadData();
            }

            @Override
            public void cancelListener() {

            }
        });
    }

    @Override
    public void bindData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // The default skin is built locally with an empty file path and the DEFAULT_SKIN name, and
        // its previews point at bundled resources. It therefore stays in the list even when the
        // server request fails.
        ModelSkin defaultSkin = new ModelSkin();
        defaultSkin.filePath = "";
        defaultSkin.name = SkinDownloadManager.DEFAULT_SKIN;
        defaultSkin.previewImage = new ArrayList<>();
        defaultSkin.previewImage.add("res:///2130837812");
        defaultSkin.previewImage.add("res:///2130837813");
        mAdapter.addData(defaultSkin);
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSkinDownloadManager.release();
    }

    /**
     * 获取数据
     */
    private void loadData() {
        showLoading();
        HttpSkinList http = new HttpSkinList();
        http.getList(new HttpInterfaceResponseHandler<List<ModelSkin>>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, List<ModelSkin> responseBody) {
                hideLoading();
                if (responseBody == null || responseBody.isEmpty()) {
                    showToastShort(getString(R.string.empty_data));
                } else {
                    // Server skins are appended after the default entry; a failed request adds
                    // nothing, so a retry through the dialog does not duplicate rows.
                    mAdapter.addData(responseBody);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, HttpModelBase responseBody, Throwable error) {
                hideLoading();
                // The dialog is shown only while the activity is alive, because showing a dialog
                // on a finishing activity can fail.
                if (isFinishing()) {
                    return;
                }
                reloadDialog.show();
            }

            @Override
            public Class getClassObj() {
                return ModelSkin.class;
            }
        });
    }

    @Override
    public void onItemClick(int position, View view) {
        ModelSkin model = mAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.tv_skin_action:
                onActionClick(model);
                break;
            case R.id.img_skin_pre1:
                // Each preview opens only if the list has that index, so a skin with a single
                // preview ignores clicks on the second image.
                if (model.previewImage != null && model.previewImage.size() > 0)
                    previewSkin(model.previewImage.get(0));
                break;
            case R.id.img_skin_pre2:
                if (model.previewImage != null && model.previewImage.size() > 1)
                    previewSkin(model.previewImage.get(1));
                break;
        }
    }

    /**
     * 预览皮肤
     */
    private void previewSkin(String path) {
        Uri uri = Uri.parse(path);
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // A bundled picture (res:///) never enters the disk cache; a server picture opens once its
        // thumbnail has been fetched.
        if (imagePipeline.isInDiskCacheSync(uri) || !UriUtil.isNetworkUri(uri)) {
            Intent intent = new Intent(this, ImagePreviewActivity.class);
            intent.putExtra(ImagePreviewActivity.PARAM_URL, path);
            startActivity(intent);
        }
    }

    /**
     * 点击皮肤下载或已经下载的皮肤切换动作
     */
    private void onActionClick(ModelSkin model) {
        // With no DownloadInfo, the default skin is applied by removing any skin, and any other
        // skin starts a download when a network is connected.
        DownloadInfo info = mSkinDownloadManager.getDownloadInfo(model);
        if (info == null) {
            if (mSkinDownloadManager.isSkinDefault(model)) {
                // Only acting when the default is not already selected avoids removing the skin
                // and redrawing the list for nothing.
                if (!mSkinDownloadManager.isSkinSelected(model)){
                    SkinUtil.removeAnySkin();// 恢复皮肤
                    mSkinDownloadManager.selectSkin(model);
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                if (!UtilWifi.isNetworkConnected()) {
                    showToastShort(getString(R.string.error_network));
                } else {
                    mSkinDownloadManager.download(model);
                }
            }
        } else {
            // None and Failure both retry the download, and Completed applies the skin if it is
            // not already selected; any other status does nothing on click.
            switch (info.getEnumStatus()) {
                case None:
                case Failure: {
                    if (!UtilWifi.isNetworkConnected()) {
                        showToastShort(getString(R.string.error_network));
                    } else {
                        mSkinDownloadManager.download(model);
                    }
                    break;
                }
                case Completed: {
                    if (!mSkinDownloadManager.isSkinSelected(model)){
                        new SkinChanger().changeSkin(model);
                    }
                    break;
                }
            }
        }
    }

    /**
     * A new SkinChanger is created per click and keeps the chosen model, so onComplete can mark
     * that exact skin as selected.
     */
    private class SkinChanger implements ISkinChangingCallback {

        private ModelSkin mModelSkin;

        public void changeSkin(ModelSkin pModelSkin) {
            this.mModelSkin = pModelSkin;
            String url = mSkinDownloadManager.getSkinDownloadUrl(pModelSkin);
            if (url != null) {
                File file = new File(url);
                // The skin is applied only if the downloaded file exists; otherwise nothing
                // happens, no callback fires, and no loading indicator appears.
                if (file != null && file.exists()) {
                    SkinUtil.changeSkin(url, this);
                }
            }
        }

        @Override
        public void onStart() {
            showLoading();
        }

        @Override
        public void onError(Exception e) {
            // On error the selection is left unchanged, so the previous skin stays marked.
            hideLoading();
            showToastShort(getString(R.string.change_skin_failed));
        }

        @Override
        public void onComplete() {
            hideLoading();
            // The selection is recorded only after SkinUtil reports success; the whole list is
            // then redrawn so every row reflects the new selection.
            mSkinDownloadManager.selectSkin(mModelSkin);
            mAdapter.notifyDataSetChanged();
        }
    }
}
