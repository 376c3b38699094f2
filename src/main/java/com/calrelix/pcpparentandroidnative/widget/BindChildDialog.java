/*
 * Shows a modal dialog whose layout and primary button behaviour depend on the flag given to the
 * constructor, and routes its buttons to a registration screen, a login screen, or an external
 * target. The flag is fixed at construction and read twice: in onCreate to pick the layout, and in
 * onClick to pick what the primary button launches. After any launch attempt, onClick dismisses
 * the dialog, so the cancel view needs no branch of its own.
 */
package com.calrelix.pcpparentandroidnative.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.account.login.ui.ActivityLogin;
import com.calrelix.pcpparentandroidnative.account.register.ui.ActivityRegister;
import com.calrelix.pekallandroidutility.utility.CommonDeviceInfoPlus;

public class BindChildDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Held as an Activity rather than a plain Context because the register path needs
     * startActivityForResult.
     */
    private Activity mContext;
    private boolean mIsBuySubor;
    private View bindChild;
    private View login;
    private View mCancel;

    public BindChildDialog(Activity context, boolean isBuySubor) {
        super(context, R.style.BindStyle);
        mContext = context;
        mIsBuySubor = isBuySubor;
        // Touches outside the dialog do not dismiss it, but this setting does not affect the back
        // key.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, because they search
        // whichever layout was inflated here.
        if(mIsBuySubor){
            setContentView(R.layout.dialog_buy_subor);
        }
        else{
            setContentView(R.layout.dialog_bind_child);
        }
        bindChild = findViewById(R.id.tv_bind_child);
        login = findViewById(R.id.tv_login);
        mCancel = findViewById(R.id.img_bind_child_cancel);
        bindChild.setOnClickListener(this);
        // findViewById returns null when the inflated layout has no view with this id, so the
        // login listener is attached only when that view exists.
        if (login != null) {
            login.setOnClickListener(this);
        }
        mCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference against the fields captured in onCreate; the cancel view
        // matches neither branch and falls straight through to dismiss.
        if(v == bindChild){
            if(mIsBuySubor){
                // Starts whatever component is registered for this action; if no activity handles
                // it, startActivity throws and a short toast is shown instead.
                if(CommonDeviceInfoPlus.isNoain()){
                    try{
                        Intent intent = new Intent("com.cl.noain.intent.action.START_MAIN");
                        mContext.startActivity(intent);
                    }catch(Exception e){
                        Toast.makeText(mContext, "没有安装诺米之家商城", Toast.LENGTH_SHORT).show();
                    }
                }
                else{
                    // Opens the fixed link through an ACTION_VIEW intent, leaving the choice of
                    // handling app to the system.
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse("http://a.eqxiu.com/s/Ds3zHNhZ"));
                    mContext.startActivity(intent);
                }
            }
            else{
                // Uses request code 0; the registration result goes to the host activity's
                // onActivityResult, not to this dialog.
                mContext.startActivityForResult(new Intent(mContext, ActivityRegister.class), 0);
            }
        }
        else if(v == login){
            mContext.startActivity(new Intent(mContext, ActivityLogin.class));
        }
        dismiss();
    }
}
