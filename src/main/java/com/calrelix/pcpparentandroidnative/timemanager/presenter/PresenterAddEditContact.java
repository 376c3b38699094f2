/*
 * Backs the screen that adds or edits one lock-device contact by joining the view to two business
 * objects. BusinessTimeManagePolicy holds the shared policy lists, and a fresh
 * BusinessAddEditContact tracks the one contact being edited. For an edit, getEditContact must run
 * first so the old contact is recorded before textChange compares the form against it. The
 * presenter also has two input checks: a mobile-number format test and a whitespace test.
 */
package com.calrelix.pcpparentandroidnative.timemanager.presenter;

import android.text.TextUtils;

import com.calrelix.pcpparentandroidnative.httpinterface.timemanager.model.ModelTimeManager;
import com.calrelix.pcpparentandroidnative.timemanager.ConstantTimemanager;
import com.calrelix.pcpparentandroidnative.timemanager.business.BusinessAddEditContact;
import com.calrelix.pcpparentandroidnative.timemanager.business.BusinessTimeManagePolicy;
import com.calrelix.pcpparentandroidnative.timemanager.contract.ContractAddEditContact;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("ALL")
public class PresenterAddEditContact implements ContractAddEditContact.IPresenterAddEditContact {

    private ContractAddEditContact.IViewAddEditContact mView;
    private BusinessTimeManagePolicy mBusinessTimeManager;
    private BusinessAddEditContact mBusinessAddEditContact;

    public PresenterAddEditContact(ContractAddEditContact.IViewAddEditContact pView) {
        super();
        mView = pView;
        mBusinessTimeManager = BusinessTimeManagePolicy.getInstance();
        mBusinessAddEditContact = new BusinessAddEditContact();
    }

    /**
     * Reads the contact at pIndex from the policy's contact list and records it as the baseline
     * for change checks. It then fills the form with its name and phone number. A null result
     * would fail on the field access.
     */
    @Override
    public void getEditContact(int pIndex) {
        ModelTimeManager.JcontentBean.ContactsBean contact
                = (ModelTimeManager.JcontentBean.ContactsBean) mBusinessTimeManager.getEditItem(ConstantTimemanager.CONTACT_MANAGE, pIndex);

        mBusinessAddEditContact.setOldContactBean(contact);
        mView.setData(contact.name, contact.phoneNumber);
    }

    /**
     * Appends the contact that the business object builds from the edited form.
     */
    @Override
    public void addContact() {
        mBusinessTimeManager.addListItem(mBusinessAddEditContact.getChangedContactBean());
    }

    /**
     * Replaces the policy entry at pIndex, which should be the index that getEditContact loaded.
     */
    @Override
    public void updateContact(int pIndex) {
        mBusinessTimeManager.updateListItem(pIndex, mBusinessAddEditContact.getChangedContactBean());
    }

    @Override
    public void deleteContact(int pIndex) {
        mBusinessTimeManager.deleteListItem(ConstantTimemanager.CONTACT_MANAGE, pIndex);
    }

    /**
     * 处理editText改变事件
     */
    @Override
    public void textChange(int pPosition, String pName, String pPhoneNumber) {
        // Turns the save button on or off depending on whether the form differs from the recorded
        // baseline.
        mView.updateSaveBtnStatus(mBusinessAddEditContact.isContactChanged(pPosition, pName, pPhoneNumber));
    }

    //验证手机号的格式
    public boolean isMobileNO(String mobiles) {
        String telRegex = "[1][358]\\d{9}";//"[1]"代表第1位为数字1，"[358]"代表第二位可以为3、5、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        // Null and empty input both return false. String.matches needs the whole text to fit, so
        // "13812345678" passes, while "12812345678" and a 12-digit number both fail.
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches(telRegex);
    }

    /**
     * Returns true when the name has at least one whitespace character anywhere, so "a b" gives
     * true and "ab" or "" give false. Pattern.matcher throws if name is null.
     */
    public boolean checkBlank(String name) {
        boolean isBlank = false;
        Pattern pattern = Pattern.compile("[\\s]+");//true 包含空白字符（制表符，空格、换页等），false不包含空白字符
        Matcher m = pattern.matcher(name);
        // Finding a single match is enough to set the flag.
        while (m.find()) {
            isBlank = true;
        }
        return isBlank;
    }

}
