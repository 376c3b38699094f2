/*
 * Lets a parent review and change which apps are allowed or blocked on the current child's device.
 * getData fetches the lists for that device and setAdapter splits them into master lists: allowed,
 * blocked, an audit list, and allowed entries flagged for deletion. filterApp rebuilds per-tab
 * filtered copies from those master lists and the search text, and two adapters show them on the
 * two tabs. Swipe menus and bulk selection move entries between the master and filtered lists
 * through refuseApp and acceptApp. save writes the result back into the fetched model and uploads
 * it as JSON.
 */
package com.calrelix.pcpparentandroidnative.appmanager.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calrelix.customview.TabView;
import com.calrelix.customview.swiplistview.SwipeMenuListView;
import com.calrelix.customview.swiplistview.swipemenu.bean.SwipeMenu;
import com.calrelix.customview.swiplistview.swipemenu.interfaces.OnMenuItemClickListener;
import com.calrelix.customview.swiplistview.swipemenu.view.SwipeMenuLayout;
import com.calrelix.pcpparentandroidnative.appmanager.R;
import com.calrelix.pcpparentandroidnative.appmanager.adapter.AppListAdapter;
import com.calrelix.pcpparentandroidnative.appmanager.util.CreatorUtil;
import com.calrelix.pcpparentandroidnative.common.base.ActivityToolBarBase;
import com.calrelix.pcpparentandroidnative.httpinterface.appmanager.http.HttpApplicationList;
import com.calrelix.pcpparentandroidnative.httpinterface.appmanager.http.HttpUploadApplicationList;
import com.calrelix.pcpparentandroidnative.httpinterface.appmanager.model.ModelApplicationList;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.ParentInfoManager;
import com.calrelix.pekallandroidutility.Dialog.AlertDialog;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 限制应用
 */
