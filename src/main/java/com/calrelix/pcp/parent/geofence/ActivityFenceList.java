/*
 * Shows and edits the geofences of the current child, then saves them to the server. bindData
 * first shows placeholder home and school rows, then fetches the policy list. refreshUI reads only
 * the first policy: it takes out the HOME and SCHOOL fences into their own fields and list, and
 * shows the rest as safe areas. Adding or tapping a row opens ActivityEditFence; the edited fence
 * returns through onActivityResult into insertOrUpdateFence. Swipe-delete goes through
 * deleteFence. Both set mModified, so leaving the screen asks whether to save. doSave puts home
 * and school back at the front of the first policy's fence list and uploads the whole list as
 * JSON.
 */
package com.calrelix.pcp.parent.geofence;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calrelix.customview.swiplistview.SwipeMenuListView;
import com.calrelix.customview.swiplistview.swipemenu.bean.SwipeMenu;
import com.calrelix.customview.swiplistview.swipemenu.bean.SwipeMenuItem;
import com.calrelix.customview.swiplistview.swipemenu.interfaces.OnMenuItemClickListener;
import com.calrelix.customview.swiplistview.swipemenu.interfaces.SwipeMenuCreator;
import com.calrelix.pcp.parent.geofence.edit.ActivityEditFence;
import com.calrelix.pcpparentandroidnative.common.base.ActivityToolBarBase;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;
import com.calrelix.pcpparentandroidnative.httpinterface.config.ConfigParams;
import com.calrelix.pcpparentandroidnative.httpinterface.config.PolicyCode;
import com.calrelix.pcpparentandroidnative.httpinterface.geofence.http.HttpGeoFence;
import com.calrelix.pcpparentandroidnative.httpinterface.geofence.model.ModelGeoFence;
import com.calrelix.pcpparentandroidnative.httpinterface.geofence.model.ModelGeoFencePolicy;
import com.calrelix.pcpparentandroidnative.httpinterface.geofence.model.ModelGeoJContent;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.ParentInfoManager;
import com.calrelix.pekallandroidutility.Dialog.AlertDialog;
import com.calrelix.pekallandroidutility.utility.ScreenUtil;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ActivityFenceList extends ActivityToolBarBase implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static final String PARAM_FENCE = "param_fence";
    /**
     * Request code linking goEditFence to onActivityResult; results carrying any other code are
     * ignored.
     */
    static final int EDIT_FENCE = 13405;

    /**
     * Only insertOrUpdateFence and deleteFence set this, and nothing resets it, so once true it
     * stays true until the activity closes.
     */
    private boolean mModified = false;// 如果编辑过，则弹出保存对话框，否则直接退出

    private SwipeMenuListView lvHomeSchool;
    private ImageButton ibAdd;
    private SwipeMenuListView lvSafeArea;

    /**
     * Only element 0 is read or changed; while the screen is shown, its fence list holds neither
     * the home nor the school fence, which live in mHomeFence and mSchoolFence until doSave adds
     * them back.
     */
    private List<ModelGeoFencePolicy> mFenceData;// 列表数据
    private AdapterFenceList mSafeAreaAdapter;
    private AdapterFenceList mHomeSchoolAdapter;
    /**
     * Either the HOME fence found by refreshUI or a placeholder from getNullHomeFence; it is
     * always shown in lvHomeSchool and never in the safe-area list.
     */
    private ModelGeoFence mHomeFence;
    private ModelGeoFence mSchoolFence;
    /**
     * Kept after a delete so a placeholder made later reuses the server's code instead of a new
     * random one.
     */
    private String mHomeCode;
    private String mSchoolCode;
    AlertDialog reloadDialog;

    @Override
    protected String getToolBarTitle() {
        return getString(R.string.search_location);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fence_list;
    }

    @Override
    public void initVariable() {
        // initView attaches these adapters to the lists, so they must exist before it runs.
        mSafeAreaAdapter = new AdapterFenceList(this);
        mHomeSchoolAdapter = new AdapterFenceList(this);
        setRightMenuAsText(getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSave();
            }
        });
        setLeftNav(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });

    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * Closes at once when nothing changed; otherwise asks first, and choosing save runs doSave,
     * which closes the screen only when the upload succeeds.
     */
    private void onBack() {
        if (mModified) {
            // 弹出对话框提示用户是否保存设置数据
            final AlertDialog finishDialog = new AlertDialog(this,
                    AlertDialog.DialogType.TYPE_CONFIRM).setMessage(getResources().getString(R.string.not_save));
            finishDialog.setCancelConfirmText(
                    getResources().getString(R.string.frncel_list_cancel_dialog),
                    getResources().getString(R.string.save));
            finishDialog.setCallBack(new AlertDialog.AlertDialogListener() {
                @Override
                public void confirmListener() {
                    doSave();
                }

                @Override
                public void cancelListener() {
                }
            });
            finishDialog.show();
        } else {
            finish();
        }
    }

    /**
     * 保存到服务端
     */
    private void doSave() {
        // Before the list has loaded, or when the server has none and nothing was added, there is
        // no policy to save into.
        if (mFenceData == null || mFenceData.isEmpty()) {
            showToastShort(getString(R.string.save_failed));
            return;
        }
        // The fields below are written into the loaded policy itself, so a failed upload leaves
        // these changes in place for a retry.
        ModelGeoJContent jcontent = mFenceData.get(0).jcontent;
        if (jcontent == null) {
            jcontent = new ModelGeoJContent();
            jcontent.geoFences = new ArrayList<>();
            mFenceData.get(0).jcontent = jcontent;
        }
        // Saving always switches the fence policy on, whatever value came from the server.
        jcontent.enabled = true;
        // A save retried after a failure finds them already in the list.
        if (mSchoolFence != null && mSchoolFence.isValid() && !jcontent.geoFences.contains(mSchoolFence)) {
            // Both inserts go to index 0, school first and then home, so the list becomes [home,
            // school, other fences...].
            jcontent.geoFences.add(0, mSchoolFence);
        }
        if (mHomeFence != null && mHomeFence.isValid() && !jcontent.geoFences.contains(mHomeFence)) {
            jcontent.geoFences.add(0, mHomeFence);
        }
        String json = null;
        try {
            // Fields declared protected in the model classes are left out of the uploaded JSON.
            Gson gson = new GsonBuilder()
                    .excludeFieldsWithModifiers(Modifier.PROTECTED)
                    .create();
            // The whole policy list is serialized, so any policies after index 0 are sent back
            // unchanged.
            json = gson.toJson(mFenceData);
        } catch (Exception pE) {
            pE.printStackTrace();
        }
        // json stays null only when serialization threw above.
        if (json == null) {
            showToastShort(getString(R.string.save_failed));
        } else {
            showLoading();
            HttpGeoFence http = new HttpGeoFence();
            http.updateGeoFence(getChildDeviceID(), json, new HttpInterfaceResponseHandler<HttpModelBase>() {
                @Override
                public void onSuccess(int pStatusCode, Header[] pHeaders, HttpModelBase pResponseBody) {
                    // Marks the region policy as on in the locally held parent info once the
                    // server has accepted it.
                    ParentInfoManager.getInstance().changePolicyStatue(PolicyCode.POLICY_CODE_REGION, true);
                    hideLoading();
                    showToastShort(getString(R.string.save_succ));
                    finish();
                }

                @Override
                public void onFailure(int pStatusCode, Header[] pHeaders, HttpModelBase pResponseBody, Throwable pError) {
                    hideLoading();
                    // Shows the server's own description when there is one; otherwise a generic
                    // failure text, and the user stays on the screen with the edits kept.
                    if (pResponseBody != null && !TextUtils.isEmpty(pResponseBody.description)) {
                        showToastShort(pResponseBody.description);
                    } else {
                        showToastShort(getString(R.string.save_failed));
                    }
                }

                @Override
                public Class<HttpModelBase> getClassObj() {
                    return HttpModelBase.class;
                }
            });
        }
    }


    @Override
    public void initView() {
        lvSafeArea = (SwipeMenuListView) findViewById(R.id.lvSafeArea);

        lvHomeSchool = (SwipeMenuListView) findViewById(R.id.lvHomeSchool);

        lvSafeArea.setAdapter(mSafeAreaAdapter);
        ibAdd = (ImageButton) findViewById(R.id.ibAdd);
        lvSafeArea.setMenuCreator(getMenuCreator());
        lvHomeSchool.setAdapter(mHomeSchoolAdapter);
        lvHomeSchool.setMenuCreator(getMenuCreator());
        // The reload dialog cannot be dismissed by back or by an outside touch, so after a failed
        // load the user must pick back, which closes the screen, or retry, which runs bindData
        // again.
        reloadDialog = new AlertDialog(
                ActivityFenceList.this, AlertDialog.DialogType.TYPE_CONFIRM)
                .setMessage(getResources().getString(R.string.get_data_failed));
        reloadDialog.setCancelConfirmText(
                getString(R.string.back),
                getString(R.string.retry));
        reloadDialog.setCancelable(false);
        reloadDialog.setCanceledOnTouchOutside(false);
    }

    @NonNull
    private SwipeMenuCreator getMenuCreator() {
        return new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Each row gets a single delete item, which is why the menu click handlers ignore
                // the item index.
                SwipeMenuItem deleteItem = new SwipeMenuItem(ActivityFenceList.this); // 创建删除菜单按钮
                deleteItem.setBackground(new ColorDrawable(Color.RED)); // 设置删除菜单按钮颜色
                deleteItem.setWidth(ScreenUtil.dp2px(55)); // 设置删除菜单按钮宽度
                deleteItem.setTitle(getString(R.string.delete));
                deleteItem.setTitleSize(16);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem); // 添加删除菜单按钮到menu
            }
        };
    }

    @Override
    public void initListeners() {
        ibAdd.setOnClickListener(this);
        lvSafeArea.setOnItemClickListener(this);
        lvHomeSchool.setOnItemClickListener(this);
        lvSafeArea.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position is the row in this list's adapter, so the fence passed to deleteFence
                // is the one under the swiped row.
                deleteFence(mSafeAreaAdapter.getItem(position));
            }
        });
        lvHomeSchool.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                deleteFence(mHomeSchoolAdapter.getItem(position));
            }
        });
        reloadDialog.setCallBack(new AlertDialog.AlertDialogListener() {
            @Override
            public void confirmListener() {
                bindData();
            }

            @Override
            public void cancelListener() {
                finish();
            }
        });
    }

    @Override
    public void bindData() {
        // getChildDeviceID needs a current child, so the screen closes when there is none.
        if (!ParentInfoManager.getInstance().hasChild()) {
            finish();
        } else {
            // Placeholders are shown before the request so the home and school rows are visible
            // while loading.
            refreshHomeSchoolUI();
            showLoading();
            HttpGeoFence http = new HttpGeoFence();
            http.getGeoFenceList(getChildDeviceID(), new HttpInterfaceResponseHandler<List<ModelGeoFencePolicy>>() {
                @Override
                public void onSuccess(int pStatusCode, Header[] pHeaders, List<ModelGeoFencePolicy> pResponseBody) {
                    hideLoading();
                    // Replaces any locally held data with the server's list; refreshUI then splits
                    // it between the two lists.
                    mFenceData = pResponseBody;
                    refreshUI();
                }

                @Override
                public void onFailure(int pStatusCode, Header[] pHeaders, HttpModelBase pResponseBody, Throwable pError) {
                    hideLoading();
                    reloadDialog.show();
                }

                @Override
                public Class getClassObj() {
                    return ModelGeoFencePolicy.class;
                }
            });
        }
    }

    private void refreshUI() {
        // With no data both lists keep whatever they already show.
        if (mFenceData == null || mFenceData.isEmpty()) {
            // do nothing
        } else {
            ModelGeoFencePolicy policy = mFenceData.get(0);
            if (policy.jcontent != null) {
                List<ModelGeoFence> fences = policy.jcontent.geoFences;
                // A null fence list is replaced by a detached empty list, so the policy's own
                // field stays null here.
                if (fences == null) {
                    fences = new ArrayList<>();
                }
                // The fields are not reset before the loop, so a fence type missing from the list
                // keeps its earlier value; if a type occurs twice, the last one wins.
                for (ModelGeoFence fence : fences) {
                    if (fence.type == ConfigParams.FenceType.HOME) {
                        mHomeFence = fence;
                        mHomeCode = fence.code;
                        if (TextUtils.isEmpty(mHomeFence.address)) {
                            // The prompt text is written into the fence object itself, so it is
                            // what the address holds from then on.
                            mHomeFence.address = getString(R.string.tip_setup_address);
                        }
                    } else if (fence.type == ConfigParams.FenceType.SCHOOL) {
                        mSchoolFence = fence;
                        mSchoolCode = fence.code;
                        if (TextUtils.isEmpty(mSchoolFence.address)) {
                            mSchoolFence.address = getString(R.string.tip_setup_address);
                        }
                    }
                }
                if (mHomeFence != null) {
                    // Removes the fence from the policy's own list (the same object when it was
                    // not null), so home and school never also appear among the safe areas.
                    fences.remove(mHomeFence);
                }
                if (mSchoolFence != null) {
                    fences.remove(mSchoolFence);
                }
                refreshHomeSchoolUI();
                mSafeAreaAdapter.refresh(fences);
            }
        }
    }

    /**
     * Builds a placeholder for a missing home fence; a new code is a random UUID without its four
     * dashes, so 36 characters become 32.
     */
    private ModelGeoFence getNullHomeFence() {
        ModelGeoFence fence = new ModelGeoFence();
        if (TextUtils.isEmpty(mHomeCode)) {
            mHomeCode = UUID.randomUUID().toString().replaceAll("-", "");
        }
        fence.code = mHomeCode;
        fence.name = getString(R.string.home);
        fence.type = ConfigParams.FenceType.HOME;
        fence.address = getString(R.string.tip_setup_address);
        return fence;
    }

    private ModelGeoFence getNullSchoolFence() {
        ModelGeoFence fence = new ModelGeoFence();
        if (TextUtils.isEmpty(mSchoolCode)) {
            mSchoolCode = UUID.randomUUID().toString().replaceAll("-", "");
        }
        fence.code = mSchoolCode;
        fence.name = getString(R.string.school);
        fence.type = ConfigParams.FenceType.SCHOOL;
        fence.address = getString(R.string.tip_setup_address);
        return fence;
    }

    /**
     * The list always has exactly two rows, home at position 0 and school at position 1;
     * placeholders fill any gap.
     */
    private void refreshHomeSchoolUI() {
        if (mHomeFence == null) {
            mHomeFence = getNullHomeFence();
        }
        if (mSchoolFence == null) {
            mSchoolFence = getNullSchoolFence();
        }
        List<ModelGeoFence> list = new ArrayList<>(2);
        list.add(mHomeFence);
        list.add(mSchoolFence);
        mHomeSchoolAdapter.refresh(list);
    }

    private String getChildDeviceID() {
        return ParentInfoManager.getInstance().getCurrentChild().deviceInfo.deviceId;
    }

    /**
     * Only ibAdd is registered with this listener, so every click starts a new fence of type OTHER
     * with a fresh code.
     */
    @Override
    public void onClick(View v) {
        ModelGeoFence fence = new ModelGeoFence();
        fence.code = UUID.randomUUID().toString().replace("-", "");
        fence.type = ConfigParams.FenceType.OTHER;
        goEditFence(fence);
    }


    private void goEditFence(ModelGeoFence pFence) {
        Intent intent = new Intent(this, ActivityEditFence.class);
        // The fence travels as a Parcelable extra, so the result comes back as a new object;
        // matching in insertOrUpdateFence therefore uses equals, not identity.
        intent.putExtra(PARAM_FENCE, pFence);
        startActivityForResult(intent, EDIT_FENCE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled edits and results without data or without a fence change nothing and leave
        // mModified as it was.
        if (requestCode == EDIT_FENCE && resultCode == RESULT_OK) {
            if (data == null) {

            } else {
                ModelGeoFence fence = data.getParcelableExtra(PARAM_FENCE);
                if (fence != null) {
                    insertOrUpdateFence(fence);
                    refreshUI();
                }
            }
        }
    }

    /**
     * Creates the policy, content and fence list as needed, with a new policy marked as the region
     * type. An existing fence, found by equals, is replaced in place, so order is kept: with [A,
     * B, C] and an edited B that equals B, index 1 is replaced and the result is [A, B', C]. A
     * fence not found is appended.
     */
    private void insertOrUpdateFence(ModelGeoFence pFence) {
        if (pFence != null) {
            if (mFenceData == null) {
                mFenceData = new ArrayList<>();
            }
            ModelGeoFencePolicy policy;
            if (mFenceData.isEmpty()) {
                policy = new ModelGeoFencePolicy();
                policy.configType = PolicyCode.POLICY_CODE_REGION;
                mFenceData.add(policy);
            } else {
                policy = mFenceData.get(0);
            }
            ModelGeoJContent jcontent = policy.jcontent;
            if (jcontent == null) {
                jcontent = new ModelGeoJContent();
                jcontent.enabled = true;
                policy.jcontent = jcontent;
            }
            if (jcontent.geoFences == null) {
                jcontent.geoFences = new ArrayList<>();
            }
            if (jcontent.geoFences.isEmpty()) {
                jcontent.geoFences.add(pFence);
            } else {
                int index = jcontent.geoFences.indexOf(pFence);
                if (index >= 0) {
                    jcontent.geoFences.remove(index);
                    jcontent.geoFences.add(index, pFence);
                } else {
                    jcontent.geoFences.add(pFence);
                }
            }
            mModified = true;
        }
    }

    /**
     * Removes the fence from the first policy's list by equals. Home and school rows are not in
     * that list, so for them only the matching field is cleared by reference. When the policy has
     * content, refreshUI then builds a placeholder that keeps the old code.
     */
    private void deleteFence(ModelGeoFence pFence) {
        if (mFenceData != null && !mFenceData.isEmpty()) {
            ModelGeoFencePolicy policy = mFenceData.get(0);
            if (policy != null && policy.jcontent != null && policy.jcontent.geoFences != null) {
                policy.jcontent.geoFences.remove(pFence);
            }
        }
        if (pFence == mHomeFence) {
            mHomeFence = null;
        } else if (pFence == mSchoolFence) {
            mSchoolFence = null;
        }
        mModified = true;
        refreshUI();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ModelGeoFence fence;
        // The same handler serves both lists; the parent view decides which adapter the position
        // belongs to.
        if (parent == lvSafeArea) {
            fence = mSafeAreaAdapter.getItem(position);
        } else {
            fence = mHomeSchoolAdapter.getItem(position);
        }
        goEditFence(fence);
    }

}
