/*
 * Support-library Toolbar that fills itself with the custom_toolbar_view layout and exposes a
 * title and a right text button. init, run by every constructor, sets the background color,
 * inflates the layout into the toolbar and looks up both views, so the setters work on any
 * instance. setLeftBtn uses the Toolbar's own navigation icon rather than an inflated view.
 */
package com.calrelix.customview.customtoolbar;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.calrelix.customview.R;

/**
 * 自定义actionbar
 */
public class CustomToolBar extends Toolbar {
    private LayoutInflater mInflater;
    private TextView tvTitle;
    private TextView tvRightBtn;
    private Context mContext;

    /**
     * 左按钮类型
     */
    public enum LeftBtnIcon {
        /**
         * 返回
         */
        BACK,
        /**
         * 菜单
         */
        MENU
    }

    public CustomToolBar(Context context) {
        super(context);
        init(context);
    }

    public CustomToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context pContext) {
        mContext = pContext;
        setBackgroundColor(getResources().getColor(R.color.toolbar_bg_color));
        mInflater = LayoutInflater.from(mContext);
        // Inflating with this view as root adds the layout as a child of the toolbar.
        mInflater.inflate(R.layout.custom_toolbar_view, this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRightBtn = (TextView) findViewById(R.id.tvSave);
    }


    public void setName(String pTitle) {
        tvTitle.setText(pTitle);
    }

    /**
     * 右按钮是文本显示
     *
     * @param pBtnName
     */
    public void setRightBtn(String pBtnName, OnClickListener pListner) {
        tvRightBtn.setText(pBtnName);
        // Setting a button name also makes the button visible.
        tvRightBtn.setVisibility(VISIBLE);
        tvRightBtn.setOnClickListener(pListner);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setRightBtnVisibility(int pVisibility) {
        tvRightBtn.setVisibility(pVisibility);
    }

    /**
     * 左按钮是返回用图标表示
     *
     * @param pLeftBtnIcon
     */
    public void setLeftBtn(LeftBtnIcon pLeftBtnIcon, OnClickListener pNavigationOnclickListner) {

        // The enum picks between the back arrow and the menu drawable; the click listener is set
        // either way.
        if (pLeftBtnIcon.equals(LeftBtnIcon.BACK)) {
            setNavigationIcon(R.drawable.arrow_btn);
        } else if (pLeftBtnIcon.equals(LeftBtnIcon.MENU)) {
            setNavigationIcon(R.drawable.main_menu_icon);
        }
        setNavigationOnClickListener(pNavigationOnclickListner);

    }


}
