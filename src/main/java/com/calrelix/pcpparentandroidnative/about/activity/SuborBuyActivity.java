/*
 * Shows a purchase information page under a fixed toolbar title, and opens ActivitySuborYouzan
 * when the buy_link view is tapped; the remaining lifecycle hooks do nothing.
 */
package com.calrelix.pcpparentandroidnative.about.activity;

import android.content.Intent;
import android.view.View;

import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.common.base.ActivityToolBarBase;
import com.calrelix.pcpparentandroidnative.order.ActivitySuborYouzan;

public class SuborBuyActivity extends ActivityToolBarBase {
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_subor_buy;
    }

    @Override
    protected String getToolBarTitle() {
        return "购机说明";
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initView() {
       // This is the only wiring on the screen: each tap on buy_link starts a new
       // ActivitySuborYouzan with no extras.
       findViewById(R.id.buy_link).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Intent intent = new Intent(SuborBuyActivity.this, ActivitySuborYouzan.class);
               startActivity(intent);
           }
       });
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void bindData() {

    }
}
