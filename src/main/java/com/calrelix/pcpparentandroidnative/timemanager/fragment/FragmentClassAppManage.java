/*
 * Shows two grids of apps, all apps and allowed apps, above a search box, and forwards each user
 * action to an application-fragment presenter built in initVariable. setData receives both grid
 * adapters, and the allowed-count label is refreshed after every grid tap and whenever new
 * adapters arrive. Search text has its spaces removed before it reaches the presenter together
 * with the delete and search icons. The app list is requested in bindData and again on each
 * onResume.
 */
package com.calrelix.pcpparentandroidnative.timemanager.fragment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrelix.pcpparentandroidnative.common.base.FragmentBase;
import com.calrelix.pcpparentandroidnative.timemanager.R;
import com.calrelix.pcpparentandroidnative.timemanager.adapter.AdapterApplicationApp;
import com.calrelix.pcpparentandroidnative.timemanager.contract.ConstractApplicationFragment;
import com.calrelix.pcpparentandroidnative.timemanager.presenter.PresenterApplicationFragment;

public class FragmentClassAppManage extends FragmentBase implements ConstractApplicationFragment
        .IViewApplicationFragment, View.OnClickListener, TextWatcher {

    GridView gvAllApp;
    GridView gvAllowApp;
    TextView tvAllowCount;


    EditText etSearch;
    ImageView ivDelete;
    ImageView ivSearch;
    public ConstractApplicationFragment.IPresenterApplicationFragment mPresenter;

    /**
     * Tapping an app in the all-apps grid passes its position to the presenter, then recounts
     * allowed apps so the label matches the new selection.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mPresenter.selectedAllGridView(position);
            mPresenter.setAllowAppCount(tvAllowCount);
        }
    };

    /**
     * Tapping an allowed app first clears the search box, which fires onTextChanged with an empty
     * filter, then passes the position on and recounts.
     */
    AdapterView.OnItemClickListener onItemDeleteClickListener = new AdapterView
            .OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            etSearch.setText("");
            mPresenter.selectedAllowGridView(position);
            mPresenter.setAllowAppCount(tvAllowCount);
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_lock_device_app_manage;
    }

    @Override
    public void initVariable() {
        mPresenter = new PresenterApplicationFragment(this, getContext());
    }

    @Override
    public void initView() {
        gvAllApp = ((GridView) findViewById(R.id.gv_white));
        gvAllowApp = ((GridView) findViewById(R.id.gv_allow));

        etSearch = ((EditText) findViewById(R.id.et_search));
        ivDelete = ((ImageView) findViewById(R.id.iv_delete));
        ivSearch = ((ImageView) findViewById(R.id.iv_search));

        tvAllowCount = ((TextView) findViewById(R.id.tv_allow_count));

        etSearch.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.OVERLAY);
    }

    @Override
    public void initListeners() {
        gvAllApp.setOnItemClickListener(onItemClickListener);
        gvAllowApp.setOnItemClickListener(onItemDeleteClickListener);
        etSearch.addTextChangedListener(this);
        ivDelete.setOnClickListener(this);
    }

    @Override
    public void bindData() {
        mPresenter.getApplicationList();
    }

    @Override
    public void setData(AdapterApplicationApp pAllAdapter,
            AdapterApplicationApp pAllowAdapter) {
        gvAllApp.setAdapter(pAllAdapter);
        gvAllowApp.setAdapter(pAllowAdapter);
        // The count label is refreshed whenever new adapters arrive, not only after taps.
        mPresenter.setAllowAppCount(tvAllowCount);
    }

    //----------------- textTextWatcher --------------------->>
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * On every edit, rereads the whole field instead of the changed segment and removes all
     * spaces, so typing "we chat" filters as "wechat"; the result goes to the presenter along with
     * both icons.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //搜索框变化
        String filterKey = etSearch.getText().toString().replace(" ", "");
        mPresenter.changeText(filterKey, ivDelete, ivSearch);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
    //-----------------textTextWatcher--------------------->>

    //-----------------  View.OnClickListener ------------------->>
    @Override
    public void onClick(View v) {
        // Only the clear icon is registered here; clearing the text triggers onTextChanged, which
        // passes an empty filter to the presenter.
        if (v == ivDelete) {
            etSearch.setText("");
        }
    }
    //-----------------  View.OnClickListener ------------------->>

    @Override
    public void onResume() {
        // Reloads the app list each time the fragment resumes.
        super.onResume();
        mPresenter.getApplicationList();
    }
}
