/*
 * Demo of the toolbar base class: a red toolbar titled "Demo" over the about layout, with a
 * right-hand text menu item 保存 that shows a short toast when tapped.
 */
package com.calrelix.pcpparentandroidnative.demo;

import android.graphics.Color;
import android.view.View;

import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.common.base.ActivityToolBarBase;

public class ActivityToolbarDemo extends ActivityToolBarBase {


    @Override
    protected String getToolBarTitle() {
        return "Demo";
    }

    @Override
    protected int getToolBarBgColor() {
        return Color.RED;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    public void initVariable() {

        // Tapping 保存 only shows a toast; nothing is saved.
        setRightMenuAsText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToastShort("onclick ..");
            }
        });

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void bindData() {

    }

}
