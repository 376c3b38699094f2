/*
 * Screen where a parent binds a child device. It loads parent info, then shows the account alias
 * either as a QR code holding an OS code and the alias as JSON, or as plain text. A bind is
 * detected in two ways: a push broadcast that may carry the device id, or a poll every 5 s that
 * checks whether the free child slots have dropped. On bind it reloads parent info, and when that
 * reload succeeds it finishes with the delayed-animation result. initVariable must run before
 * onDestroy, which relies on mHandler and the registered receiver.
 */
package com.calrelix.pcpparentandroidnative.childbinding;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.common.base.ActivityToolBarBase;
import com.calrelix.pcpparentandroidnative.common.umeng.UMengUtil;
import com.calrelix.pcpparentandroidnative.entry.ActivityMain;
import com.calrelix.pcpparentandroidnative.fragment.ClauseDialog;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;
import com.calrelix.pcpparentandroidnative.httpinterface.config.ConfigParams;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.ParentInfoManager;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.http.HttpParentInfo;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.model.ModelAvailableChild;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.model.ModelParentInfo;
import com.calrelix.pekallandroidutility.utility.GsonUtils;
import com.calrelix.push.PushApp;

import cz.msebera.android.httpclient.Header;

public class ActivityBindChild extends ActivityToolBarBase implements ParentInfoManager.IParentInfoCallBack {

    /**
     * Polling interval in milliseconds.
     */
    private static final int DURATION = 5000;
    /**
     * Serialized to JSON by GsonUtils to form the QR payload.
     */
    private static class QRCode {
        int os = ConfigParams.Values.OS_ANDROID;
        String code;

        public QRCode(String pCode) {
            this.code = pCode;
        }

        public String toJson() {
            return GsonUtils.jsonSerializer(this);
        }
    }

    @BindView(R.id.tvBindTip)
    TextView tvBindTip;
    @BindView(R.id.ivQrCode)
    ImageView ivQrCode;
    @BindView(R.id.tvParentCode)
    TextView tvParentCode;
    @BindView(R.id.btnDownloadChild)
    Button btnDownloadChild;
    @BindView(R.id.btnSwitchBindType)
    Button btnSwitchBindType;

    /**
     * false shows the QR code, and true shows the alias as text.
     */
    private boolean isBindManual = false;

    /**
     * Stays null until the first parent info load. The finish-after-bind branch requires it to be
     * set.
     */
    private String mParentCode = null;

    private Bitmap mBitmap;

    private Handler mHandler;

    /**
     * Free slots at load time, computed as admissibleNumber minus the current child count. A drop
     * in this number means a child was bound.
     */
    private int preAvailableChildCount = 0;

    /**
     * Set by onBindSuccess so that the next parent info success finishes the screen instead of
     * rebuilding the QR code.
     */
    private boolean mBinded = false;

    private String mChildDeviceId = null;

