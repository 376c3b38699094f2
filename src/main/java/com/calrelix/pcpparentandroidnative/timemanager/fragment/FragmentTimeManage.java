/*
 * Shows lock-time schedules in a swipe menu list with an empty state, and opens the add/edit time
 * activity either to edit a row or, with index -1, to add one. A time presenter built in
 * initVariable handles loading and deleting; setData receives the adapter and updateView the
 * emptiness flag. Schedules reload on each onResume only once the presenter reports that the
 * policy fetch succeeded, and the presenter's destroy runs in onDestroy. showError shows the
 * status code and message, then finishes the hosting activity.
 */
package com.calrelix.pcpparentandroidnative.timemanager.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calrelix.customview.swiplistview.SwipeMenuListView;
import com.calrelix.customview.swiplistview.swipemenu.bean.SwipeMenu;
import com.calrelix.customview.swiplistview.swipemenu.interfaces.OnMenuItemClickListener;
import com.calrelix.pcpparentandroidnative.common.base.FragmentBase;
import com.calrelix.pcpparentandroidnative.timemanager.R;
import com.calrelix.pcpparentandroidnative.timemanager.activity.ActivityAddEditTime;
import com.calrelix.pcpparentandroidnative.timemanager.adapter.AdapterLockDeviceTime;
import com.calrelix.pcpparentandroidnative.timemanager.contract.ConstractTimeFragment;
import com.calrelix.pcpparentandroidnative.timemanager.presenter.PresenterTimeFragment;
import com.calrelix.pcpparentandroidnative.timemanager.util.UtilLockDevice;

/**
 * 描述：锁机时间管理界面
 */
public class FragmentTimeManage extends FragmentBase implements
        ConstractTimeFragment.IViewTimeFragment {

    private SwipeMenuListView smlList;
    private ImageView ivTimeIcon;
    private TextView tvNoTimeTips;

    private ImageView ivLockDeviceAdd;

    private Context mContext;

    public PresenterTimeFragment mPresenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_time_manage;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips reloading until the presenter reports that the policy was fetched, so a pending or
        // failed fetch leaves the list unchanged.
        if (mPresenter.isGetPolicySuccess()) {
            mPresenter.getSchedules();
        }
    }

    /**
     * After each call, exactly one of the list or the empty icon and tip is visible.
     */
    private void showTimeList(boolean pIsTimeListNotEmpty) {
        if (pIsTimeListNotEmpty) {
            smlList.setVisibility(View.VISIBLE);
            ivTimeIcon.setVisibility(View.GONE);
            tvNoTimeTips.setVisibility(View.GONE);
        } else {
            smlList.setVisibility(View.GONE);
            ivTimeIcon.setVisibility(View.VISIBLE);
            tvNoTimeTips.setVisibility(View.VISIBLE);
        }
    }

    //启动时间编辑/添加界面
    private void startAddEditTimeActivity(int pIndex) {
        // item_index is the row position to edit, or -1 when adding.
        Intent intent = new Intent(mContext, ActivityAddEditTime.class);
        intent.putExtra("item_index", pIndex);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter's destroy runs after the fragment's own teardown.
        mPresenter.destroy();
    }

    @Override
    public void initVariable() {
        mContext = getActivity();
        mPresenter = new PresenterTimeFragment(this,mContext);
    }

    @Override
    public void initView() {
        smlList = ((SwipeMenuListView) findViewById(R.id.smlList));
        ivTimeIcon = ((ImageView) findViewById(R.id.ivTimeIcon));
        tvNoTimeTips = ((TextView) findViewById(R.id.tvNoTimeTips));
        ivLockDeviceAdd = ((ImageView) findViewById(R.id.ivLockDeviceAdd));
    }

    @Override
    public void initListeners() {
        smlList.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Swipe index 0 edits and index 1 deletes through the presenter; other indices do
                // nothing, so the buttons built by createMenuCreator must keep that order.
                switch (index) {
                    case 0:
                        //跳转到编辑界面
                        startAddEditTimeActivity(position);
                        break;
                    case 1:
                        //执行删除操作
                        mPresenter.deleteSchedule(position);
                        break;
                }
            }
        });
        // A plain row tap edits, like swipe index 0.
        smlList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startAddEditTimeActivity(position);
            }
        });
        // The add icon opens the same activity with -1 in place of a row position.
        ivLockDeviceAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //启动时间添加界面
                startAddEditTimeActivity(-1);
            }
        });
    }

    /**
     * Loading happens in onResume rather than here.
     */
    @Override
    public void bindData() {
    }

    @Override
    public void setData(AdapterLockDeviceTime pAdapter) {
        // The swipe menu creator is attached each time an adapter arrives.
        smlList.setAdapter(pAdapter);
        smlList.setMenuCreator(UtilLockDevice.createMenuCreator(mContext));
    }

    @Override
    public void updateView(boolean pIsTimeListNotEmpty) {
        showTimeList(pIsTimeListNotEmpty);
    }

    @Override
    public void showError(int pStatusCode, String pMessage) {
        // Joins the code and message with a colon, e.g. 404 and "not found" show as "404:not
        // found". It then finishes the whole hosting activity, not just this fragment.
        Toast.makeText(getContext(), pStatusCode + ":" + pMessage, Toast.LENGTH_SHORT).show();
        //将parentActivity进行finish
        getActivity().finish();
    }
}
