/*
 * Inflates a fixed menu layout into this linear layout and turns clicks on its six items into
 * callbacks that carry a string for the chosen item. ButterKnife.bind in the constructor attaches
 * the click handlers, and it runs after inflation so the item views exist. onClick maps each item
 * id to a link or to UN_USE_TAG, then passes the view and that string to the registered listener;
 * if no listener is set, clicks are ignored.
 */
package com.calrelix.pcpparentandroidnative.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrelix.pcpparentandroidnative.R;

/**
 * 自定义popupWindow的内容view
 **/


public class PopupMenuLayout extends LinearLayoutCompat {
    public static final String URL_OLD_REPLACE = "https://neon.aihuishou.com/boot/xbw";
    /**
     * Marker passed instead of a link for items that have no page to open; listeners can compare
     * the data argument against it.
     */
    public static final String UN_USE_TAG = "UN_USE_TAG";
    private OnItemClickListener mOnItemClickListener;
    private final String URL_MALL = "https://shop19379138.youzan.com";
    private final String URL_USE_INFO = "https://mp.weixin.qq.com/s/-CNiXzXKHxm-OUEFATj3Og";
    private final String URL_PLAY_BACK = "http://www.vendor-site.example";


    public PopupMenuLayout(Context context) {
        // Both shorter constructors delegate to the three-argument one, so inflation and binding
        // happen once whichever constructor is used.
        this(context,null);
    }

    public PopupMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PopupMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This must precede ButterKnife.bind, which looks up the item ids among the inflated
        // children and fails if they are missing.
        initContentLayout(context);
        ButterKnife.bind(this);
    }

    private void initContentLayout(Context context) {
        // Passing this as the root attaches the inflated views as children of this layout.
        LayoutInflater.from(context).inflate(R.layout.menu_selecter_layout,this);
    }

    @OnClick({R.id.fl_pay_service, R.id.fl_mall, R.id.fl_other_device, R.id.fl_play_back, R.id.fl_use_info, R.id.flOldReplace})
    public void onClick(View view) {
        // Both fl_other_device and fl_pay_service report UN_USE_TAG, so a listener can tell them
        // apart only through the itemView argument.
        if (mOnItemClickListener != null) {
            switch (view.getId()) {
                case R.id.fl_mall:
                    mOnItemClickListener.onItemClick(view, URL_MALL);

                    break;

                case R.id.fl_other_device:

                    mOnItemClickListener.onItemClick(view, UN_USE_TAG);

                    break;

                case R.id.fl_play_back:

                    mOnItemClickListener.onItemClick(view, URL_PLAY_BACK);

                    break;

                case R.id.fl_use_info:

                    mOnItemClickListener.onItemClick(view, URL_USE_INFO);
                    break;

                case R.id.fl_pay_service:

                    mOnItemClickListener.onItemClick(view, UN_USE_TAG);
                    break;
                case R.id.flOldReplace:

                    mOnItemClickListener.onItemClick(view, URL_OLD_REPLACE);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null makes item clicks do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    // 菜单Item点击事件的自定义监听器
    public interface OnItemClickListener {
        void onItemClick(View itemView, String data);
    }
}