    /**
     * The device_id extra is optional. Any broadcast on this action counts as a bind, even one
     * with a null intent.
     */
    private BroadcastReceiver mBindReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                mChildDeviceId = intent.getStringExtra("device_id");
            }
            onBindSuccess();
        }
    };

    private Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            loadChildCountInfo();
        }
    };

    //指定该界面不可以息屏
    @Override
    public void setContentView(View view) {
        // Keeps the screen awake while the code is displayed. The flag is added before the content
        // is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.setContentView(view);
    }

    @Override
    protected void onDestroy() {
        // Releases the receiver, the info listener and any pending poll, so no callback reaches
        // the destroyed screen.
        unregisterReceiver(mBindReceiver);
        ParentInfoManager.getInstance().unRegistLisener(this);
        mHandler.removeCallbacks(checkTask);
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bind_child;
    }

    @Override
    public void initVariable() {
        // The push channel is made ready before listening for its bind broadcast.
        PushApp.getInstance().ensurePush();
        mHandler = new Handler();
        registerReceiver(mBindReceiver, new IntentFilter("com.calrelix.push.action.BIND_DEVICE"));
    }

    @Override
    public void initView() {
        // The download button is always hidden. The terms dialog cannot be dismissed, and its
        // cancel action closes this screen.
        findViewById(R.id.btnDownloadChild).setVisibility(View.GONE);
        ClauseDialog dialog = new ClauseDialog();
        dialog.show(getSupportFragmentManager(), ActivityBindChild.class.getName());
        dialog.setCancelable(false);
        dialog.setOnCancelListener(new ClauseDialog.OnCancelListener() {
            @Override
            public void onCancel(View pView) {
                finish();
            }
        });
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void bindData() {
        showLoading();
        // The loading indicator is hidden again in parentInfoLoadSuccess or parentInfoLoadFailed.
        ParentInfoManager.getInstance().getParentInfo(this);
    }

    @OnClick({R.id.btnDownloadChild, R.id.btnSwitchBindType})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDownloadChild:
                startActivity(new Intent(this, ActivityDownloadChildClient.class));
                break;
            case R.id.btnSwitchBindType:
                // Switching back to QR mode reuses the cached bitmap instead of encoding again.
                isBindManual = !isBindManual;
                ivQrCode.setVisibility(isBindManual ? View.GONE : View.VISIBLE);
                tvParentCode.setVisibility(isBindManual ? View.VISIBLE : View.GONE);
                btnSwitchBindType.setText(isBindManual ? R.string.switch_scan_bind : R.string.switch_manual_bind);
                tvBindTip.setText(isBindManual ? R.string.bind_child_code_dsc_text : R.string.bind_child_dsc_text);
                if (isBindManual) {
                    tvParentCode.setText(mParentCode);
                } else {
                    refreshQRCode();
                }
                break;
            default:
                break;
        }
    }

    private void generateQRCode() {

        final int color = getResources().getColor(R.color.qr_code_black);

        Runnable genQRCode = new Runnable() {
            @Override
            public void run() {
                // The width is 0 until layout, so the task reposts itself every 50 ms until the
                // view is measured. The QR bitmap is square at that width.
                final int size = ivQrCode.getMeasuredWidth();
                if (size <= 0) {
                    mHandler.postDelayed(this, 50);
                    return;
                } else {
                    // Without an alias there is nothing to encode, so the screen closes.
                    if (TextUtils.isEmpty(mParentCode)) {
                        showToastShort(getString(R.string.empty_parent_code));
                        finishActivity();
                    } else {
                        final String code = new QRCode(mParentCode).toJson();
                        QRCodeEncoder.encodeQRCode(code, size, color, new QRCodeEncoder.Delegate() {
                            @Override
                            public void onEncodeQRCodeSuccess(Bitmap bitmap) {
                                mBitmap = bitmap;
                                refreshQRCode();
                                // Polling starts only after the first successful encode.
                                resetCheckTimer();
                            }

                            @Override
                            public void onEncodeQRCodeFailure() {
                            }
                        });
                    }
                }
            }
        };

        mHandler.post(genQRCode);
    }

    private void resetCheckTimer() {
        // Removing before posting leaves at most one pending check.
        mHandler.removeCallbacks(checkTask);
        mHandler.postDelayed(checkTask, DURATION);
    }

    private void refreshQRCode() {
        if (mBitmap != null) {
            ivQrCode.setImageBitmap(mBitmap);
        }
    }

    private void loadChildCountInfo() {
        HttpParentInfo http = new HttpParentInfo();
        http.getAvailableChildCount(new HttpInterfaceResponseHandler<ModelAvailableChild>() {
            @Override
            public void onSuccess(int pStatusCode, Header[] pHeaders, ModelAvailableChild pResponseBody) {
                // Example: with admissibleNumber 3 and 1 child, 2 slots are free, and a response
                // of 1 means a bind. A null body or an unchanged count schedules the next check.
                if (pResponseBody != null && pResponseBody.availableChildrenCount < preAvailableChildCount) {
                    onBindSuccess();
                } else {
                    resetCheckTimer();
                }
            }

            @Override
            public void onFailure(int pStatusCode, Header[] pHeaders, HttpModelBase pResponseBody, Throwable pError) {
                // Network failures keep the polling going.
                resetCheckTimer();
            }

            @Override
            public Class<ModelAvailableChild> getClassObj() {
                return ModelAvailableChild.class;
            }
        });
    }

    private void onBindSuccess() {
        UMengUtil.onEvent(this, "BindChildAction");
        // Only the broadcast path supplies an id. A bind found by polling leaves the current child
        // unchanged.
        if (!TextUtils.isEmpty(mChildDeviceId)) {
            ParentInfoManager.getInstance().setCurrentChild(mChildDeviceId);
        }

        showToastShort(getString(R.string.bind_success));
        showLoading();
        // Marks the bind and then reloads. The result arrives in parentInfoLoadSuccess, which then
        // finishes the screen.
        mBinded = true;
        ParentInfoManager.getInstance().updateParentInfo();
    }

    @Override
    public void parentInfoLoadSuccess(ModelParentInfo modelParentInfo) {
        hideLoading();
        // Finishes only if a bind happened and the alias is already known. Otherwise it takes the
        // alias, recomputes free slots and generates the QR code.
        if (mBinded) {
            if (mParentCode != null) {
                setResult(ActivityMain.DO_ANIMATION_DELAY, null);
                finish();
                return;
            }
        }
        mParentCode = modelParentInfo.parentInfo.accountAlias;
        // A null children list counts as zero children.
        int currentChildCount = modelParentInfo.childrenInfo == null ? 0 : modelParentInfo.childrenInfo.size();
        preAvailableChildCount = modelParentInfo.parentInfo.admissibleNumber - currentChildCount;
        generateQRCode();
    }

    @Override
    public void parentInfoLoadFailed() {
        hideLoading();
        showToastShort(getString(R.string.query_parent_code_failed));
        finishActivity();
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }

    /**
     * Every exit except the one after a successful bind returns DO_ANIMATION_IMMEDIATELY.
     */
    private void finishActivity() {
        setResult(ActivityMain.DO_ANIMATION_IMMEDIATELY);
        finish();
    }

    @Override
    protected String getToolBarTitle() {
        return getString(R.string.bind_child_device);
    }
}
