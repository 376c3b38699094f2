/*
 * Lets the user add a contact (name and phone number) or edit the one at the position given by the
 * "item_index" extra, where -1 (the default) means add. Every edit in either field sends the
 * position and both current texts to the presenter. The view callbacks setData and
 * updateSaveBtnStatus let stored values and the save state be pushed back into the screen. One
 * save listener serves both the image button and the toolbar text menu; it checks the phone
 * locally before asking the presenter to add or update, then closes.
 */
package com.calrelix.pcpparentandroidnative.timemanager.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.calrelix.pcpparentandroidnative.common.base.ActivityToolBarBase;
import com.calrelix.pcpparentandroidnative.timemanager.R;
import com.calrelix.pcpparentandroidnative.timemanager.contract.ContractAddEditContact;
import com.calrelix.pcpparentandroidnative.timemanager.presenter.PresenterAddEditContact;

public class ActivityAddEditContact extends ActivityToolBarBase implements TextWatcher, ContractAddEditContact.IViewAddEditContact {
    private EditText etContactName;
    private EditText etContactPhone;
    private ImageButton ibtAddContact;
    private PresenterAddEditContact mPresenterAddEditContact;
    /**
     * Index of the contact being edited, or -1 when adding; it decides add versus update on save
     * and goes along with every text change.
     */
    private int mContactPosition;

    @Override
    public String getToolBarTitle() {
        return getString(R.string.lock_device_add_contact_title);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_edit_contact;
    }

    @Override
    public void initVariable() {
        mPresenterAddEditContact = new PresenterAddEditContact(this);
        mContactPosition = getIntent().getIntExtra("item_index", -1);
    }

    @Override
    public void initView() {
        etContactName = (EditText) findViewById(R.id.etContactName);
        etContactPhone = (EditText) findViewById(R.id.etContactPhone);
        ibtAddContact = (ImageButton) findViewById(R.id.ibtAddContact);

    }

    @Override
    public void initListeners() {
        ibtAddContact.setOnClickListener(saveClicked);
        etContactName.addTextChangedListener(this);
        etContactPhone.addTextChangedListener(this);
    }

    @Override
    public void bindData() {
        // A new contact starts with both save controls off; editing asks the presenter for the
        // stored contact and then moves the cursor to the end of the name text.
        if (mContactPosition == -1) {
            updateBtns(false);
        } else {
            mPresenterAddEditContact.getEditContact(mContactPosition);
            etContactName.setSelection(etContactName.getText().length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires for either field, so the presenter always gets both current texts rather than just
        // the changed one; the arguments themselves are not used.
        mPresenterAddEditContact.textChange(mContactPosition, etContactName.getText().toString(),
                etContactPhone.getText().toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private View.OnClickListener saveClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //本地检查输入的号码是否正确，若不正确，提示错误
            String phone = etContactPhone.getText().toString().trim();
            // A phone of only spaces is empty once trimmed and is refused here too.
            if (TextUtils.isEmpty(phone)) {
                showToastShort(getString(R.string.lock_device_contact_mobile_num_fail));
                return;
            }
            // Spaces inside the number are refused. The screen stays open when a check fails.
            if (mPresenterAddEditContact.checkBlank(phone)) {
                showToastShort(getString(R.string.lock_device_contact_mobile_num_fail));
                return;
            }
            // Reached only when the phone passed both checks; -1 adds a new entry, any other
            // position updates that entry, and the screen closes either way.
            if (mContactPosition == -1) {
                mPresenterAddEditContact.addContact();
            } else {
                mPresenterAddEditContact.updateContact(mContactPosition);
            }
            finish();
        }
    };

    @Override
    public void setData(String pName, String pPhoneNumber) {
        etContactName.setText(pName);
        etContactPhone.setText(pPhoneNumber);
    }

    @Override
    public void updateSaveBtnStatus(boolean pSaveAble) {
        updateBtns(pSaveAble);
    }

    /**
     * Keeps the image button and the toolbar menu in step: enabled shows the save text wired to
     * the same saveClicked listener, while disabled clears both the text and its listener and
     * greys the button's background.
     */
    private void updateBtns(boolean pSaveAble) {
        ibtAddContact.setClickable(pSaveAble);
        if (pSaveAble) {
            ibtAddContact.setBackgroundResource(R.drawable.contact_add_btn_bg);
            setRightMenuAsText(getString(R.string.toolbar_btn_save), saveClicked);
        } else {
            ibtAddContact.setBackgroundResource(R.drawable.contact_add_btn_unclickable);
            setRightMenuAsText("", null);
        }
    }

}
