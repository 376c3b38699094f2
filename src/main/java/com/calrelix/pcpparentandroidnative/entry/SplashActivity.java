/*
 * Runs the start-up screen. bindData starts a permission check, and its onAuthorized callback
 * either closes the screen or calls startWork. startWork moves data left by an older install,
 * starts automatic sign-in and ad sync, and decides whether the guide screen is due. If a cached
 * splash ad exists and no guide is due, the ad image is loaded and its listener starts the
 * countdown; otherwise the countdown starts at once. The mTimer runnable and the click handler
 * share timeDelay, mModelAd, mNeedGuide and the label's visibility, and leaving for the guide or
 * main screen always goes through goNextPage.
 */
package com.calrelix.pcpparentandroidnative.entry;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.common.logging.FLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.calrelix.database.entity.ModelAd;
import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.ads.AdsManager;
import com.calrelix.pcpparentandroidnative.common.base.ActivityBase;
import com.calrelix.pcpparentandroidnative.common.compat.OldVersionUtil;
import com.calrelix.pcpparentandroidnative.httpinterface.auth.AuthManager;
import com.calrelix.pekallandroidutility.SharedPreferences.UtilSharedPreferences;
import com.calrelix.pekallandroidutility.deviceinfo.UtilDeviceUUID;

public class SplashActivity extends ActivityBase
    implements View.OnClickListener, PermissionDetector.OnDetectedListener{

    private static final String TAG = SplashActivity.class.getSimpleName();
    private Handler mHandler;
    private SimpleDraweeView imAd;
    private TextView tvAdDuration;
    private ModelAd mModelAd;
    /**
     * Countdown in milliseconds, lowered by 1000 on each mTimer run. Starting at 3000, the label
     * shows 3, 2 and 1, and the third run moves on, about two seconds after the first post.
     */
    private int timeDelay = 3000;
    /**
     * True when the stored guided version differs from the current version name, including a first
     * launch when nothing is stored. It picks the guide as the next screen and keeps the ad from
     * being loaded.
     */
    private boolean mNeedGuide = false;

    private PermissionDetector mPermissionDetector;

    private View mLogo;
    private View adTab;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onDestroy() {
        // Drops any queued countdown tick so it cannot start another screen after this activity is
        // gone.
        mHandler.removeCallbacks(mTimer);
        super.onDestroy();
    }

    @Override
    protected boolean isStatusTransparent() {
        return false;
    }

    @Override
    public void initVariable() {
        mHandler = new Handler();
        mPermissionDetector = new PermissionDetector(this);
    }

    @Override
    public void initView() {
        imAd = (SimpleDraweeView) findViewById(R.id.imAd);
        tvAdDuration = (TextView) findViewById(R.id.tvAdDuration);
        mLogo = findViewById(R.id.subor_copy_right);
        adTab = findViewById(R.id.ivAdsTab);

        mLogo.setVisibility(View.VISIBLE);
        findViewById(R.id.root).setBackgroundResource(R.drawable.default_splash_subor);
        findViewById(R.id.ivSplashSuborLogo).setVisibility(View.VISIBLE);
        ((ImageView) adTab).setImageResource(R.drawable.ads_tab_subor);
    }

    @Override
    public void initListeners() {
        imAd.setOnClickListener(this);
        tvAdDuration.setOnClickListener(this);

        mPermissionDetector.setOnDetectedListener(this);
    }

    @Override
    public void bindData() {
        // The real start-up work begins only in onAuthorized, once the detector reports its
        // result.
        mPermissionDetector.startDetect();
    }

    /**
     * Copies data from an older install into current storage. Each old value is blanked after it
     * is read, so a later launch finds nothing left to move.
     */
    private void recoveryFromOldVersion(){
        //既分大版本是否加载过老版本的数据
        String uuid = UtilDeviceUUID.getSavedDeviceUUID();
        // An old UUID is adopted only when no current one is saved, so an existing device ID is
        // never replaced.
        if (TextUtils.isEmpty(uuid)){
            //查看老版本的uuid是否有
            uuid = OldVersionUtil.getDeviceUuid(this);
            Log.d("recovery", "old uuid = " + uuid);
            if (!TextUtils.isEmpty(uuid)) {
                UtilDeviceUUID.setDeviceUuid(uuid);
                OldVersionUtil.setDeviceUuid(this,"");
            }
        }

        String username = OldVersionUtil.getUsername(this);
        Log.d("recovery", "old username = " + username);
        // The old username is cleared before the account is set, so this branch runs on one launch
        // at most.
        if (!TextUtils.isEmpty(username)) {
            OldVersionUtil.setUsername(this, "");

            String pwd = OldVersionUtil.getPassword(this);
            Log.d("recovery", "old pwd present = " + !TextUtils.isEmpty(pwd));
            if (!TextUtils.isEmpty(pwd)) {
                OldVersionUtil.setPassword(this, "");
            }else{
                pwd = "123456";
            }
            AuthManager.getInstance().setAccount(username,pwd);
        }
    }

    private void startWork(){

        //处理老版本升级问题
        recoveryFromOldVersion();

        //自动认证
        AuthManager.getInstance().autoAuth();

        //网络同步广告数据
        AdsManager.getInstance(this).syncAds();

        //需不需要引导
        String guidedVersion = UtilSharedPreferences.getPrefString(this, "guided_version", null);
        String version = getAppVersionName(this);
        // getAppVersionName never returns null, so equals cannot throw. A null guidedVersion, e.g.
        // on first launch, always makes mNeedGuide true.
        mNeedGuide = !(version.equals(guidedVersion));

        //本地获取广告模板
        mModelAd = AdsManager.getInstance(this).getSplashAdvert();
        // With no cached ad, or with the guide pending, the countdown starts immediately and the
        // label is left untouched.
        if (mModelAd != null && !mNeedGuide) {
            loadAd(mModelAd);
        } else {
            mHandler.post(mTimer);
        }
    }

    private void loadAd(ModelAd ad) {
        // Every outcome of the image load posts mTimer, so the splash always leaves through the
        // countdown whether the picture arrives or not.
        ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {

            @Override
            public void onFinalImageSet(
                    String id,
                    @Nullable final ImageInfo imageInfo,
                    @Nullable Animatable anim) {
                // Without image info there is nothing to show, so only the countdown starts.
                if (imageInfo == null) {
                    mHandler.post(mTimer);
                    return;
                }
                QualityInfo qualityInfo = imageInfo.getQualityInfo();
                FLog.d(
                        "SplashSize %d x %d",
                        "Quality level %d, good enough: %s, full quality: %s",
                        imageInfo.getWidth(),
                        imageInfo.getHeight(),
                        qualityInfo.getQuality(),
                        qualityInfo.isOfGoodEnoughQuality(),
                        qualityInfo.isOfFullQuality());

                // Hides the tab and logo and reveals the countdown label; mTimer writes its text
                // only while it is visible.
                adTab.setVisibility(View.GONE);
                mLogo.setVisibility(View.GONE);

                tvAdDuration.setVisibility(View.VISIBLE);
                mHandler.post(mTimer);
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                FLog.d("Splash", "Intermediate image received");
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                FLog.e(getClass(), throwable, "Error loading %s", id);
                // A failed load, or an ad without a picture, still leaves the splash through the
                // countdown.
                mHandler.post(mTimer);
            }
        };

        // Setting the controller starts the image load from the ad's picture URL asynchronously.
        // The listener above then decides when the countdown begins.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setUri(ad.getPicUrl())
                .build();
        imAd.setController(controller);
    }

    /**
     * 获取 应用程序 版本名
     **/
    public static String getAppVersionName(Context context) {
        // Returns "" when the version name is missing or the lookup throws, so callers never get
        // null.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;

    }

    /**
     * 获取 应用程序 版本号
     **/
    public static int getVersionCode(Context context) {
        // Stays 0 when the lookup throws, because the exception is swallowed.
        int versionCode = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
        }
        return versionCode;
    }

    /**
     * One countdown tick. It refreshes the label if shown, lowers timeDelay, and then either
     * reschedules itself one second later or leaves the screen.
     */
    Runnable mTimer = new Runnable() {
        @Override
        public void run() {
            if (tvAdDuration.getVisibility() == View.VISIBLE) {
                // Whole seconds left, e.g. 3000 gives "3".
                String second = String.valueOf(timeDelay / 1000);
                // For a skippable ad, the seconds inside the skip text are coloured red. start is
                // the first place the digit string appears in the formatted text.
                if (mModelAd != null && mModelAd.getCanSkip() == 1) {
                    String content = String.format(getString(R.string.splash_skip_duration), second);
                    int start = TextUtils.indexOf(content, second);
                    int end = start + second.length();

                    SpannableString spannable = new SpannableString(content);
                    spannable.setSpan(new ForegroundColorSpan(Color.RED), start,
                            end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    tvAdDuration.setText(spannable);
                } else {
                    tvAdDuration.setText(String.format(getString(R.string.splash_duration),
                            second));
                }
            }
            timeDelay -= 1000;
            // With 1000 left the value drops to 0, which is below 1, so this tick ends the
            // countdown instead of posting another.
            if (timeDelay < 1) {
                goNextPage();
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    private void goNextPage() {
        // Removes any tick still queued, e.g. when the skip label is tapped mid-countdown, so the
        // next screen is not started a second time.
        mHandler.removeCallbacks(mTimer);
        if (mNeedGuide) {
            startActivity(new Intent(this, ActivityGuide.class));
        } else {
            startActivity(new Intent(this, ActivityMain.class));
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == tvAdDuration) {
            // Tapping the label skips only when the ad allows it (canSkip equal to 1); otherwise
            // taps are ignored and the countdown runs on.
            if (mModelAd != null && mModelAd.getCanSkip() == 1) {
                goNextPage();
            }
        } else if (v == imAd) {
            // Opens the ad link with ACTION_VIEW and closes the splash without opening the guide
            // or main screen. While the guide is due no ad is shown, so the link stays shut.
            if (mModelAd != null && !mNeedGuide && !TextUtils.isEmpty(mModelAd.getDetailLink())) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(mModelAd.getDetailLink()));
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on to the detector, whose check ends in onAuthorized.
        mPermissionDetector.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the detector too, for the same reason.
        mPermissionDetector.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onAuthorized(boolean result) {
        // A failed check closes the splash without opening any other screen.
        if (result){
            startWork();
        }else{
            finish();
        }
    }
}
