/*
 * Shows the cached home advert in a dialog, at most once per detector instance. detect reads the
 * advert from AdsManager. If its picture is already in Fresco's disk cache, detect shows the
 * dialog; otherwise it asks AdsManager to cache the picture so a later call can show it. The
 * dialog sizes the image to the screen, opens the detail link in WebActivity when the picture is
 * tapped, and closes on the close icon. release dismisses the dialog if it is still visible.
 */
package com.calrelix.pcpparentandroidnative.entry;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calrelix.database.entity.ModelAd;
import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.ads.AdsManager;
import com.calrelix.pcpparentandroidnative.common.web.WebActivity;
import com.calrelix.pekallandroidutility.utility.ScreenResolution;
import com.calrelix.pekallandroidutility.utility.ScreenUtil;

public class HomeAdvertDetector {

    private Context mContext;
    /**
     * Set on the first show and never reset, so after one display detect returns early for the
     * rest of this instance's life.
     */
    private boolean mDialogShowed = false;

    private AdHomeDialog mDialog;

    public HomeAdvertDetector(Context pContext) {
        mContext = pContext;
    }

    public void detect() {
        if (mDialogShowed || (mDialog != null && mDialog.isShowing())) {
            return;
        }

        // 从缓存中获取数据
        ModelAd modelAd = AdsManager.getInstance(mContext).getHomeAdvert();

        // A missing advert or picture URL shows nothing and starts no caching.
        if(modelAd != null && modelAd.getPicUrl() != null) {
            // 检测图片是否已缓存
            boolean isCached = Fresco.getImagePipeline().isInDiskCacheSync(Uri.parse(modelAd.getPicUrl()));
            if (isCached) {
                showDialog(modelAd);
            } else {
                // Nothing shows on this call; a later detect shows the ad once its picture is
                // cached.
                AdsManager.getInstance(mContext).cacheHomeAdPic();
            }
        }
    }

    public void release() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private void showDialog(ModelAd modelAd) {
        mDialogShowed = true;
        if (mDialog == null) {
            mDialog = new AdHomeDialog(mContext, modelAd);
        }
        mDialog.show();
    }


    private static class AdHomeDialog extends Dialog implements View.OnClickListener{
        private ModelAd mModelAd;
        private SimpleDraweeView ivAd;
        private View layoutClose;

        public AdHomeDialog(Context context, ModelAd modelAd) {
            super(context, R.style.AdvertDialog);
            mModelAd = modelAd;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Outside taps do not close the dialog; only the close icon or the picture does.
            setCanceledOnTouchOutside(false);
            setContentView(R.layout.layout_ad_dialog);

            ivAd  = (SimpleDraweeView)findViewById(R.id.ivAd);
            layoutClose = findViewById(R.id.iv_ad_close);

            layoutClose.setOnClickListener(this);
            ivAd.setOnClickListener(this);

            init();

            Window window = getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            // The y offset is measured from the centred position, so subtracting moves the dialog
            // up by dp2px(34).
            lp.y -= ScreenUtil.dp2px(34);
            window.setAttributes(lp);
        }

        private void init() {
            // The width is four fifths of the screen, and the height follows from the advert
            // ratio. For example, a 1080 px screen gives 864 px wide and 864 × ADVERT_PIC_RATE
            // high, truncated to an int.
            int adWidth = ScreenResolution.getScreenWidth(getContext()) * 4 / 5;
            int adHeight = (int)(adWidth * AdsManager.ADVERT_PIC_RATE);
            ivAd.getLayoutParams().width = adWidth;
            ivAd.getLayoutParams().height = adHeight;

            ivAd.setImageURI(Uri.parse(mModelAd.getPicUrl()));
        }

        @Override
        public void onClick(View v) {
            // Every click dismisses first, so a tap on a picture with no detail link still closes
            // the dialog.
            dismiss();
            if(v == ivAd) {
                // open the ad's detail page in the web view
                if (TextUtils.isEmpty(mModelAd.getDetailLink())) {
                    return;
                }

                // WebActivity receives the link under "url" and the advert subject under "title".
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("url", mModelAd.getDetailLink());
                intent.putExtra("title", mModelAd.getSubject());
                getContext().startActivity(intent);
            }
        }
    }
}
