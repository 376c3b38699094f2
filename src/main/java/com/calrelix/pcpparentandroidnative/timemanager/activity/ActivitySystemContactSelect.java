/*
 * Lets the user choose device contacts to add to a policy, with text search. bindData asks the
 * presenter for the policy contacts, and the presenter hands them back through setData, which
 * builds the list adapter. Each text change starts a background pinyin search whose result
 * replaces the adapter's list. The OK button passes each selected contact to the presenter and
 * closes the screen.
 */
package com.calrelix.pcpparentandroidnative.timemanager.activity;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.calrelix.pcpparentandroidnative.common.base.ActivityToolBarBase;
import com.calrelix.pcpparentandroidnative.httpinterface.timemanager.model.ModelTimeManager;
import com.calrelix.pcpparentandroidnative.timemanager.R;
import com.calrelix.pcpparentandroidnative.timemanager.adapter.AdapterContact;
import com.calrelix.pcpparentandroidnative.timemanager.contract.ConstractSystemContactSelect;
import com.calrelix.pcpparentandroidnative.timemanager.model.ModelContact;
import com.calrelix.pcpparentandroidnative.timemanager.presenter.PresenterSystemContactSelect;
import com.calrelix.pcpparentandroidnative.timemanager.util.UtilPinyin;
import com.calrelix.pcpparentandroidnative.timemanager.view.SearchBar;

import java.util.List;

public class ActivitySystemContactSelect extends ActivityToolBarBase implements TextWatcher, ConstractSystemContactSelect.IViewSystemContactSelect {

    private EditText etSearch;
    private Button btnOk;
    private ListView lvContact;
    private SearchBar searchbar;

    private PresenterSystemContactSelect mPresenter;
    private AdapterContact mAdapterContact;

    @Override
    protected String getToolBarTitle() {
        return getString(R.string.lock_device_add_contact_title);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_contact_list_select;
    }

    @Override
    public void initVariable() {
        // The presenter takes this activity as its view, so data comes back through setData.
        mPresenter = new PresenterSystemContactSelect(this);
    }

    @Override
    public void initView() {
        etSearch = (EditText)findViewById(R.id.et_search);
        btnOk = (Button)findViewById(R.id.btn_ok);
        lvContact = (ListView)findViewById(R.id.lv_contact);
        searchbar = (SearchBar) findViewById(R.id.searchbar);
    }

    @Override
    public void initListeners() {
        // The activity is its own text watcher, so every edit of the search box runs
        // onTextChanged.
        etSearch.addTextChangedListener(this);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing OK collects the contacts ticked in the adapter.
                List<ModelTimeManager.JcontentBean.ContactsBean> selectedContact = mAdapterContact.getContactPhone();
                // With nothing selected the button does nothing and the screen stays open.
                if (!selectedContact.isEmpty()) {
                    for (ModelTimeManager.JcontentBean.ContactsBean bean : selectedContact) {
                        mPresenter.addContact(bean);
                    }
                    // The screen closes only after every selected contact has been passed to the
                    // presenter.
                    finish();
                }
            }
        });
    }

    @Override
    public void bindData() {
        // Starts loading the policy contacts; the adapter exists only once setData is called.
        mPresenter.getPolicyContact();
        // The search bar is tied to the contact list view.
        searchbar.setListView(lvContact);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String str = s.toString().trim();
        // The search bar is visible only while the trimmed query is empty, and is hidden as soon
        // as a filter is typed.
        if (str.isEmpty()) {
            searchbar.setVisibility(View.VISIBLE);
        } else {
            searchbar.setVisibility(View.INVISIBLE);
        }
        // A new background query runs for every text change, including an empty one.
        new AnsyQuery().execute(str);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void setData(List<ModelTimeManager.JcontentBean.ContactsBean> pPolicyContacts) {
        // Each call replaces the adapter, and with it any selection made in the old one.
        mAdapterContact = new AdapterContact(this,pPolicyContacts);
        lvContact.setAdapter(mAdapterContact);
    }

    /**
     * Runs the pinyin search off the main thread and updates the adapter on the main thread.
     */
    class AnsyQuery extends AsyncTask<String, Integer, List<ModelContact>> {

        @Override
        protected List<ModelContact> doInBackground(String... strings) {
            // Only the first argument is used as the query string.
            return UtilPinyin.search(strings[0]);
        }

        @Override
        protected void onPostExecute(List<ModelContact> contactBeans) {
            super.onPostExecute(contactBeans);
            // The search result replaces the adapter's list, and the list view redraws.
            mAdapterContact.setContactList(contactBeans);
            mAdapterContact.notifyDataSetChanged();
        }
    }
}
