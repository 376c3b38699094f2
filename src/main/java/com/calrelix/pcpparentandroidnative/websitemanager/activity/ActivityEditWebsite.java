/*
 * Form screen for the name and address of one whitelisted site. initVariable reads the optional
 * "list" extra and picks add or edit mode, initView finds the two fields, and bindData fills them
 * when editing. The Save menu item checks both fields, then returns the name, address and mode to
 * the caller as the activity result.
 */
package com.calrelix.pcpparentandroidnative.websitemanager.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.calrelix.pcpparentandroidnative.common.base.ActivityToolBarBase;
import com.calrelix.pcpparentandroidnative.websitemanager.R;

import java.util.ArrayList;

/**
 * 添加或编辑一个白名单网址。
 * 传入 "list"：空表示添加，[名称, 网址] 表示编辑；返回 "list" = [名称, 网址, 模式]，
 * 模式是 website_toolbar_add 或 website_toolbar_edit 的文字，也用作标题。
 */
public class ActivityEditWebsite extends ActivityToolBarBase {

    private EditText etName;
    private EditText etUrl;
    private ArrayList<String> mList;
    private String mMode;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_website;
    }

    @Override
    public String getToolBarTitle() {
        // mMode is set in initVariable, so the title is null if it is read before that step.
        return mMode;
    }

    @Override
    public void initVariable() {
        mList = getIntent().getStringArrayListExtra("list");
        if (mList == null || mList.isEmpty()) {
            mMode = getString(R.string.website_toolbar_add);
        } else {
            mMode = getString(R.string.website_toolbar_edit);
        }
        // The Save item is added here because the listener only needs the fields that initView
        // looks up later, and it reads them only when clicked.
        setRightMenuAsText(getString(R.string.website_save), onSaveClickListener);
    }

    @Override
    public void initView() {
        etName = (EditText) findViewById(R.id.et_website_name);
        etUrl = (EditText) findViewById(R.id.et_website_url);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void bindData() {
        // Fewer than two entries leave both fields blank, even in edit mode.
        if (mList != null && mList.size() >= 2) {
            etName.setText(mList.get(0));
            etUrl.setText(mList.get(1));
        }
    }

    /**
     * 保存：名称和网址都不能为空
     */
    View.OnClickListener onSaveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Text is trimmed first, so a field holding only spaces counts as empty and is
            // rejected.
            String name = etName.getText().toString().trim();
            String url = etUrl.getText().toString().trim();
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url)) {
                showToastShort(getString(R.string.website_edit_empty));
                return;
            }
            ArrayList<String> result = new ArrayList<String>();
            result.add(name);
            result.add(url);
            // The mode text goes back as the third entry, so the caller can tell a new site from
            // an edited one by comparing it with the two mode strings.
            result.add(mMode);
            Intent intent = new Intent();
            intent.putStringArrayListExtra("list", result);
            setResult(RESULT_OK, intent);
            finish();
        }
    };
}
