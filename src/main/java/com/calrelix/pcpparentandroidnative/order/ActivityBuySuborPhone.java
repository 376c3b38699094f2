/*
 * Screen for buying a phone, with a buy button and a QR code image. Both depend on
 * CommonDeviceInfoPlus.isNoain(). When that check is false, the QR image is replaced and a click
 * only shows a centered toast. When it is true, a click tries to open a store app through an
 * implicit intent action. The base class calls the init hooks and bindData, and views are bound
 * before initView and initListeners use them.
 */
package com.calrelix.pcpparentandroidnative.order;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.common.base.ActivityToolBarBase;
import com.calrelix.pekallandroidutility.utility.CommonDeviceInfoPlus;

public class ActivityBuySuborPhone extends ActivityToolBarBase implements View.OnClickListener {

    /**
     * Filled by the generated view binder, so both fields stay null until binding has run.
     */
    @BindView(R.id.btnBuyPhone)
    Button btnBuyPhone;
    @BindView(R.id.ivQRCode)
    ImageView ivQRCode;

    @Override
    public String getToolBarTitle() {
        return getString(R.string.buy_phone);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_buy_subor_phone;
    }

    @Override
    public void initVariable() {
        setLeftNav(true, onReturnClickListener);
    }

    @Override
    public void initView() {
        // The layout's default image stays in place when isNoain() is true; the other image is
        // swapped in only when it is false.
        if (!CommonDeviceInfoPlus.isNoain()) {
            ivQRCode.setImageResource(R.drawable.subor_wechat);
        }
    }

    @Override
    public void initListeners() {
        btnBuyPhone.setOnClickListener(this);
    }

    @Override
    public void bindData() {

    }

    /**
     * Wired to the toolbar's left navigation in initVariable; pressing it closes this screen.
     */
    View.OnClickListener onReturnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    public void onClick(View v) {
        // The same device check as initView picks the click action, so the button matches the
        // image being shown.
        if (CommonDeviceInfoPlus.isNoain()) {
            // startActivity throws when no installed app handles this action, and the catch turns
            // that into a toast saying the store app is not installed.
            try {
                Intent intent = new Intent("com.cl.noain.intent.action.START_MAIN");
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(this, "没有安装诺米之家商城", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Shown centered, telling the user to buy from the official website.
            Toast toast = Toast.makeText(v.getContext(), "请到官网购买", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
