/*
 * Drives the app-allow screen, which has two grids: all installed apps and the allowed subset.
 * getApplicationList must succeed first, because it creates both adapters that every other method
 * refreshes. Picking an app in either grid changes the allowed list through
 * BusinessTimeManagePolicy and keeps each app's checked flag in step. changeText filters the
 * all-apps grid with a loose per-character match.
 */
package com.calrelix.pcpparentandroidnative.timemanager.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calrelix.pcpparentandroidnative.httpinterface.timemanager.model.ModelTimeManager;
import com.calrelix.pcpparentandroidnative.timemanager.ConstantTimemanager;
import com.calrelix.pcpparentandroidnative.timemanager.R;
import com.calrelix.pcpparentandroidnative.timemanager.adapter.AdapterApplicationApp;
import com.calrelix.pcpparentandroidnative.timemanager.business.BusinessTimeManagePolicy;
import com.calrelix.pcpparentandroidnative.timemanager.contract.ConstractApplicationFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("ALL")
public class PresenterApplicationFragment implements ConstractApplicationFragment.IPresenterApplicationFragment {

    private ConstractApplicationFragment.IViewApplicationFragment mView;
    private AdapterApplicationApp mAllAppAdapter;
    private AdapterApplicationApp mAllowAppAdapter;
    /**
     * This is a copy of the policy's list, so filtering can clear and refill it. The AppsBean
     * objects inside are shared, so checked flags set here stay on the policy's beans.
     */
    private List<ModelTimeManager.JcontentBean.AppsBean> mAllAppList = new ArrayList<>();
    /**
     * Holds the list returned by the policy rather than a copy, so the allow adapter shows
     * whatever that list holds.
     */
    public List<ModelTimeManager.JcontentBean.AppsBean> mAllowAppList = new ArrayList<>();
    private Context mContext;
    private BusinessTimeManagePolicy mBusinessTimeManagePolicy;

    public PresenterApplicationFragment(ConstractApplicationFragment.IViewApplicationFragment pView, Context pContext) {
        mView = pView;
        mContext = pContext;
        mBusinessTimeManagePolicy = BusinessTimeManagePolicy.getInstance();
    }

    @Override
    public void getApplicationList() {
        // If either list is null, nothing is built, the adapters stay null and the view gets no
        // data.
        if (mBusinessTimeManagePolicy.getAllAppsList() == null || mBusinessTimeManagePolicy.getAllowAppsList() == null) {
            return;
        } else {
            mAllAppList = new ArrayList<>(mBusinessTimeManagePolicy.getAllAppsList());
            mAllowAppList = mBusinessTimeManagePolicy.getAllowAppsList(); // 不需要克隆，直接用
            mAllAppAdapter = new AdapterApplicationApp(mContext, mAllAppList);
            mAllowAppAdapter = new AdapterApplicationApp(mContext, mAllowAppList);

            // Must run before setData so the all-apps grid first appears with the allowed apps
            // already ticked.
            setCheckedOfAllAppList();
            mView.setData(mAllAppAdapter, mAllowAppAdapter);
        }

    }

    @Override
    public void selectedAllGridView(int position) {
        ModelTimeManager.JcontentBean.AppsBean app = mAllAppList.get(position);
        // A ticked app is being unticked. It is found in the allowed list by name, and its policy
        // entry is deleted if present.
        if (app.checked) {
            //已被选中
            app.checked = false;

            // find position in mAllowAppList
            int pos = findApp(app.appName, mAllowAppList);
            if (pos > -1) {
                mBusinessTimeManagePolicy.deleteListItem(ConstantTimemanager.APP_MANAGE, pos);
            }
        } else {
            //判断是否超出个数
            if (mAllowAppList.size() >= 10) {
                Toast.makeText(mContext, mContext.getString(R.string.lock_device_allow_app_max), Toast.LENGTH_SHORT).show();
                return;
            }

            // Adds a new bean that copies only the name and package, so the all-apps entry and its
            // checked flag are not placed in the allowed list.
            ModelTimeManager.JcontentBean.AppsBean newApp = new ModelTimeManager.JcontentBean.AppsBean();
            newApp.appName = app.appName;
            newApp.appPackage = app.appPackage;

            mBusinessTimeManagePolicy.addListItem(newApp);

            app.checked = true;
        }

        // Both grids refresh because a pick changes the allowed list and the ticked state at the
        // same time.
        mAllAppAdapter.notifyDataSetChanged();
        mAllowAppAdapter.notifyDataSetChanged();
    }

