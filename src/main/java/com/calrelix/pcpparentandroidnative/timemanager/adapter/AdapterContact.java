/*
 * Lists the phone's contacts with checkboxes and an alphabetical section index, leaving out
 * numbers already present in the policy contact list. The constructor loads the section letters
 * and starts an asynchronous query of phone rows sorted by sort key, so the list stays empty until
 * onQueryComplete runs. That callback builds a ModelContact per row, drops contacts whose numbers
 * match a policy contact, refreshes the view, builds the letter-to-position map and hands the list
 * to UtilPinyin. Checkbox changes are written back into each ModelContact, and getContactPhone
 * turns the checked ones into ContactsBean entries.
 */
package com.calrelix.pcpparentandroidnative.timemanager.adapter;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.calrelix.pcpparentandroidnative.httpinterface.timemanager.model.ModelTimeManager;
import com.calrelix.pcpparentandroidnative.timemanager.R;
import com.calrelix.pcpparentandroidnative.timemanager.model.ModelContact;
import com.calrelix.pcpparentandroidnative.timemanager.util.UtilPinyin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdapterContact extends BaseAdapter implements SectionIndexer {

    private static final String[] PROJECTION = new String[]{"_id",   //序号
            "mimetype",   //数据类型
            "data1",   //手机号码
            "data2",
            "data3",
            "data4",
            "data5",
            "data6",
            "data7",
            "data8",
            "data9",
            "data10",
            "data11",
            "data12",
            "data13",
            "data14",
            "data15",

    };

    private Context mContext;
    private LayoutInflater mInflater;
    private List<ModelContact> mContactList;
    private HashMap<String, Integer> maps = new HashMap<String, Integer>(); // 存放含有索引字母的位置
    private String[] sections; // 存放索引字母
    /**
     * Contacts already in the policy; any phone contact whose number equals one of these numbers
     * is dropped after loading.
     */
    private List<ModelTimeManager.JcontentBean.ContactsBean> mPolicyContacts;

    public AdapterContact(Context context, List<ModelTimeManager.JcontentBean.ContactsBean> pPolicyContacts) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mContactList = new ArrayList<>();
        mPolicyContacts = pPolicyContacts;

        sections = context.getResources().getStringArray(R.array.sections);
        // Runs asynchronously, so the list is filled later in onQueryComplete, not by the time the
        // constructor returns.
        queryContactPhone();
    }

    /**
     * Records, for each first letter, the index of the first contact carrying it; because the
     * query is sorted by sort key, that is where the letter's group begins. Example: letters A, A,
     * B give A→0 and B→2.
     */
    private void initMaps() {
        for (int i = 0; i < mContactList.size(); i++) {
            String c = mContactList.get(i).getFirst_letter();
            if (!maps.containsKey(c)) {
                maps.put(c, i);
            }
        }
    }

    @Override
    public int getCount() {
        return mContactList.size();
    }

    @Override
    public ModelContact getItem(int i) {
        // An out-of-range index returns null instead of throwing; getView then hands back the
        // given view unchanged.
        ModelContact contact = null;
        try {
            contact = mContactList.get(i);
        } catch (Exception e) {
        }
        return contact;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ModelContact contact;
        contact = getItem(i);
        if (contact != null) {
            ViewHolder viewHolder = null;
            if (null == view) {
                view = mInflater.inflate(R.layout.item_list_system_contact_select, viewGroup, false);
                viewHolder = new ViewHolder();
                viewHolder.name = (TextView) view.findViewById(R.id.tvContactName);
                viewHolder.xing = (TextView) view.findViewById(R.id.tvContactXing);
                viewHolder.phone = (TextView) view.findViewById(R.id.tvContactPhone);
                viewHolder.checkbox_phone = (CheckBox) view.findViewById(R.id.chkContactPhone);
                viewHolder.first_char = (TextView) view.findViewById(R.id.tvFirstChar);
                view.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // The listener is replaced before setChecked below, so a recycled checkbox never
            // writes into the contact it showed before, and the setChecked call only stores this
            // contact's own value back into it.
            viewHolder.checkbox_phone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        contact.setChecked(true);
                    } else {
                        contact.setChecked(false);
                    }
                }
            });

            viewHolder.name.setText(contact.getDesplayName());
            viewHolder.xing.setText(contact.getEnglish_xing());
            // The separate surname field is shown only for names split into English parts in
            // onQueryComplete.
            if (contact.isEnglish_name()) {
                viewHolder.xing.setVisibility(View.VISIBLE);
            } else {
                viewHolder.xing.setVisibility(View.GONE);
            }
            viewHolder.phone.setText(contact.getPhoneNum());
            viewHolder.first_char.setText(String.valueOf(contact.getFirst_name()));

            if (contact.isChecked()) {
                viewHolder.checkbox_phone.setChecked(true);
            } else {
                viewHolder.checkbox_phone.setChecked(false);
            }

        }
        return view;
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Gives the first position of the letter at sectionIndex in the resource array, or -1 when
        // no contact starts with that letter.
        if (maps.get(sections[sectionIndex]) == null)
            return -1;
        return maps.get(sections[sectionIndex]);
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    public void queryContactPhone() {
        Uri PHONES_CONTENT_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String[] PHONES_PROJECTION = new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
                ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY
        };
        MyAsyncQueryHandler asyncQuery = new MyAsyncQueryHandler(mContext.getContentResolver());

        // Rows come sorted by the provider's sort key with localized collation, which is the order
        // initMaps relies on for section starts.
        asyncQuery.startQuery(0, null, PHONES_CONTENT_URI,
                PHONES_PROJECTION, null, null, "sort_key COLLATE LOCALIZED asc");

    }

    /**
     * Builds a new ContactsBean for each checked contact. A non-empty surname is appended to the
     * display name, so an English name stored as display "Smith " with surname "John" becomes
     * "Smith John".
     */
    public List<ModelTimeManager.JcontentBean.ContactsBean> getContactPhone() {
        List<ModelTimeManager.JcontentBean.ContactsBean> tempList = new ArrayList<>();
        for (ModelContact c : mContactList) {
            if (c.isChecked()) {
                ModelTimeManager.JcontentBean.ContactsBean ct = new ModelTimeManager.JcontentBean.ContactsBean();
                ct.name = c.getDesplayName();
                if (c.getEnglish_xing() != null && !c.getEnglish_xing().equals("")) {
                    ct.name += c.getEnglish_xing();
                }
                ct.phoneNumber = c.getPhoneNum();
                tempList.add(ct);
            }
        }
        return tempList;
    }

    /**
     * Replaces the list by reference; the section map is not rebuilt here, and the rows change
     * only after notifyDataSetChanged.
     */
    public void setContactList(List<ModelContact> mContactList) {
        this.mContactList = mContactList;
    }

    private static class ViewHolder {

        public TextView name;
        public TextView xing;
        public TextView phone;
        public CheckBox checkbox_phone;
        public TextView first_char;
    }

    /**
     * Receives the phone query result. AsyncQueryHandler runs the query off the calling thread and
     * delivers onQueryComplete on the thread that created the handler.
     */
    public class MyAsyncQueryHandler extends AsyncQueryHandler {

        public MyAsyncQueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ModelContact contact = new ModelContact();   //联系人实体类，包含姓名、号码、全拼等信息
                    contact.setDesplayName(cursor.getString(0));
                    // Dashes are stripped so that removeAlreadyAddContact compares numbers in
                    // dash-free form, e.g. "555-0100" becomes "5550100".
                    contact.setPhoneNum(cursor.getString(1).replaceAll("-", ""));
                    contact.setSortKey(cursor.getString(2));
                    contact.setLookUpKey(cursor.getString(3));
                    // The row's index badge uses the first character of the name as stored, before
                    // any English split below.
                    contact.setFirst_name(contact.getDesplayName().toCharArray()[0]);

                    String comlex = UtilPinyin.getComplex(contact.getDesplayName());
                    if (comlex != null) {
                        // The section letter is the upper-cased first character of UtilPinyin's
                        // result; it stays unset when that result is null.
                        contact.setFirst_letter(String.valueOf(comlex.charAt(0)).toUpperCase());
                    }

                    // When UtilPinyin returns the name unchanged, the name is split on spaces and
                    // underscores. With two or more parts, the first becomes the surname and the
                    // rest, each followed by a space, become the display name: "John Smith" gives
                    // surname "John" and display name "Smith ".
                    if (contact.getDesplayName().equals(comlex)) {
                        String[] array = comlex.replaceAll(" ", "_").split("_");
                        if (array.length > 1) {
                            contact.setEnglish_name(true);
                            String ming = "";
                            for (int i = 1; i < array.length; i++) {
                                ming += array[i] + " ";
                            }
                            contact.setDesplayName(ming);
                            contact.setEnglish_xing(array[0]);
                        }
                    }

                    mContactList.add(contact);
                    Log.d("ContactAdapter", contact.toString());
                }

                // Filtering happens before notifying and before initMaps, so the shown rows and
                // the section positions both refer to the filtered list.
                removeAlreadyAddContact();

                AdapterContact.this.notifyDataSetChanged();
                initMaps();
                UtilPinyin.setData(mContactList);
                cursor.close();
            }
        }
    }

    /**
     * Removes every contact whose number equals a policy number. The i-- after a removal re-checks
     * the index that now holds the next element, so adjacent duplicates are all removed.
     */
    private void removeAlreadyAddContact() {
        if (mPolicyContacts != null && !mPolicyContacts.isEmpty()) {
            for (ModelTimeManager.JcontentBean.ContactsBean bean : mPolicyContacts) {
                for (int i = 0; i < mContactList.size(); i++) {
                    if (bean.phoneNumber.equals(mContactList.get(i).getPhoneNum())) {
                        mContactList.remove(i);
                        i--;
                    }
                }
            }
        }
    }
}
