/*
 * Hosts a button that posts a SlideMenuEvent on the default EventBus when clicked. The binder
 * fills the field and wires the click; subscribers to that event type decide what the menu does.
 */
package com.calrelix.pcpparentandroidnative.entry;

import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.common.base.FragmentBase;

import de.greenrobot.event.EventBus;

public class FragmentMain extends FragmentBase {
    @BindView(R.id.btnLeftMenu)
    Button btnLeftMenu;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main;
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void bindData() {

    }

    @OnClick(R.id.btnLeftMenu)
    public void onClick() {
        // The string is only a label; EventBus delivers by event type, so subscribers do not
        // depend on the text.
        EventBus.getDefault().post(new SlideMenuEvent("SlideMenuEvent btn clicked"));
    }
}
