/*
 * Screen where a parent sees the current uninstall password and types a new four-digit one. An
 * EditText receives the digits, and its TextWatcher mirrors each character into one of four
 * TextView boxes, enlarging and highlighting the box just edited while a warning label tracks
 * whether the password counts as simple. Save passes the trimmed four-character text to the
 * presenter behind a loading dialog that cannot be cancelled. The presenter answers through
 * success, which stores the new password in ParentInfoManager's cached model and closes the
 * screen, or through error, which only reports the failure.
 */
package com.calrelix.pcpparentandroidnative.password.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.common.base.Preconditions;
import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.common.base.ActivityToolBarBase;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.ParentInfoManager;
import com.calrelix.pcpparentandroidnative.password.business.EventMessage;
import com.calrelix.pcpparentandroidnative.password.contract.ContractUninstallPassword;
import com.calrelix.pcpparentandroidnative.password.presenter.PresenterUninstallPassword;
import com.calrelix.pekallandroidutility.Dialog.AlertDialog;
import com.calrelix.pekallandroidutility.utility.PasswordUtil;

@SuppressWarnings("ALL")
public class ActivityUninstallPassword extends ActivityToolBarBase implements View.OnTouchListener,ContractUninstallPassword.IViewUninstallPassword {
    @BindView(R.id.tv_pwd_one)
    TextView tvPwdOne;
    @BindView(R.id.tv_pwd_two)
    TextView tvPwdTwo;
    @BindView(R.id.tv_pwd_three)
    TextView tvPwdThree;
    @BindView(R.id.tv_pwd_four)
    TextView tvPwdFour;
    @BindView(R.id.tv_pwd_simple)
    TextView tvPwdSimple;
    @BindView(R.id.tv_pwd_current)
    TextView tvPwdCurrent;
    @BindView(R.id.etPwd)
    EditText etPwd;
    private AlertDialog savingDialog;
    /**
     * Created in initVariable with this activity as its view; onSaveClickListener and onDestroy
     * both call it, so both rely on initVariable having run first.
     */
    ContractUninstallPassword.IPresenterUninstallPassword mPresenterUninstallPassword;
    /**
     * Starts at -1 so that the first character, arriving with start 0, passes setPwd's pos < start
     * test.
     */
    int pos = -1;
    @Override
    public String getToolBarTitle() {
            return getString(R.string.uninstall_password);
        }

    @Override
    protected int getLayoutResId() {
            return R.layout.activity_uninstall_passwrod;
    }

    @Override
    public void initVariable() {
        setRightMenuAsText(getString(R.string.save), onSaveClickListener);
        setLeftNav(true, onReturnClickListener);
        mPresenterUninstallPassword = new PresenterUninstallPassword(this);
        //进度条
        savingDialog = new AlertDialog(ActivityUninstallPassword.this, AlertDialog.DialogType.TYPE_LOADING)
                .setLodingMessage(getResources().getString(R.string.website_saving));
        // Neither the back key nor an outside tap dismisses the dialog, so it stays up until
        // success or error dismisses it.
        savingDialog.setCancelable(false);
        savingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListeners() {
        etPwd.addTextChangedListener(textWatcher);
        //获取各个输入框焦点
        tvPwdOne.setOnTouchListener(this);
        tvPwdTwo.setOnTouchListener(this);
        tvPwdThree.setOnTouchListener(this);
        tvPwdFour.setOnTouchListener(this);
    }

    @Override
    public void bindData() {
        // Without a cached parent model, the current-password label and the warning keep their
        // layout defaults.
        if (ParentInfoManager.getInstance().mModelParentInfo != null)

        {
            // Throws NullPointerException when the cached model has no lock password, before
            // anything is shown.
            Preconditions.checkNotNull(ParentInfoManager.getInstance().mModelParentInfo.parentInfo.lockPassword);
            tvPwdCurrent.setText(ParentInfoManager.getInstance().mModelParentInfo.parentInfo.lockPassword);
            // The warning shows for the literal current password 1234 and is hidden for any other
            // value.
            if (tvPwdCurrent.getText().equals("1234")) {
                tvPwdSimple.setVisibility(View.VISIBLE);
            } else
                {
                tvPwdSimple.setVisibility(View.INVISIBLE);
            }
        }
    }


    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit, deletions included, so the warning follows the whole current
            // text rather than only the character that changed.
            if (PasswordUtil.isPasswordSimply(etPwd.getText().toString().trim())) {
                tvPwdSimple.setVisibility(View.VISIBLE);
            } else {
                tvPwdSimple.setVisibility(View.INVISIBLE);
            }

            // start is the index of the edited character and picks the box; an edit starting at
            // index 4 or later changes no box.
            switch (start) {
                case 0:
                    setPwd(tvPwdOne, s, start);
                    setTextViewSize(tvPwdOne, tvPwdTwo, tvPwdThree, tvPwdFour);
                    break;
                case 1:
                    setPwd(tvPwdTwo, s, start);
                    setTextViewSize(tvPwdTwo, tvPwdOne, tvPwdThree, tvPwdFour);
                    break;
                case 2:
                    setPwd(tvPwdThree, s, start);
                    setTextViewSize(tvPwdThree, tvPwdOne, tvPwdTwo, tvPwdFour);
                    break;
                case 3:
                    setPwd(tvPwdFour, s, start);
                    setTextViewSize(tvPwdFour, tvPwdOne, tvPwdTwo, tvPwdThree);
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 保存点击事件
     */
    View.OnClickListener onSaveClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a trimmed text of exactly four characters is saved; three characters, or
                // none, only show the hint toast.
                if (etPwd.getText().toString().trim().length() == 4)
                    {
                    savingDialog.show();
                    //调用presenter的modifyUninstallPassword方法 保存新密码
                    mPresenterUninstallPassword.modifyUninstallPassword(etPwd.getText().toString().trim());
                } else {
                    Toast.makeText(ActivityUninstallPassword.this, getString(R.string.pwd_hint), Toast.LENGTH_SHORT).show();
                }
            }
        };

