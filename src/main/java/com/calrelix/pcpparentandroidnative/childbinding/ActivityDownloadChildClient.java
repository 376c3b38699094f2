/*
 * Shows a QR code and offers an SMS, both carrying a link for downloading the child app that is
 * tied to the parent's account. bindData shows a loading state and registers this activity with
 * ParentInfoManager. parentInfoLoadSuccess builds mUrl from the default server address and the
 * account alias, unregisters, and starts QR generation. parentInfoLoadFailed reports the error and
 * closes the screen. The send button checks the typed phone number and then opens a messaging app
 * with mUrl filled into the message template.
 */
package com.calrelix.pcpparentandroidnative.childbinding;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.account.Validator;
import com.calrelix.pcpparentandroidnative.common.base.ActivityToolBarBase;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceBaseExt;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.ParentInfoManager;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.model.ModelParentInfo;

public class ActivityDownloadChildClient extends ActivityToolBarBase implements View.OnClickListener, ParentInfoManager.IParentInfoCallBack {
    private ImageView ivQrCode;
    private EditText etChildPhone;
    private Button btnSendSms;
    /**
     * Download link shared by the QR code and the SMS text; it stays null until parent info has
     * loaded.
     */
    private String mUrl;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_download_child_client;
    }

    @Override
    public void initVariable() {
    }

    @Override
    public void initView() {
        ivQrCode = (ImageView) findViewById(R.id.ivQrCode);

        etChildPhone = (EditText) findViewById(R.id.etChildPhone);
        btnSendSms = (Button) findViewById(R.id.btnSendSms);
        // This is the only click listener set here, so onClick does not check which view was
        // tapped.
        btnSendSms.setOnClickListener(this);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void bindData() {
        showLoading();
        // Registers this activity as a listener; it is removed again after the first successful
        // load and in onDestroy.
        ParentInfoManager.getInstance().getParentInfo(this);
    }

    @Override
    protected void onDestroy() {
        // Drops this activity as a listener before teardown, covering the case where parent info
        // never arrived.
        ParentInfoManager.getInstance().unRegistLisener(this);
        super.onDestroy();
    }

    private void generateQRCode() {
        // Read once, outside the Runnable, and made final so the anonymous Runnable can capture
        // it.
        final int color = getResources().getColor(R.color.qr_code);

        Runnable genQRCode = new Runnable() {
            @Override
            public void run() {
                // Measured width is 0 until the layout pass has run; once known, the same value is
                // passed as the QR code's size.
                int size = ivQrCode.getMeasuredWidth();
                if (size <= 0) {
                    // 定时检测, 直到控件布局完成为止
                    ivQrCode.postDelayed(this, 50);
                } else {
                    QRCodeEncoder.encodeQRCode(mUrl, size, color, new QRCodeEncoder.Delegate() {
                        @Override
                        public void onEncodeQRCodeSuccess(Bitmap bitmap) {
                            hideLoading();
                            ivQrCode.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onEncodeQRCodeFailure() {
                        }
                    });
                }
            }
        };

        // Queues the first check on the view's message queue; while the width is still 0, the
        // Runnable re-posts itself every 50 ms.
        ivQrCode.post(genQRCode);
        // The loading state stays up until onEncodeQRCodeSuccess hides it.
        showLoading();
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty is true for both null and zero-length text, so this check runs before
        // the format check.
        if (TextUtils.isEmpty(etChildPhone.getText())) {
            showToastShort(getString(R.string.warn_empty_phone));
            return;
        }
        if (!Validator.isPhoneValid(etChildPhone.getText().toString())) {
            showToastShort(getString(R.string.invalid_phone));
            return;
        }
        // Substitutes mUrl into the localized SMS template.
        String content = String.format(getString(R.string.sms_content_child_client_address), mUrl);
        sendSMS(etChildPhone.getText().toString(), content);
    }

    public void sendSMS(String phoneNumber, String message) {
        try {
            // ACTION_SENDTO with an smsto: URI opens a messaging app with the recipient filled in
            // and the body preset from "sms_body"; the user still sends the message there. If no
            // app can handle the intent, startActivity throws and the catch shows a failure toast.
            Intent intentSend = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
            intentSend.putExtra("sms_body", message);
            startActivity(intentSend);
        } catch (Exception e) {
            showToastShort(getString(R.string.send_sms_failure));
            e.printStackTrace();
        }
    }

    @Override
    protected String getToolBarTitle() {
        return getString(R.string.download_child_client);
    }


    @Override
    public void parentInfoLoadSuccess(ModelParentInfo modelParentInfo) {
        hideLoading();
        // With a null model, loading is hidden but the listener stays registered and no link is
        // built.
        if (modelParentInfo != null) {
            // For an alias such as A1, the link is the server address followed by
            // /devices/download_child_app?bindingCode=A1 and a fixed appId parameter.
            mUrl = HttpInterfaceBaseExt.getDefaultServerAddress() + "/devices/download_child_app?bindingCode=" + modelParentInfo.parentInfo.accountAlias + "&appId=SUBOR";
            // Unregisters after the first success, so later parent-info updates do not rebuild the
            // QR code.
            ParentInfoManager.getInstance().unRegistLisener(this);
            generateQRCode();
        }

    }

    @Override
    public void parentInfoLoadFailed() {
        hideLoading();
        showToastShort(getString(R.string.get_parent_information_failed));
        // The screen closes because neither the QR code nor the SMS can be produced without mUrl.
        finish();
    }
}
