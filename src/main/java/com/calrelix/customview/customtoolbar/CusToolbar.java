/*
 * Toolbar built from the layout_toolbar layout, with a title, a left navigation text view, a right
 * text or icon menu and a right switch. Every constructor calls init, which inflates the layout
 * into this RelativeLayout and keeps references to the four child views. The setters then change
 * the views' text, visibility and listeners, and the getters hand out the views themselves for
 * further changes.
 */
package com.calrelix.customview.customtoolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.calrelix.customview.R;

/**
 * 自定义toolbar的标题、左导航、右按钮、右开关
 */
public class CusToolbar extends RelativeLayout {

    private TextView tvTitle;
    private TextView tvLeftNav;
    private TextView tvRightMenu;
    private Switch switchRightMenu;
    private Context mContext;

    public CusToolbar(Context context) {
        super(context);
        init(context);
    }

    public CusToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CusToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context pContext) {
        mContext = pContext;
        // Inflating with this view as root attaches the children here, so the findViewById calls
        // below can find them.
        inflate(mContext, R.layout.layout_toolbar, this);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvLeftNav = (TextView) findViewById(R.id.tvLeftNav);
        tvRightMenu = (TextView) findViewById(R.id.tvRightMenu);
        switchRightMenu = (Switch) findViewById(R.id.swith_right_menu);

    }

    public TextView getLeftNavView() {
        return tvLeftNav;
    }

    public TextView getTitleView() {
        return tvTitle;
    }

    public TextView getRightMenuView() {
        return tvRightMenu;
    }

    public Switch getSwitchRightMenu() {
        return switchRightMenu;
    }

    public void setTitle(int textResId) {
        tvTitle.setText(textResId);
    }

    public void setTitle(CharSequence text) {
        tvTitle.setText(text);
    }

    public void setTitleStyle(int color, int sizeSp) {

        tvTitle.setTextColor(color);
        // The size is read as sp, so it scales with the user's font setting.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    public void setLeftNav(boolean visible, OnClickListener pOnClickListener) {
        // GONE rather than INVISIBLE, so a hidden view takes no space in the layout.
        tvLeftNav.setVisibility(visible ? View.VISIBLE : View.GONE);
        tvLeftNav.setOnClickListener(pOnClickListener);

    }

    public void setRightMenu(boolean visible, int textResId) {
        tvRightMenu.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The text is set even when visible is false.
        tvRightMenu.setText(textResId);
    }

    public void setRightMenuAsText(CharSequence text, OnClickListener pOnClickListener) {
        tvRightMenu.setVisibility(View.VISIBLE);
        tvRightMenu.setText(text);
        tvRightMenu.setOnClickListener(pOnClickListener);
    }

    public void setSwitchRightMenu(CompoundButton.OnCheckedChangeListener pOnCheckedChangeListener) {
        switchRightMenu.setVisibility(View.VISIBLE);
        // Showing the switch does not hide the right text menu.
        switchRightMenu.setOnCheckedChangeListener(pOnCheckedChangeListener);
    }

    public void setRightMenuAsIcon(int iconResId, OnClickListener pOnClickListener) {

        tvRightMenu.setVisibility(View.VISIBLE);
        // The icon goes on the left side of the text at its own intrinsic size; any text already
        // set stays.
        tvRightMenu.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        tvRightMenu.setOnClickListener(pOnClickListener);


    }
}
