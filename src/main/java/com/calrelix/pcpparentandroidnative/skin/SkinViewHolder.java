/*
 * Holds the views of one skin list row, two preview images, two text views and a progress bar, and
 * sizes both previews once when the holder is built.
 */
package com.calrelix.pcpparentandroidnative.skin;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pekallandroidutility.utility.ScreenResolution;
import com.calrelix.pekallandroidutility.utility.ScreenUtil;

class SkinViewHolder extends RecyclerView.ViewHolder {

    /**
     * Width divided by this ratio gives the preview height, so each preview is taller than it is
     * wide.
     */
    private static final float PRE_IMG_RATE = 0.5622189F;
    SimpleDraweeView imgPre1;
    SimpleDraweeView imgPre2;
    TextView tvAction;
    TextView tvInfo;
    ProgressBar mProgressBar;

    public SkinViewHolder(View itemView) {
        super(itemView);
        imgPre1 = (SimpleDraweeView) itemView.findViewById(R.id.img_skin_pre1);
        imgPre2 = (SimpleDraweeView) itemView.findViewById(R.id.img_skin_pre2);
        tvAction = (TextView) itemView.findViewById(R.id.tv_skin_action);
        tvInfo = (TextView) itemView.findViewById(R.id.tv_skin_info);
        mProgressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);

        int screenWidth = ScreenResolution.getScreenWidth(itemView.getContext());
        int paddingLr = itemView.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin) * 2;
        int padding = ScreenUtil.dp2px(10);
        // Two previews share the screen width left after both side margins and a 10 dp gap: a 1080
        // px screen with 64 px of margins and a 30 px gap gives (1080 - 64 - 30) / 2 = 493 px
        // wide, and 493 / 0.5622189 truncates to 876 px high.
        int imgWidth = (screenWidth - paddingLr - padding) / 2;
        int imgHeight = (int) (imgWidth / PRE_IMG_RATE);
        imgPre1.getLayoutParams().width = imgWidth;
        imgPre1.getLayoutParams().height = imgHeight;
        imgPre2.getLayoutParams().width = imgWidth;
        imgPre2.getLayoutParams().height = imgHeight;
    }
}
