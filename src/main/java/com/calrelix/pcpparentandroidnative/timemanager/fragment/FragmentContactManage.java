/*
 * Lists contacts in a swipe menu list, shows an empty-state icon and tip when there are none, and
 * offers a pop-up menu for adding a contact by hand or from the system contact picker. A contact
 * presenter built in initVariable is asked to reload contacts on each onResume; the view side
 * receives an adapter in setData and an emptiness flag in updateView. Editing and manual adding
 * both open the add/edit contact activity with an item_index extra: a list position for editing
 * and -1 for a new contact. Deleting goes through the presenter by position.
 */
package com.calrelix.pcpparentandroidnative.timemanager.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrelix.customview.swiplistview.SwipeMenuListView;
import com.calrelix.customview.swiplistview.swipemenu.bean.SwipeMenu;
import com.calrelix.customview.swiplistview.swipemenu.interfaces.OnMenuItemClickListener;
import com.calrelix.pcpparentandroidnative.common.base.FragmentBase;
import com.calrelix.pcpparentandroidnative.timemanager.R;
import com.calrelix.pcpparentandroidnative.timemanager.activity.ActivityAddEditContact;
import com.calrelix.pcpparentandroidnative.timemanager.activity.ActivitySystemContactSelect;
import com.calrelix.pcpparentandroidnative.timemanager.adapter.AdapterLockDeviceContact;
import com.calrelix.pcpparentandroidnative.timemanager.contract.ConstractContactFragment;
import com.calrelix.pcpparentandroidnative.timemanager.presenter.PresenterContactFragment;
import com.calrelix.pcpparentandroidnative.timemanager.util.UtilLockDevice;

public class FragmentContactManage extends FragmentBase implements View.OnClickListener,
        ConstractContactFragment.IViewContactFragment {

    private SwipeMenuListView smlList;
    private ImageView ivTimeIcon;
    private TextView tvNoTimeTips;

    private ImageView ivContactAdd;
    private RelativeLayout menuAdd;
    private RelativeLayout rlManuAdd;
    private RelativeLayout rlContactAdd;
    private RelativeLayout rlCancelAdd;

    private Context mContext;
    public PresenterContactFragment mPresenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_contact_manage;
    }

    /**
     * Swaps between the list and the empty-state icon plus tip; after each call, exactly one of
     * the two is visible.
     */
    private void updateViewVisibable(boolean pIsContactListNotEmpty) {
        if (pIsContactListNotEmpty) {
            smlList.setVisibility(View.VISIBLE);
            ivTimeIcon.setVisibility(View.GONE);
            tvNoTimeTips.setVisibility(View.GONE);
        } else {
            smlList.setVisibility(View.GONE);
            ivTimeIcon.setVisibility(View.VISIBLE);
            tvNoTimeTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initVariable() {
        mContext = getActivity();
        mPresenter = new PresenterContactFragment(this,mContext);
    }

    @Override
    public void initView() {
        smlList = ((SwipeMenuListView) findViewById(R.id.smlList));
        ivTimeIcon = ((ImageView) findViewById(R.id.ivTimeIcon));
        tvNoTimeTips = ((TextView) findViewById(R.id.tvNoTimeTips));
        ivContactAdd = ((ImageView) findViewById(R.id.ivContactAdd));
        menuAdd = ((RelativeLayout) findViewById(R.id.menuAdd));
        // The add menu starts hidden and appears only after the add icon is tapped.
        menuAdd.setVisibility(View.GONE);
        rlCancelAdd = ((RelativeLayout) findViewById(R.id.rlCancelAdd));
        rlManuAdd = ((RelativeLayout) findViewById(R.id.rlManuAdd));
        rlContactAdd = ((RelativeLayout) findViewById(R.id.rlContactAdd));
    }

    @Override
    public void initListeners() {
        smlList.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Swipe menu index 0 opens the editor for that row and index 1 deletes it; other
                // indices are ignored. The buttons come from UtilLockDevice.createMenuCreator, so
                // their order must match these indices.
                switch (index) {
                    case 0:
                        openAddEditContactActivity(position);
                        break;
                    case 1:
                        mPresenter.deleteContact(position);
                        break;
                }
            }
        });
        // A plain tap on a row edits it, the same as swipe index 0.
        smlList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openAddEditContactActivity(position);
            }
        });

        rlCancelAdd.setOnClickListener(this);
        rlManuAdd.setOnClickListener(this);
        rlContactAdd.setOnClickListener(this);
        ivContactAdd.setOnClickListener(this);
    }

    /**
     * item_index carries the row position to the editor; the manual-add path passes -1 instead.
     */
    private void openAddEditContactActivity(int pPosition) {
        Intent intent = new Intent(mContext, ActivityAddEditContact.class);
        intent.putExtra("item_index", pPosition);
        startActivity(intent);
    }

    /**
     * Nothing is loaded here; contacts load in onResume, which also runs when the user returns
     * from the activities this fragment opens, so their edits show up.
     */
    @Override
    public void bindData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        //更新数据
        mPresenter.getContacts();
    }

    @Override
    public void setData(AdapterLockDeviceContact pAdapter) {
        // The swipe menu creator is set again alongside each new adapter.
        smlList.setAdapter(pAdapter);
        smlList.setMenuCreator(UtilLockDevice.createMenuCreator(mContext));
    }

    @Override
    public void updateView(boolean pIsContactListNotEmpty) {
        updateViewVisibable(pIsContactListNotEmpty);
    }

    //--------------- View.OnClickListener -------------->>
    @Override
    public void onClick(View v) {
        // View does not override equals, so this compares identity, and only the four registered
        // controls match. Both add options hide the menu after starting their activity.
        if (v.equals(ivContactAdd)) {
            menuAdd.setVisibility(View.VISIBLE);
        } else if (v.equals(rlCancelAdd)) {
            menuAdd.setVisibility(View.GONE);
        } else if (v.equals(rlManuAdd)) {
            //点击添加手动添加联系人
            Intent intent = new Intent(getActivity(), ActivityAddEditContact.class);
            // -1 is the item_index passed for a brand-new contact, unlike the row positions passed
            // for edits.
            intent.putExtra("item_index", -1);
            startActivity(intent);
            menuAdd.setVisibility(View.GONE);
        } else if (v.equals(rlContactAdd)) {
            //从系统通讯录添加联系人
            Intent intent = new Intent(getActivity(), ActivitySystemContactSelect.class);
            startActivity(intent);
            menuAdd.setVisibility(View.GONE);
        }
    }
    //---------------- View.OnClickListener ------------->>

    public RelativeLayout getMenuAdd() {
        // Gives callers direct access to the add menu layout and its visibility.
        return menuAdd;
    }
}