    /**
     * 返回事件
     */
    View.OnClickListener onReturnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };


    /**
     * Gives the first box the light frame and the pwd_changed_size dimension, and resets the other
     * three to the plain frame and pwd_size, so only the box just edited stands out; the casts
     * require each box to sit in a RelativeLayout.
     */
    private void setTextViewSize(TextView pEtChanged, TextView pEtNoOne, TextView pEtNoTwo, TextView pEtNoThree) {
        RelativeLayout.LayoutParams lpChanged = (RelativeLayout.LayoutParams) pEtChanged.getLayoutParams();
        RelativeLayout.LayoutParams lpOne = (RelativeLayout.LayoutParams) pEtNoOne.getLayoutParams();
        RelativeLayout.LayoutParams lpTwo = (RelativeLayout.LayoutParams) pEtNoTwo.getLayoutParams();
        RelativeLayout.LayoutParams lpThree = (RelativeLayout.LayoutParams) pEtNoThree.getLayoutParams();
        int size = (int) getResources().getDimension(R.dimen.pwd_size);
        int changed_size = (int) getResources().getDimension(R.dimen.pwd_changed_size);


        pEtChanged.setBackgroundResource(R.drawable.frame_light);
        lpChanged.width = changed_size;
        lpChanged.height = changed_size;
        pEtChanged.setLayoutParams(lpChanged);
        pEtNoOne.setBackgroundResource(R.drawable.frame);
        lpOne.width = size;
        lpOne.height = size;
        pEtNoOne.setLayoutParams(lpOne);
        pEtNoTwo.setBackgroundResource(R.drawable.frame);
        lpTwo.width = size;
        lpTwo.height = size;
        pEtNoTwo.setLayoutParams(lpTwo);
        pEtNoThree.setBackgroundResource(R.drawable.frame);
        lpThree.width = size;
        lpThree.height = size;
        pEtNoThree.setLayoutParams(lpThree);
    }

    // pos 记录最后一个已填入的位置，输入时前进，删除时后退
    private void setPwd(TextView textView, CharSequence s, int start) {
        if (pos < start) {
            // When the text has no character at start, nothing is shown and pos stays unchanged.
            if (s.length() >= start + 1) {
                textView.setText(s.subSequence(start, start + 1));
                pos++;
            }
        } else {
            textView.setText("");
            pos--;
        }
    }

    @Override
    public void success() {
        savingDialog.dismiss();
        //存入内存
        ParentInfoManager.getInstance().mModelParentInfo.parentInfo.lockPassword = etPwd.getText().toString().trim();
        Toast.makeText(this, getString(R.string.save_success), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void error(EventMessage.UninstallPasswordFail e) {
        savingDialog.dismiss();
        // The activity stays open with the typed digits intact, so the user can press Save again.
        Toast.makeText(this, getString(R.string.save_failed), Toast.LENGTH_SHORT).show();

    }

    /**
     * 当activity 被销毁时候掉用
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onDestroy()
        {
            // The keyboard is hidden and the presenter released before super.onDestroy tears the
            // activity down.
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(etPwd.getWindowToken(), 0); //强制隐藏键盘
            mPresenterUninstallPassword.destroy();
            super.onDestroy();
        }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any touch on a box toggles the soft keyboard, and returning false leaves the touch
        // unconsumed so the box's own handling still runs.
        inputMethodManager.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
        return false;
    }
}