    @Override
    public void selectedAllowGridView(int position) {
        ModelTimeManager.JcontentBean.AppsBean app = mAllowAppList.get(position);

        // Removes by the same position in the allowed list. The app was read above so it can still
        // be matched by name in the all-apps list afterwards.
        mBusinessTimeManagePolicy.deleteListItem(ConstantTimemanager.APP_MANAGE, position);
        mAllowAppAdapter.notifyDataSetChanged();

        // state change, find in mAllAppList
        int pos = findApp(app.appName, mAllAppList);
        if (pos > -1) {
            mAllAppList.get(pos).checked = false;
            mAllAppAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void changeText(String pFilterKey, ImageView pIvDelete, ImageView pIvSearch) {
        // Rebuilds the visible list from the policy's full list each time, so filters do not
        // stack. An empty key restores every app and swaps the delete icon for the search icon.
        mAllAppList.clear();
        if (!TextUtils.isEmpty(pFilterKey)) {
            pIvDelete.setVisibility(View.VISIBLE);
            pIvSearch.setVisibility(View.INVISIBLE);
            // Refilling with the same beans keeps checked flags across searches.
            for (ModelTimeManager.JcontentBean.AppsBean app : mBusinessTimeManagePolicy.getAllAppsList()) {
                if (matchFilter(app.appName, pFilterKey)) {
                    mAllAppList.add(app);
                }
            }
        } else {
            pIvDelete.setVisibility(View.INVISIBLE);
            pIvSearch.setVisibility(View.VISIBLE);
            mAllAppList.addAll(mBusinessTimeManagePolicy.getAllAppsList());
        }
        mAllAppAdapter.notifyDataSetChanged();
    }

    /**
     * Compares by appName and returns the first index, or -1 when the name is missing or the list
     * is empty.
     */
    private int findApp(String pAppName, List<ModelTimeManager.JcontentBean.AppsBean> pList) {
        for (int i = 0; i < pList.size(); i++) {
            if (TextUtils.equals(pAppName, pList.get(i).appName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Spaces are dropped and case is ignored, so "Wei Xin" is compared as "weixin".
     */
    private boolean matchFilter(String source, String key) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(source)) {
            return false;
        }

        key = key.replace(" ", "").toLowerCase();
        source = source.replace(" ", "").toLowerCase();

        // A source shorter than the key can never match.
        if (source.length() < key.length()) {
            return false;
        } else {
            char[] keyChars = key.toCharArray();
            // Stores, for each key character, the offset where the next search for it starts. A
            // repeated character therefore resumes after its previous hit.
            HashMap<Character, Integer> charIndex = new HashMap<>();
            for (char keyChar : keyChars) {
                charIndex.put(keyChar, 0);
            }

            char temp = keyChars[0];

            // The first key character sets preIndex. Example, key "wc" against "wechat": 'w' is
            // found at 0, then 'c' at 2.
            int preIndex = source.indexOf(temp, charIndex.get(temp));
            if (preIndex == -1) {
                return false;
            } else {
                charIndex.put(temp, preIndex + 1);
            }

            for (int i = 1; i < keyChars.length; i++) {
                temp = keyChars[i];
                int curIndex = source.indexOf(temp, charIndex.get(temp));
                // Each later character must exist and sit after preIndex. Key "cw" against
                // "wechat" finds 'c' at 2 and 'w' at 0, so it returns false.
                if (curIndex == -1 || preIndex >= curIndex) {
                    return false;
                }
                charIndex.put(temp, curIndex + 1);
            }

            return true;
        }
    }

    /**
     * Ticks every all-apps entry whose name appears in the allowed list. It only sets flags and
     * never clears them.
     */
    private void setCheckedOfAllAppList() {
        for (ModelTimeManager.JcontentBean.AppsBean allowApp : mAllowAppList) {
            for (ModelTimeManager.JcontentBean.AppsBean AllApp : mAllAppList) {
                if (TextUtils.equals(allowApp.appName, AllApp.appName)) {
                    AllApp.checked = true;
                }
            }
        }
    }

    /**
     * Puts the allowed-app count into the localized format string, for example 3 of the 10-app
     * limit.
     */
    @Override
    public void setAllowAppCount(TextView textView) {
        String format = mContext.getString(R.string.lock_device_allow_app_count);
        textView.setText(String.format(format, mAllowAppList.size()));
    }

}