public class ActivityAppManager extends ActivityToolBarBase implements AdapterView.OnItemClickListener,
    TabView.OnTabClick, View.OnClickListener, TextWatcher, AppListAdapter.ItemSelectChangeLisener {
    /**
     * View references, assigned in initView, which runs before initListeners uses them.
     */
    TabView tabBottom;
    SwipeMenuListView rvAppList;
    TextView tvFullSelect;
    EditText etSearch;
    TextView tvRefuseAcceptFull;
    ImageView ivSearch;
    ImageView ivDelete;

    /**
     * Master lists filled once per load in setAdapter; filterApp reads them and
     * refuseApp/acceptApp move entries between them.
     */
    private List<ModelApplicationList.JcontentBean.ApplicationBean> whiteList = new ArrayList<>();
    private List<ModelApplicationList.JcontentBean.ApplicationBean> blackList = new ArrayList<>();
    private List<ModelApplicationList.JcontentBean.ApplicationBean> auditList = new ArrayList<>();

    /**
     * Allowed entries the server flagged isDelete, taken out of the server's white list so they
     * are never shown, but kept so save can upload them again.
     */
    private List<ModelApplicationList.JcontentBean.ApplicationBean> whiteListDelete = new ArrayList<>();

    /**
     * whiteAdapter shows tab 0 and blackAdapter tab 1; curAdapter is whichever one the list
     * currently shows, and onClick acts on it.
     */
    private AppListAdapter whiteAdapter;
    private AppListAdapter blackAdapter;
    private AppListAdapter curAdapter;
    /**
     * Set only by the swipe menu action; back reads it to choose between the unsaved-changes
     * dialog and finishing at once.
     */
    private boolean hasModify;
    private AlertDialog finishDialog;


    /**
     * What the adapters show: filterApp clears and refills these same list instances in place, and
     * they are the ones passed to the adapters in setAdapter.
     */
    private List<ModelApplicationList.JcontentBean.ApplicationBean> whiteListFilter = new ArrayList<>();
    private List<ModelApplicationList.JcontentBean.ApplicationBean> blackListFilter = new ArrayList<>();

    /**
     * Audit entries whose isApproved is 2, split by appCategory: 0 goes to the white tab, anything
     * else to the black tab.
     */
    private List<ModelApplicationList.JcontentBean.ApplicationBean> auditBlackListFilter = new ArrayList<>();
    private List<ModelApplicationList.JcontentBean.ApplicationBean> auditWhiteListFilter = new ArrayList<>();

    /**
     * The full response from the last successful load; save edits its first element and uploads
     * the whole list, and it stays null until a load succeeds.
     */
    private List<ModelApplicationList> modelApplicationList;

    private AlertDialog loadingDialog;
    private AlertDialog reloadDialog;
    private AlertDialog savingDialog;
    private AlertDialog reSaveDialog;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_app_manager;
    }

    @Override
    public void initVariable() {

    }

    /**
     * Clearing the dialogs lets the null checks in late HTTP callbacks skip showing or dismissing
     * dialogs for a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadingDialog = null;
        savingDialog = null;
        reloadDialog = null;
        reSaveDialog = null;
        finishDialog = null;
    }

    /**
     * Builds every dialog before the views, so getData and save can show them as soon as bindData
     * runs.
     */
    @Override
    public void initView() {
        loadingDialog = new AlertDialog(this, AlertDialog.DialogType.TYPE_LOADING).setLodingMessage(getResources()
            .getString(R.string.loading));
        savingDialog = new AlertDialog(this, AlertDialog.DialogType.TYPE_LOADING).setLodingMessage(getResources()
            .getString(R.string.saving));
        reloadDialog = new AlertDialog(this, AlertDialog.DialogType.TYPE_CONFIRM).setMessage(getResources().getString
            (R.string.get_data_failed));
        reSaveDialog = new AlertDialog(this, AlertDialog.DialogType.TYPE_CONFIRM).setMessage(getResources().getString
            (R.string.update_data_failed));
        finishDialog = new AlertDialog(this, AlertDialog.DialogType.TYPE_CONFIRM).setMessage(getResources().getString
            (R.string.not_save));
        finishDialog.setCancelConfirmText(getResources().getString(R.string.app_manager_cancle_dialog), getResources()
            .getString(R.string.save));

        reloadDialog.setCallBack(new AlertDialog.AlertDialogListener() {
            @Override
            public void confirmListener() {
                //重新加载
                getData();
            }

            @Override
            public void cancelListener() {
                //退出
                finish();
            }
        });

        reSaveDialog.setCallBack(new AlertDialog.AlertDialogListener() {
            @Override
            public void confirmListener() {
                //重新保存
                save();
            }

            @Override
            public void cancelListener() {
                //退出
                finish();
            }
        });

        // Confirm uploads the edits (a successful save closes the screen); cancel keeps the screen open with the edits.
        finishDialog.setCallBack(new AlertDialog.AlertDialogListener() {
            @Override
            public void confirmListener() {
                //保存
                save();
            }

            @Override
            public void cancelListener() {

            }
        });

        // The user cannot dismiss the failure dialog, so after a failed load they must either
        // retry or leave the screen.
        reloadDialog.setCancelable(false);

        tabBottom = (TabView) findViewById(R.id.tab_bottom);
        etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.OVERLAY);
        tvFullSelect = (TextView) findViewById(R.id.tv_full_select);
        tvRefuseAcceptFull = (TextView) findViewById(R.id.tv_refuse_accept_full);
        ivSearch = (ImageView) findViewById(R.id.iv_search);
        ivDelete = (ImageView) findViewById(R.id.iv_delete);

        rvAppList = (SwipeMenuListView) findViewById(R.id.rv_app_list);
        rvAppList.setMenuCreator(CreatorUtil.createMenuCreator());
        // The activity itself handles the toolbar's save text and back button; onClick tells them
        // apart by comparing views.
        setRightMenuAsText(getString(R.string.save), this);
        setLeftNav(true, this);
    }

    @Override
    public void bindData() {
        getData();
    }

    @Override
    public String getToolBarTitle() {
        return getResources().getString(R.string.limit_application);
    }

    @Override
    public void initListeners() {
        tabBottom.setOnTabClickListener(this);
        rvAppList.setOnMenuItemClickListener(new MenuItemClickLisener());
        rvAppList.setOnItemClickListener(this);
        etSearch.addTextChangedListener(this);
        ivDelete.setOnClickListener(this);
        tvFullSelect.setOnClickListener(this);
        tvRefuseAcceptFull.setOnClickListener(this);
    }

    /**
     * Handles the swipe-menu button on a row, moving that one app to the other tab.
     */
    private class MenuItemClickLisener implements OnMenuItemClickListener {

        @Override
        public void onMenuItemClick(int position, SwipeMenu menu, int index) {
            hasModify = true;
            // Positions below the audit count are audit rows; row type decides which list the
            // position indexes into. For example, with 2 audit rows, position 3 is
            // whiteListFilter.get(1).
            if (tabBottom.getCurrentTabIndex() == 0) {
                if (whiteAdapter.getItemViewType(position) == AppListAdapter.TYPE_AUDIT_WHITE) {
                    refuseApp(auditWhiteListFilter.get(position), true);
                    setBottomTitle();
                } else {
                    refuseApp(whiteListFilter.get(position - auditWhiteListFilter.size()), false);
                }
            } else {
                if (blackAdapter.getItemViewType(position) == AppListAdapter.TYPE_AUDIT_BLACK) {
                    acceptApp(auditBlackListFilter.get(position), true);
                    setBottomTitle();
                } else {
                    acceptApp(blackListFilter.get(position - auditBlackListFilter.size()), false);
                }
            }
            // Both adapters are refreshed because every move takes an entry off one tab and puts
            // it on the other.
            whiteAdapter.notifyDataSetChanged();
            blackAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Swaps the shown adapter and sets the bulk button label to "prefix(count)";
     * itemSelectCountChange later rewrites only the part after "(".
     */
    @Override
    public void onTabClick(int index) {
        if (index == 0) {
            rvAppList.setAdapter(whiteAdapter);
            curAdapter = whiteAdapter;
            tvRefuseAcceptFull.setText("禁用(" + whiteAdapter.getSelectedCount() + ")");
        } else {
            rvAppList.setAdapter(blackAdapter);
            curAdapter = blackAdapter;
            tvRefuseAcceptFull.setText("允许(" + blackAdapter.getSelectedCount() + ")");
        }
        curAdapter.updateCount();
    }

    /**
     * 显示或者更新界面
     *
     * @param modelApplicationList
     */
    private void setAdapter(ModelApplicationList modelApplicationList) {
        // A null model or null jcontent still falls through to create both adapters over empty
        // lists, so later calls to whiteAdapter and blackAdapter find an adapter to use.
        if (modelApplicationList != null && modelApplicationList.jcontent != null) {

            // Runs before whiteList.addAll, so deleted entries never reach the master white list.
            filterDelete(modelApplicationList.jcontent.whiteList, whiteListDelete);

            if (modelApplicationList.jcontent.whiteList != null) {
                whiteList.addAll(modelApplicationList.jcontent.whiteList);
            }

            if (modelApplicationList.jcontent.blackList != null) {
                blackList.addAll(modelApplicationList.jcontent.blackList);
            }

            if (modelApplicationList.jcontent.auditList != null) {
                auditList.addAll(modelApplicationList.jcontent.auditList);
            }
            filterApp();
        }
        whiteAdapter = new AppListAdapter(whiteListFilter, auditWhiteListFilter, true, this, this);
        blackAdapter = new AppListAdapter(blackListFilter, auditBlackListFilter, false, this, this);
        rvAppList.setAdapter(whiteAdapter);
        curAdapter = whiteAdapter;
    }

    /**
     * Moves every isDelete entry of source into delete, then removes them from source in one pass;
     * a null source leaves both lists unchanged.
     */
    private void filterDelete(List<ModelApplicationList.JcontentBean.ApplicationBean> source,
                              List<ModelApplicationList.JcontentBean.ApplicationBean> delete) {
        if (source != null) {
            for (ModelApplicationList.JcontentBean.ApplicationBean app : source) {
                if (app.isDelete) {
                    delete.add(app);
                }
            }
            source.removeAll(delete);
        }
    }

    /**
     * 更新数据
     */
    private void filterApp() {
        // Clears all four filtered lists before refilling, so each call rebuilds them from the
        // master lists rather than adding to them.
        whiteListFilter.clear();
        blackListFilter.clear();

        auditBlackListFilter.clear();
        auditWhiteListFilter.clear();
        // Spaces are stripped from the key. An input of only spaces therefore counts as empty and
        // shows the full lists.
        String filterKey = etSearch.getText().toString().replace(" ", "");
        if (!TextUtils.isEmpty(filterKey)) {
            ivDelete.setVisibility(View.VISIBLE);
            ivSearch.setVisibility(View.INVISIBLE);
            //过滤
            for (int i = 0; i < whiteList.size(); i++) {
                if (matchFilter(whiteList.get(i).appName, filterKey)) {
                    whiteListFilter.add(whiteList.get(i));
                }
            }

            for (int i = 0; i < blackList.size(); i++) {
                if (matchFilter(blackList.get(i).appName, filterKey)) {
                    blackListFilter.add(blackList.get(i));
                }
            }

            for (int i = 0; i < auditList.size(); i++) {
                if (matchFilter(auditList.get(i).appName, filterKey)) {
                    // An audit entry is listed only while isApproved is still 2. refuseApp and
                    // acceptApp change it to 0 or 1, so a moved entry stays out of the audit lists
                    // when this method runs again.
                    if (auditList.get(i).isApproved == 2) {
                        if (auditList.get(i).appCategory == 0) {
                            auditWhiteListFilter.add(auditList.get(i));
                        } else {
                            auditBlackListFilter.add(auditList.get(i));
                        }
                    }
                }
            }
        } else {
            ivDelete.setVisibility(View.INVISIBLE);
            ivSearch.setVisibility(View.VISIBLE);
            whiteListFilter.addAll(whiteList);
            blackListFilter.addAll(blackList);

            for (int i = 0; i < auditList.size(); i++) {
                if (auditList.get(i).isApproved == 2) {
                    if (auditList.get(i).appCategory == 0) {
                        auditWhiteListFilter.add(auditList.get(i));
                    } else {
                        auditBlackListFilter.add(auditList.get(i));
                    }
                }
            }
        }
        // Tab titles show the filtered audit counts, so they follow the search text.
        setBottomTitle();
    }

    /**
     * 设置标题/title
     */
    private void setRightTitle() {
        // Appends the count only when non-zero. For example, 3 blocked audit entries give "<label>
        // (3)" and none gives the bare label.
        StringBuilder rightTitle = new StringBuilder(getResources().getString(R.string.unenable_application));
        if (auditBlackListFilter.size() > 0) {
            rightTitle.append(" (").append(auditBlackListFilter.size()).append(")");
        }
        tabBottom.setTabTitle(1, rightTitle.toString());
    }

    private void setLeftTitle() {
        StringBuilder leftTitle = new StringBuilder(getResources().getString(R.string.enable_application));
        if (auditWhiteListFilter.size() > 0) {
            leftTitle.append(" (").append(auditWhiteListFilter.size()).append(")");
        }
        tabBottom.setTabTitle(0, leftTitle.toString());
    }

    private void setBottomTitle() {
        setRightTitle();
        setLeftTitle();
    }

    /**
     * Fuzzy, case-insensitive match with spaces ignored; an empty key or source gives false, as
     * does a source shorter than the key.
     */
    private boolean matchFilter(String source, String key) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(source)) {
            key = key.replace(" ", "").toLowerCase();
            source = source.replace(" ", "").toLowerCase();
            // Each distinct key character keeps a search start in pointers. A repeated character
            // therefore matches successive occurrences, because its start moves past each one
            // found.
            if (source.length() >= key.length()) {
                // 存储对应key每个字符上游标的值
                char[] keyChars = key.toCharArray();
                HashMap<Character, Integer> pointers = new HashMap<>();
                for (char keyChar : keyChars) {
                    pointers.put(keyChar, 0);
                }
                int prePointer = 0;// 记录第一个字符所在位置
                char temp = keyChars[0];// 取第一个字符
                // The first key character must occur somewhere; its position becomes prePointer,
                // the bound every later character must lie after.
                int tempPointer = source.indexOf(temp, pointers.get(temp));// 从遍历过的地方开始查找
                if (tempPointer != -1) {
                    // 找到第一个字符
                    prePointer = tempPointer;
                    pointers.put(temp, tempPointer + 1);
                } else {
                    return false;// 没有找到第一个字符，以下情况全部未找到
                }
                // 在已找到第一个字符情况下，再寻找其余字符

                for (int i = 1; i < keyChars.length; i++) {
                    // Each later character is looked up from its own start, which is 0 until that
                    // character has been found once, so it must first occur after prePointer. For
                    // example, key "aa" in "banana": the first 'a' is at 1, the second is found
                    // from 2 at 3, and 3 > 1 matches. Key "ba" in "abxa" fails because 'a' is
                    // found at 0, which is not after 1.
                    temp = keyChars[i];

                    tempPointer = source.indexOf(temp, pointers.get(temp));
                    // 找到了对应字符并且位于第一个字符之后
                    if (tempPointer != -1 && prePointer < tempPointer) {
                        pointers.put(temp, tempPointer + 1);
                    } else {
                        return false;
                    }
                }

                // Reached only when every key character has been found after the first one's
                // position.
                return true;
            }
        }
        return false;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a row opens the swipe menu of the row under the touch instead of performing an
        // action.
        SwipeMenuLayout mTouchView = rvAppList.getTouchView();
        if (mTouchView != null) {
            if (!mTouchView.isOpen()) {
                //显示左划菜单
                mTouchView.smoothOpenMenu();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Any edit, including the clear from ivDelete, refilters both tabs at once, so switching tabs
     * needs no refilter.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        filterApp();
        whiteAdapter.updateCount();
        blackAdapter.updateCount();
        whiteAdapter.notifyDataSetChanged();
        blackAdapter.notifyDataSetChanged();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Loads the lists for the current child's device; with no current child it goes straight to
     * the retry dialog without a request.
     */
    private void getData() {
        if (ParentInfoManager.getInstance().getCurrentChild() != null) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            HttpApplicationList httpApplicationList = new HttpApplicationList();
            httpApplicationList.getApplicationList(ParentInfoManager.getInstance().getCurrentChild().deviceInfo
                .deviceId, new HttpInterfaceResponseHandler<List<ModelApplicationList>>() {
                @Override
                public void onSuccess(int pStatusCode, Header[] pHeaders, List<ModelApplicationList> pResponseBody) {
                    // Only the first element of the response is shown and later saved; an empty or
                    // null body still builds empty adapters.
                    if (pResponseBody != null && pResponseBody.size() > 0) {
                        setAdapter(pResponseBody.get(0));
                        modelApplicationList = pResponseBody;
                    } else {
                        setAdapter(null);
                    }
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(int pStatusCode, Header[] pHeaders, HttpModelBase
                    pResponseBody, Throwable pError) {
                    // On failure the loading dialog is replaced by the retry dialog, whose confirm
                    // calls getData again.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (reloadDialog != null) {
                        reloadDialog.show();
                    }

                }

                // Tells the handler which class to parse each response element as.
                @Override
                public Class getClassObj() {
                    return ModelApplicationList.class;
                }
            });
        } else {
            if (reloadDialog != null) {
                reloadDialog.show();
            }
        }
    }

    /**
     * Prompts only when hasModify is set; the dialog's confirm saves, and its cancel keeps the
     * screen open.
     */
    private void back() {
        if (hasModify) {
            finishDialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onClick(View v) {
        // Clearing the text fires onTextChanged, which refilters and restores the full lists.
        if (v == ivDelete) {
            etSearch.setText("");
        } else if (v == getRightMenuView()) {
            save();
        } else if (v == getLeftMenuView()) {
            back();
        } else if (v == tvFullSelect) {
            // tvFullSelect's selected state is kept in step by itemSelectCountChange, so a click
            // selects all when not every row is selected and clears them otherwise.
            if (curAdapter != null) {
                curAdapter.selectedAll(!tvFullSelect.isSelected());
            }
        } else if (v == tvRefuseAcceptFull) {
            if (curAdapter != null) {
                dealSelectedItem();
            }
        }
    }

    /**
     * 处理选中的项
     */
    private void dealSelectedItem() {
        // Selections are read before any move, because refuseApp and acceptApp clear isSelected
        // and reorder the filtered lists.
        List<ModelApplicationList.JcontentBean.ApplicationBean> selectedApps = curAdapter.getSelectedItem(false);
        List<ModelApplicationList.JcontentBean.ApplicationBean> selectedAuditApps = curAdapter.getSelectedItem(true);
        // Tab 0 moves the selection to blocked and tab 1 to allowed; audit entries are handled
        // first, then ordinary entries.
        if (tabBottom.getCurrentTabIndex() == 0) {
            //拒绝
            for (ModelApplicationList.JcontentBean.ApplicationBean applicationBean : selectedAuditApps) {
                refuseApp(applicationBean, true);
            }
            for (ModelApplicationList.JcontentBean.ApplicationBean applicationBean : selectedApps) {
                refuseApp(applicationBean, false);
            }
        } else {
            //接收
            for (ModelApplicationList.JcontentBean.ApplicationBean applicationBean : selectedAuditApps) {
                acceptApp(applicationBean, true);
            }
            for (ModelApplicationList.JcontentBean.ApplicationBean applicationBean : selectedApps) {
                acceptApp(applicationBean, false);
            }
        }

        whiteAdapter.notifyDataSetChanged();
        blackAdapter.notifyDataSetChanged();
        setBottomTitle();
    }

    /**
     * Counts audit entries whose isApproved is still 2 when called; on a successful save it runs
     * after save's loop has already reassigned them.
     */
    private int getAuditCount() {
        int count = 0;
        for (ModelApplicationList.JcontentBean.ApplicationBean applicationBean : auditList) {
            if (applicationBean.isApproved == 2) {
                count++;
            }
        }
        return count;
    }

    /**
     * With no loaded model there is nothing to upload, so the screen just finishes.
     */
    private void save() {
        if (modelApplicationList != null && modelApplicationList.size() > 0) {
            // The upload changes the fetched model's first element in place, so a retry from
            // reSaveDialog starts from the already edited model.
            modelApplicationList.get(0).jcontent.enabled = true;
            // Audit entries still at 2 are settled by category before upload. Category 0 becomes 1
            // and is added to whiteList; any other category becomes 0.
            for (ModelApplicationList.JcontentBean.ApplicationBean applicationBean : auditList) {
                if (applicationBean.isApproved == 2) {
                    if (applicationBean.appCategory == 0) {
                        applicationBean.isApproved = 1;
                        whiteList.add(applicationBean);
                    } else {
                        applicationBean.isApproved = 0;
                    }
                }
            }
            modelApplicationList.get(0).jcontent.auditList = auditList;
            // The model's black list is emptied, and the activity's blackList field is never put
            // into the model, so blocked entries are not part of the payload's black list.
            if (modelApplicationList.get(0).jcontent.blackList != null) {
                modelApplicationList.get(0).jcontent.blackList.clear();
            }
            // Deleted white apps were hidden from the lists, but they must still be sent back, so
            // they join a copy: the shown list stays without them and a retry adds them once.
            List<ModelApplicationList.JcontentBean.ApplicationBean> uploadWhiteList = new ArrayList<>(whiteList);
            uploadWhiteList.addAll(whiteListDelete);
            modelApplicationList.get(0).jcontent.whiteList = uploadWhiteList;
            // With no current child nothing is uploaded and no dialog is shown; the screen stays
            // open.
            if (ParentInfoManager.getInstance().getCurrentChild() != null) {
                savingDialog.show();
                HttpUploadApplicationList httpApplicationList =
                    new HttpUploadApplicationList();
                httpApplicationList.upload(ParentInfoManager.getInstance().getCurrentChild().deviceInfo.deviceId,
                    new Gson().toJson(modelApplicationList), new HttpInterfaceResponseHandler() {
                        @Override
                        public void onSuccess(int pStatusCode, Header[] pHeaders, Object pResponseBody) {
                            // Reports the policy change with the remaining audit count, then
                            // closes the screen.
                            ParentInfoManager.getInstance().changePolicyStatue(57842,
                                true, getAuditCount());
                            finish();
                            if (savingDialog != null && savingDialog.isShowing()) {
                                savingDialog.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(int pStatusCode, Header[] pHeaders, HttpModelBase
                            pResponseBody, Throwable pError) {
                            // On failure the saving dialog gives way to reSaveDialog, whose
                            // confirm calls save again and whose cancel leaves.
                            if (savingDialog != null) {
                                savingDialog.dismiss();
                            }
                            if (reSaveDialog != null) {
                                reSaveDialog.show();
                            }
                        }

                        @Override
                        public Class getClassObj() {
                            return HttpModelBase.class;
                        }
                    });
            }
        } else {
            finish();
        }
    }

    /**
     * Called by the adapters when the selection changes. Marks tvFullSelect selected only when the
     * current tab has rows and all of them are selected, and refreshes the count in the bulk
     * button.
     */
    @Override
    public void itemSelectCountChange() {
        if (curAdapter != null) {
            if (curAdapter.getCount() > 0 && curAdapter.getCount() == curAdapter.getSelectedCount()) {
                tvFullSelect.setSelected(true);
            } else {
                tvFullSelect.setSelected(false);
            }

            String temp = tvRefuseAcceptFull.getText().toString();
            // Keeps the text up to and including "(" and replaces the rest. For example, "允许(2)"
            // with 5 selected becomes "允许(5)".
            temp = temp.substring(0, temp.indexOf("(") + 1) + curAdapter.getSelectedCount() + ")";
            tvRefuseAcceptFull.setText(temp);
        }
    }

    /**
     * Moves an app to the front of both blocked lists and clears its selection so it does not
     * arrive already selected.
     */
    private void refuseApp(ModelApplicationList.JcontentBean.ApplicationBean applicationBean, boolean isAduit) {

        applicationBean.isSelected = false;
        // An audit app stays in auditList with isApproved 0, so save uploads that flag; only its
        // filtered audit row is removed, as it was never in whiteList.
        if (isAduit) {
            blackList.add(0, applicationBean);
            blackListFilter.add(0, applicationBean);
            applicationBean.isApproved = 0;
            auditWhiteListFilter.remove(applicationBean);
        } else {
            blackList.add(0, applicationBean);
            whiteList.remove(applicationBean);
            blackListFilter.add(0, applicationBean);
            whiteListFilter.remove(applicationBean);
        }
    }

    /**
     * Mirror of refuseApp: moves an app to the front of both allowed lists and clears its
     * selection.
     */
    private void acceptApp(ModelApplicationList.JcontentBean.ApplicationBean applicationBean, boolean isAduit) {
        applicationBean.isSelected = false;
        if (isAduit) {
            whiteList.add(0, applicationBean);
            whiteListFilter.add(0, applicationBean);
            // The accepted audit app stays in auditList with isApproved 1, which keeps filterApp
            // from listing it as audit again.
            applicationBean.isApproved = 1;
            auditBlackListFilter.remove(applicationBean);
        } else {
            whiteList.add(0, applicationBean);
            whiteListFilter.add(0, applicationBean);
            blackList.remove(applicationBean);
            blackListFilter.remove(applicationBean);
        }
    }
}
