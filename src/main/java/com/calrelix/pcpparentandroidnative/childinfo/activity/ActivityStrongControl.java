/*
 * Shows a strong-control web page and lets the parent turn the mode on or off for the current
 * child with a toolbar switch. initVariable attaches the switch and back-navigation listeners and
 * creates the presenter. initView builds the loading dialog and prepares the WebView, and bindData
 * sets the switch from the launching intent and loads the page. Flipping the switch shows the
 * loading dialog and asks the presenter to save "1" or "0"; success or error dismisses the dialog.
 * The presenter is released in onDestroy.
 */
package com.calrelix.pcpparentandroidnative.childinfo.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.Toast;

import butterknife.BindView;

import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.childinfo.business.EventMessage;
import com.calrelix.pcpparentandroidnative.childinfo.contract.ContractStrongControl;
import com.calrelix.pcpparentandroidnative.childinfo.presenter.PresenterStrongControl;
import com.calrelix.pcpparentandroidnative.common.base.ActivityToolBarBase;
import com.calrelix.pcpparentandroidnative.httpinterface.childinfo.model.ModelChildInfo;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.ParentInfoManager;
import com.calrelix.pekallandroidutility.Dialog.AlertDialog;

public class ActivityStrongControl extends ActivityToolBarBase implements ContractStrongControl.IViewStrongControl,
        AlertDialog.AlertDialogListener {

    @BindView(R.id.wv_strong_control)
    WebView wv_strong_control;

    private AlertDialog mLoadingDialog;
    /**
     * Created in initVariable with this activity as its view; the switch listener and onDestroy
     * both call it, so they rely on that having run.
     */
    ContractStrongControl.IPresenterStrongControl mPresenterStrongControl;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_strong_control;
    }

    @Override
    public void initVariable() {
        setSwitchRightMenu(onSwitchClickListener);
        setLeftNav(true,onSaveClickListener);
        mPresenterStrongControl = new PresenterStrongControl(this);
    }

    @Override
    public void initView() {
        mLoadingDialog = new AlertDialog(this, AlertDialog.DialogType.TYPE_LOADING)
                .setLodingMessage(getResources().getString(R.string.loading));
        // Appends a " PcpBrowser/1.0" token to the WebView's default user agent rather than
        // replacing it.
        wv_strong_control.getSettings().setUserAgentString(wv_strong_control.getSettings().getUserAgentString() + " PcpBrowser/1.0");
        wv_strong_control.getSettings().setJavaScriptEnabled(true);
        wv_strong_control.getSettings().setDomStorageEnabled(true);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void bindData() {
        // Any value other than 1 leaves the switch unchecked, and that includes a missing extra,
        // which defaults to 0.
        int isStrongControl = getIntent().getIntExtra("isStrongControl",  0);

        if(isStrongControl==1){
            // CompoundButton.setChecked notifies an attached OnCheckedChangeListener when the
            // state changes, so if onSwitchClickListener is already set, this also runs it and
            // sends a save request.
            super.getToolbar().getSwitchRightMenu().setChecked(true);
        }
        // The host comes from the pcp.server system property, with a fixed fallback address when
        // the property is unset.
        wv_strong_control.loadUrl(String.format("http://%s/html/more/strong.html", System.getProperty("pcp.server", "203.0.113.10")));
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.strong_control);
    }

    @Override
    public void confirmListener() {

    }

    @Override
    public void cancelListener() {

    }

    @Override
    public void success() {
        mLoadingDialog.dismiss();

    }

    @Override
    public void error(EventMessage.StrongControlFail e) {
        Toast.makeText(this,getString(R.string.save_fail),Toast.LENGTH_SHORT).show();
        mLoadingDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        mPresenterStrongControl.destroy();
        super.onDestroy();
    }

    CompoundButton.OnCheckedChangeListener onSwitchClickListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ModelChildInfo modelChildInfo = ParentInfoManager.getInstance().getCurrentChild();
            if(modelChildInfo != null){
                // With no current child, nothing is sent and no dialog appears; otherwise the
                // dialog stays up until success or error dismisses it.
                mLoadingDialog.show();
                if(isChecked)
                    mPresenterStrongControl.setStrength(modelChildInfo.deviceInfo.deviceId,"1");
                else
                    mPresenterStrongControl.setStrength(modelChildInfo.deviceInfo.deviceId,"0");
            }
        }
    };

    View.OnClickListener onSaveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Back navigation always finishes with RESULT_OK and an empty intent, whatever the
            // switch state.
            ActivityStrongControl.this.setResult(Activity.RESULT_OK, new Intent());
            ActivityStrongControl.this.finish();
        }
    };
}
