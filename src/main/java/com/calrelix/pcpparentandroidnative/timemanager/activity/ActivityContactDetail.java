/*
 * Shows the full details of one contact, found by the lookup key passed in the launching intent.
 * initVariable loads the contact before bindData runs, and bindData then appends one titled
 * section per field that has data to the parent container, in a fixed order. Sections with several
 * entries take one row per entry, and single-value fields take one row with the type column
 * hidden. The photo shows the contact's stored image, or else a bitmap drawn from the first
 * character of the display name.
 */
package com.calrelix.pcpparentandroidnative.timemanager.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrelix.pcpparentandroidnative.common.base.ActivityToolBarBase;
import com.calrelix.pcpparentandroidnative.timemanager.R;
import com.calrelix.pcpparentandroidnative.timemanager.model.ModelContact;
import com.calrelix.pcpparentandroidnative.timemanager.util.UtilContactQuery;

import java.util.List;

public class ActivityContactDetail extends ActivityToolBarBase {

    /**
     * Loaded once in initVariable and read by bindData.
     */
    private ModelContact mBean;
    private TextView tvDisplayName;
    private ImageView ivPhoto;
    /**
     * Does both the detail query and the placeholder-image drawing, and supplies the separator
     * used to split multi-value entries.
     */
    private UtilContactQuery contactQueryServices = new UtilContactQuery(this);
    private LinearLayout llParentContactDetail;

    @Override
    protected String getToolBarTitle() {
        return getString(R.string.lock_device_add_contact_title);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_contact_detail;
    }

    @Override
    public void initVariable() {
        // The contact lookup key comes from the intent extra "lookupKey".
        String lookupKey = getIntent().getStringExtra("lookupKey");
        mBean = contactQueryServices.queryDetail(lookupKey);
    }

    @Override
    public void initView() {
        llParentContactDetail = (LinearLayout) findViewById(R.id.llParentContactDetail);
        ivPhoto = (ImageView) findViewById(R.id.ivPhoto);
        tvDisplayName = (TextView) findViewById(R.id.tvDisplayName);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void bindData() {
        tvDisplayName.setText(mBean.getDesplayName());
        // Nickname, company and memo are only added when non-null, and each gets its own
        // single-row section.
        if (mBean.getNickname() != null) {
            setNickCompanyMemo("昵称", mBean.getNickname());
        }
        if (mBean.getCompany() != null) {
            setNickCompanyMemo("单位", mBean.getCompany());
        }
        // Phone, address and website lists are only shown when non-empty, so an empty list adds no
        // header.
        if (mBean.getPhone_type().size() > 0) {
            handleItem(mBean.getPhone_type(), "电话");
        }
        if (mBean.getAddress_type().size() > 0) {
            handleItem(mBean.getAddress_type(), "地址");
        }
        if (mBean.getWebsit_type().size() > 0) {
            handleItem(mBean.getWebsit_type(), "网站");
        }
        if (mBean.getMemo() != null) {
            setNickCompanyMemo("备注", mBean.getMemo());
        }

        Bitmap bm;
        // A stored photo is decoded from its full byte array.
        if (mBean.getPhoto() != null) {
            bm = BitmapFactory.decodeByteArray(mBean.getPhoto(), 0, mBean.getPhoto().length);
        } else {
            // Without a photo, a placeholder is drawn from the first character of the display
            // name.
            try {
                bm = contactQueryServices.drawTextToBitmap(String.valueOf(mBean
                        .getDesplayName().toCharArray()[0]));
            } catch (Exception e) {
                // An empty or null display name makes the first-character lookup throw, so an
                // empty string is drawn instead.
                bm = contactQueryServices.drawTextToBitmap("");
            }
        }

        // The image view's minimum size is set to the full screen width and height in pixels.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        ivPhoto.setMinimumHeight(dm.heightPixels);
        ivPhoto.setMinimumWidth(dm.widthPixels);
        ivPhoto.setImageBitmap(bm);
    }

    /**
     * Inflates a section with the given title, adds it to the parent container, then adds one
     * value row whose type column is hidden.
     */
    private void setNickCompanyMemo(String title, String content) {
        LinearLayout parent_layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_contact_detail, null);
        TextView text_name = (TextView) parent_layout.findViewById(R.id.tvItemName);
        parent_layout.setVisibility(View.VISIBLE);
        text_name.setText(title);
        llParentContactDetail.addView(parent_layout);

        LinearLayout child_layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_contact_detail_include, null);
        parent_layout.addView(child_layout);
        // The row layout's first child is the value text and its second child is the type text;
        // both helpers depend on this order.
        TextView value = (TextView) child_layout.getChildAt(0);
        value.setText(content);
        TextView type = (TextView) child_layout.getChildAt(1);
        type.setVisibility(View.GONE);
    }

    /**
     * Adds one titled section and then one row per list entry, in list order.
     */
    private void handleItem(List<String> list, String name) {
        LinearLayout parent_layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_contact_detail, null);
        TextView text_name = (TextView) parent_layout.findViewById(R.id.tvItemName);
        text_name.setText(name);
        llParentContactDetail.addView(parent_layout);
        parent_layout.setVisibility(View.VISIBLE);
        for (String item : list) {
            // Each entry splits on the query utility's separator: for "A<sep>B", A shows as the
            // value and B as its type label.
            String[] array = item.split(contactQueryServices.fenggefu);
            LinearLayout child_layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_contact_detail_include, null);
            parent_layout.addView(child_layout);
            TextView value = (TextView) child_layout.getChildAt(0);
            TextView type = (TextView) child_layout.getChildAt(1);
            value.setText(array[0]);
            type.setText(array[1]);
        }
    }
}
