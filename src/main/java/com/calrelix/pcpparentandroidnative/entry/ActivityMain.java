/*
 * Runs the parent app's home screen: it shows the selected child's device state and policy
 * switches, shows the parent's account in a sliding side menu, and sends taps to the feature
 * screens. Data comes from ParentInfoManager. bindData either starts auto-auth, whose
 * onAuthSuccess requests fresh parent info, or asks for parent info directly.
 * parentInfoLoadSuccess then passes the model to setParentInfo, setTags, setChildInfo and
 * setUpgradeBadges. The three child avatars keep their ModelChildInfo in view tags, and the click,
 * image and roll-in/roll-out animation code all read and swap those tags. Policy and quick-lock
 * taps send HTTP requests and change the shared beans and icons only in the success callbacks.
 * initListeners wires up the views and dialogs that initView creates, so it relies on initView
 * having run first.
 */
package com.calrelix.pcpparentandroidnative.entry;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.along.zxinglibrary.zxing.activity.CaptureActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calrelix.pcp.parent.geofence.ActivityFenceList;
import com.calrelix.pcp.parent.location.ActivityChildLocation;
import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.about.activity.ActivityAbout;
import com.calrelix.pcpparentandroidnative.account.openlogin.WechatAccountUpdater;
import com.calrelix.pcpparentandroidnative.account.register.ui.ActivityRegister;
import com.calrelix.pcpparentandroidnative.account.updadepwd.ui.ActivityUpdatePwd;
import com.calrelix.pcpparentandroidnative.appmanager.activity.ActivityAppManager;
import com.calrelix.pcpparentandroidnative.childbinding.ActivityBindChild;
import com.calrelix.pcpparentandroidnative.childinfo.activity.ActivityChildInfo;
import com.calrelix.pcpparentandroidnative.childinfo.business.AvatarUploadHandler;
import com.calrelix.pcpparentandroidnative.childinfo.business.AvatarUtil;
import com.calrelix.pcpparentandroidnative.common.base.ActivityBase;
import com.calrelix.pcpparentandroidnative.common.umeng.UMengUtil;
import com.calrelix.pcpparentandroidnative.httpinterface.auth.AuthManager;
import com.calrelix.pcpparentandroidnative.httpinterface.auth.AuthObserver;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;
import com.calrelix.pcpparentandroidnative.httpinterface.childinfo.model.ModelChildInfo;
import com.calrelix.pcpparentandroidnative.httpinterface.config.PolicyCode;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.ParentInfoManager;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.model.ModelParentInfo;
import com.calrelix.pcpparentandroidnative.httpinterface.policy.http.HttpPolicySwitch;
import com.calrelix.pcpparentandroidnative.httpinterface.policy.http.HttpQuickLock;
import com.calrelix.pcpparentandroidnative.messagecenter.ActivityMessageCenter;
import com.calrelix.pcpparentandroidnative.order.ActivityBuySuborPhone;
import com.calrelix.pcpparentandroidnative.order.ActivityOrderList;
import com.calrelix.pcpparentandroidnative.order.ActivityProductList;
import com.calrelix.pcpparentandroidnative.order.ActivitySuborProductList;
import com.calrelix.pcpparentandroidnative.order.ActivitySuborYouzan;
import com.calrelix.pcpparentandroidnative.password.activity.ActivityUninstallPassword;
import com.calrelix.pcpparentandroidnative.timemanager.activity.ActivityTimeManager;
import com.calrelix.pcpparentandroidnative.upgrade.ActivityUpgrade;
import com.calrelix.pcpparentandroidnative.upgrade.UpgradeHelper;
import com.calrelix.pcpparentandroidnative.websitemanager.activity.ActivityWebsiteManager;
import com.calrelix.pcpparentandroidnative.widget.BindChildDialog;
import com.calrelix.pcpparentandroidnative.widget.PopupMenuLayout;
import com.calrelix.pcpparentandroidnative.widget.SlidingPaneLayout;
import com.calrelix.pekallandroidutility.Dialog.ActionSheetDialog;
import com.calrelix.pekallandroidutility.Dialog.AlertDialog;
import com.calrelix.pekallandroidutility.SharedPreferences.SharedPreferencesUtil;
import com.calrelix.pekallandroidutility.utility.DateUtil;
import com.calrelix.push.config.StateAndErrorCode;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own callback for drawer slides, clicks, parent-info loads, auth results,
 * pull-to-refresh, avatar uploads and popup menu items. The ParentInfoManager and AuthObserver
 * registrations made in initListeners are removed again in onDestroy.
 */
public class ActivityMain extends ActivityBase implements SlidingPaneLayout.PanelSlideListener,
        View.OnClickListener, ParentInfoManager.IParentInfoCallBack, AuthObserver.OnAuthListener,
        SwipeRefreshLayout.OnRefreshListener, AvatarUploadHandler.UploadListener,
        PopupMenuLayout.OnItemClickListener {

    public static final int DO_ANIMATION_IMMEDIATELY = 0x08;
    /**
     * When the bind screen returns this value as its result code, onActivityResult waits 1000 ms
     * before collapsing the avatars and skips the forced refresh. Any other result code waits 50
     * ms and starts a refresh.
     */
    public static final int DO_ANIMATION_DELAY = 24;
    /**
     * Preference key checked in initView. Once it has been stored as true, the quick-lock guide
     * stub is never inflated again, so stubTips and ivQuickLockTips stay null on later launches.
     */
    public static final String KEY_IS_SHOW_TIPS = "isShowTips";
    /**
     * avatarClick starts the bind screen with this code. The no-child branch of onClick starts it
     * with request code 0, so only avatarClick's launch reaches the avatar reveal in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_BIND = 45421;
    /**
     * Request code for the child-info screen. A RESULT_OK for it collapses the avatars without
     * animation and reloads all three images.
     */
    public static final int REQUEST_CODE_MODIFY = 4305;
    /**
     * The dialogs are built in initView and their callbacks are attached in initListeners, so they
     * can only be shown after both have run.
     */
    AlertDialog reloadDialog;
    AlertDialog reLoginDialog;
    AlertDialog forceUpdateDialog;
    AlertDialog warningDialog;
    /**
     * Each avatar view's tag holds the ModelChildInfo it shows, or null when the slot is empty.
     * setTags puts the current child in the middle slot, and avatarClick swaps tags between slots.
     */
    SimpleDraweeView sdvAvatarLeft;
    SimpleDraweeView sdvAvatarRight;
    SimpleDraweeView sdvAvatarMiddle;
    TextView tvOnlineStatue;
    TextView tvLockScreenStatue;
    ImageView ivBatteryStatue;
    ImageView ivPhoneStyle;
    ImageView ivQuickLock;
    SimpleDraweeView sdvParentAvatar;
    ImageView ivMenuBtn;
    ImageView ivTipsBtn;
    ImageView ivTipsHide;
    TextView tvMessageCount;
    RelativeLayout rlLocation;
    RelativeLayout rlInternet;
    RelativeLayout rlPhone;
    RelativeLayout rlUpdatePsw;
    RelativeLayout rlApplication;
    RelativeLayout rlMessageCenter;
    RelativeLayout rlOrderList;
    RelativeLayout rlUninstallPassword;
    RelativeLayout rlUpgradeVersion;
    TextView tvUpgradeCount;
    RelativeLayout rlBuyPhone;
    RelativeLayout rlAbout;
    RelativeLayout rlAvatar;
    RelativeLayout rlTopRoot;
    /**
     * Banner that warns the parent the service expires soon. setParentInfo shows it, and a tap on
     * ivTipsHide hides it.
     */
    View rlTips;
    TextView tvModify;
    /**
     * Created lazily by initAnimation on the first avatar animation, because their offsets depend
     * on where the avatar views sit after layout.
     */
    AnimationSet leftRollOut;
    AnimationSet leftRollIn;
    AnimationSet rightRollOut;
    AnimationSet rightRollIn;
    Animation appear;
    Animation disappear;
    ImageView ivLocationIcon;
    ImageView ivUpdateTimeIcon;
    ImageView ivLocationBtn;
    ImageView ivInternetBtn;
    ImageView ivPhoneBtn;
    ImageView ivApplicationBtn;
    ImageView ivLocationNoBuy;
    ImageView ivInternetNoBuy;
    ImageView ivApplicationNoBuy;
    TextView tvLocation;
    TextView tvLoginRegist;
    TextView tvChildName;
    TextView tvChildStatue;
    TextView tvLoginStatue;
    TextView tvParentCode;
    TextView tvExpiryDate;
    TextView tvUpdateTime;
    TextView tvTipsContent;
    /**
     * Side menu pane. onBackPressed and changePane check whether it is open to decide whether to
     * close it or to leave the screen.
     */
    SlidingPaneLayout mDrawer;
    SwipeRefreshLayout srlRefresh;
    AlertDialog buyDialog;
    /**
     * Created on the first tap that needs it and then reused for later taps.
     */
    BindChildDialog bindChildDialog;
    /**
     * These two are set only on the launch that inflates the guide; otherwise they stay null.
     * onClick compares v with ivQuickLockTips, and no clicked view can equal null.
     */
    ViewStub stubTips;
    ImageView ivQuickLockTips;
    /**
     * Hidden when the selected child's device reports the iOS platform and shown for all other
     * platforms.
     */
    View androidControlLayout;

    /**
     * Parent bean from the last successful load, or null. Avatar upload and the cache eviction in
     * onUploadFinish both need it to build the parent avatar URI.
     */
    private ModelParentInfo.ParentInfoBean mParentInfo;
    boolean mIsOpenBuySuborPhone;

    /**
     * Replaced each time the parent avatar is tapped. onActivityResult passes every result to it
     * once it exists.
     */
    private AvatarUploadHandler mAvatarUploadHandler;
    /**
     * True while the side avatars are spread out. It is set at the end of rightRollOut, cleared at
     * the start of rightRollIn, and set directly during the bind reveal in onActivityResult.
     */
    private boolean isAvatarOpen = false;
    /**
     * Registered in initListeners and unregistered in onDestroy. It reacts only to the
     * message-center action, so a new push just shows the message badge.
     */
    private BroadcastReceiver mNewMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals("com.calrelix.push.action.MESSAGE_CENTER_NEW", intent.getAction())) {
                updateBadgesByPush(true);
            }
        }
    };
    /**
     * Duration in milliseconds shared by every avatar roll and label fade built in initAnimation.
     */
    private static final int ANIMATION_TIME = 300;
    /**
     * Upper bound of the warning window. A remaining count from 1 to 15 shows the banner, while 0
     * or 16 and above leave it hidden.
     */
    private static final int GONNA_EXPIRE_DAY = 15;
    /**
     * Set to true when the parent hides the banner, which keeps it hidden through later reloads.
     * onAuthSuccess sets it back to false.
     */
    private boolean showGonnaExpire;
    private PopupMenuLayout mPopupMenuLayout;
    private PopupWindow mPopupWindow;
    /**
     * Created in initVariable. detect() runs after every parent-info load and release() runs in
     * onDestroy.
     */
    private HomeAdvertDetector mAdvertDetector;
    /**
     * Request code for the scanner screen. onActivityResult turns its result into a page to open.
     */
    private int SCAN_REQUEST_CODE = 16;

    /**
     * The tag decides the action. An empty slot sends a manual-login user to binding and shows a
     * toast to everyone else. A filled slot toggles the spread. For example, if the avatars are
     * open and the left slot holds child B while the middle holds A, tapping left swaps the tags
     * so the middle holds B, shows B's details, then rolls the avatars in. The images follow once
     * the roll-in ends.
     */
    private void avatarClick(View view) {
        // Stops any running roll so that its fill-after transform does not carry into the next
        // animation.
        sdvAvatarLeft.clearAnimation();
        sdvAvatarRight.clearAnimation();
        ModelChildInfo childInfo = (ModelChildInfo) view.getTag();
        if (childInfo == null) {
            if (!AuthManager.getInstance().isManualLogin()) {
                Toast.makeText(this, R.string.tip_login, Toast.LENGTH_SHORT).show();
            } else {
                startActivityForResult(new Intent(this, ActivityBindChild.class), REQUEST_CODE_BIND);
            }
        } else {
            if (isAvatarOpen) {
                if (view == sdvAvatarMiddle) {
                    startActivityForResult(new Intent(this, ActivityChildInfo.class), REQUEST_CODE_MODIFY);
                } else {
                    // Raised above its siblings so the tapped avatar draws on top while the tags
                    // swap and the avatars roll back in.
                    rlAvatar.bringChildToFront(view);
                    view.setTag(sdvAvatarMiddle.getTag());
                    sdvAvatarMiddle.setTag(childInfo);
                    setChildInfo(childInfo);
                }
            }
            // Passing the current open state means an open spread closes and a closed one opens.
            animateAvatarStatue(isAvatarOpen);
        }
    }

    /**
     * A close value of true rolls the side avatars in and fades the modify label out; false does
     * the reverse. The left avatar moves only when it holds a child, but the right one always
     * moves because its listeners drive the open state and clickability.
     */
    private void animateAvatarStatue(boolean close) {
        initAnimation();
        if (close) {
            if (sdvAvatarLeft.getTag() != null)
                sdvAvatarLeft.startAnimation(leftRollIn);
            sdvAvatarRight.startAnimation(rightRollIn);
            tvModify.startAnimation(disappear);
        } else {
            if (sdvAvatarLeft.getTag() != null)
                sdvAvatarLeft.startAnimation(leftRollOut);
            sdvAvatarRight.startAnimation(rightRollOut);
            tvModify.startAnimation(appear);
        }
    }

    /**
     * A null tag falls back to a fixed bundled resource URI; a child maps to its avatar URI by
     * deviceId.
     */
    private Uri getImageByTag(ModelChildInfo modelChildInfo) {
        return modelChildInfo != null ? AvatarUtil.getUri(modelChildInfo.deviceInfo.deviceId) : Uri.parse("res:///2130837598");
    }

    /**
     * Reloads all three images from their current tags, so it has to run after any tag change for
     * the pictures to match.
     */
    private void resetImage() {
        sdvAvatarMiddle.setImageURI(getImageByTag((ModelChildInfo) sdvAvatarMiddle.getTag()));
        sdvAvatarLeft.setImageURI(getImageByTag((ModelChildInfo) sdvAvatarLeft.getTag()));
        sdvAvatarRight.setImageURI(getImageByTag((ModelChildInfo) sdvAvatarRight.getTag()));
    }

    private void closeDrawer() {
        if (mDrawer != null && mDrawer.isOpen()) {
            mDrawer.closePane();
        }
    }

    /**
     * While the side menu is open, the first back press only closes it and the next one leaves the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (!mDrawer.isOpen()) {
            super.onBackPressed();
        } else {
            closeDrawer();
        }
    }

    private void changePane() {
        if (mDrawer != null) {
            if (mDrawer.isOpen())
                mDrawer.closePane();
            else
                mDrawer.openPane();
        }
    }

    /**
     * Shows the loading dialog, which parentInfoLoadSuccess, parentInfoLoadFailed or onAuthFailure
     * later hides. Without authorization it starts auto-auth, whose success requests parent info.
     * It is also the retry action of the reload and auth-failure dialogs.
     */
    @Override
    public void bindData() {
        showLoading();
        // Records its analytics event at most once per install, using a stored flag.
        statisticUUIDAccount();
        if (!AuthManager.getInstance().isAuthorized()) {
            AuthManager.getInstance().autoAuth();
        } else {
            ParentInfoManager.getInstance().getParentInfo(this);
        }
    }

    /**
     * Repeats these checks whenever the screen comes back, so the login text and the force-upgrade
     * check reflect changes made on other screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setLoginText();
        checkNeedParentUpgrade();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each line undoes a registration, so that no receiver or listener keeps calling into this
        // destroyed activity.
        unregisterReceiver(mNewMessageReceiver);
        AuthObserver.getInstance().unregisterObserver(this);
        EventBus.getDefault().unregister(this);
        ParentInfoManager.getInstance().unRegistLisener(this);
        mAdvertDetector.release();
    }

    /**
     * A null model still hides the loading dialog, runs advert detection and stops the refresh
     * spinner, but leaves every field on screen as it was. A non-null model redraws the parent,
     * the avatar tags, the current child and the badges in that order.
     */
    @Override
    public void parentInfoLoadSuccess(ModelParentInfo modelParentInfo) {
        mParentInfo = (modelParentInfo == null ? null : modelParentInfo.parentInfo);
        hideLoading();
        mAdvertDetector.detect();
        if (modelParentInfo != null) {
            // upgradeCount is a field that setUpgradeBadges only adds to, so it has to be zeroed
            // before each recount or earlier loads would inflate it.
            upgradeCount = 0;
            setParentInfo(modelParentInfo.parentInfo);
            // setTags must run before setChildInfo so that the middle avatar already holds the
            // child whose details are drawn next.
            setTags(modelParentInfo.childrenInfo);
            setChildInfo(ParentInfoManager.getInstance().getCurrentChild());
            setUpgradeBadges(modelParentInfo);
            mIsOpenBuySuborPhone = true;
            if (!mIsOpenBuySuborPhone) {
                BindChildDialog buySubor = new BindChildDialog(this, true);
                buySubor.show();
                mIsOpenBuySuborPhone = true;
            }
        }
        // Stops the pull-to-refresh spinner for both a manual refresh and an initial load.
        srlRefresh.setRefreshing(false);

        // The relogin dialog appears after the UI update, so the data stays visible behind it.
        if (modelParentInfo != null && WechatAccountUpdater.getInstance().needRelogin(modelParentInfo.parentInfo)) {
            reLoginDialog.show();
        }

    }

    /**
     * Running total of available upgrades, shared by parentInfoLoadSuccess and setUpgradeBadges.
     */
    int upgradeCount = 0;

    /**
     * Counts one for a newer parent app plus one for each child with hasNewUpdate equal to 1. For
     * example, a server code of 57 against an installed 55, plus two flagged children, gives 3 and
     * shows the badge. A code that is missing or not a number parses to 0 and is ignored.
     */
    private void setUpgradeBadges(ModelParentInfo modelParentInfo) {
        int upgradeVersionCode = 0;
        try {
            upgradeVersionCode = Integer.valueOf(modelParentInfo.parentInfo.appVersionCode);
        } catch (Exception e) {

        }
        if (upgradeVersionCode != 0 && upgradeVersionCode > SplashActivity.getVersionCode(this)) {
            upgradeCount++;
        }
        if (modelParentInfo.childrenInfo != null) {
            for (ModelChildInfo child : modelParentInfo.childrenInfo) {
                if (child.childAppVersionInfo.hasNewUpdate == 1)
                    upgradeCount++;
            }
        }
        if (upgradeCount > 0) {
            upgradeBadges.setVisibility(View.VISIBLE);
        } else {
            upgradeBadges.setVisibility(View.INVISIBLE);
        }

        // The menu badge depends on this badge, so it is refreshed last.
        setMenuBadges();
    }

    /**
     * The menu button's badge is visible when either the message badge or the upgrade badge is
     * visible. Code that changes either one calls this afterwards.
     */
    private void setMenuBadges() {
        if (messageBadges.getVisibility() == View.VISIBLE || upgradeBadges.getVisibility() == View.VISIBLE)
            menuBadges.setVisibility(View.VISIBLE);
        else
            menuBadges.setVisibility(View.INVISIBLE);
    }

    /**
     * The open loading dialog marks a first load, which gets the retry dialog; an active spinner
     * marks a pull-to-refresh, which gets only a toast. If neither is showing, the failure shows
     * nothing.
     */
    @Override
    public void parentInfoLoadFailed() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            hideLoading();
            reloadDialog.show();
        } else if (srlRefresh.isRefreshing()) {
            srlRefresh.setRefreshing(false);
            Toast.makeText(this, R.string.get_parent_information_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears all three slots and then fills them. The current child, matched by reference, goes in
     * the middle; the first other child goes left and the second goes right. For children A, B, C
     * and D with C current, the result is middle C, left A, right B, and D gets no avatar. If no
     * child is the current instance, the middle stays empty.
     */
    private void setTags(List<ModelChildInfo> childInfos) {
        sdvAvatarMiddle.setTag(null);
        sdvAvatarLeft.setTag(null);
        sdvAvatarRight.setTag(null);
        for (ModelChildInfo modelChildInfo : childInfos) {
            if (modelChildInfo == ParentInfoManager.getInstance().getCurrentChild()) {
                sdvAvatarMiddle.setTag(modelChildInfo);
            } else {
                if (sdvAvatarLeft.getTag() == null) {
                    sdvAvatarLeft.setTag(modelChildInfo);
                } else if (sdvAvatarRight.getTag() == null) {
                    sdvAvatarRight.setTag(modelChildInfo);
                }
            }
        }
        resetImage();
    }

    /**
     * The level is compared as a fraction with strict greater-than bounds. For example, 0.85 picks
     * the full icon, exactly 0.80 picks the 80 icon, and 0.2 or less picks the 20 icon.
     */
    private void setBatteryInfo(double battery) {
        if (battery > 0.80) {
            ivBatteryStatue.setImageResource(R.drawable.battery_100);
        } else if (battery > 0.60) {
            ivBatteryStatue.setImageResource(R.drawable.battery_80);
        } else if (battery > 0.40) {
            ivBatteryStatue.setImageResource(R.drawable.battery_60);
        } else if (battery > 0.2) {
            ivBatteryStatue.setImageResource(R.drawable.battery_40);
        } else {
            ivBatteryStatue.setImageResource(R.drawable.battery_20);
        }
    }

    /**
     * 儿童状态
     */
    private void setChildInfo(ModelChildInfo childInfo) {
        if (childInfo != null) {
            SharedPreferencesUtil.setString("device_id", childInfo.deviceInfo.deviceId);
            ivBatteryStatue.setVisibility(View.VISIBLE);
            ivUpdateTimeIcon.setVisibility(View.VISIBLE);
            setBatteryInfo(childInfo.deviceInfo.batteryLevel);
            tvChildName.setText(childInfo.deviceInfo.childName); //儿童名称
            // A value of 0 picks the not-locked label; any other value picks the locked one.
            if (childInfo.deviceInfo.lockStatus == 0) {
                tvLockScreenStatue.setText("未锁屏"); //锁屏
            } else {
                tvLockScreenStatue.setText("锁屏"); //锁屏
            }
            // An empty or null address clears the text and hides its icon, so no icon appears
            // without a location next to it.
            if (TextUtils.isEmpty(childInfo.deviceInfo.address)) {
                ivLocationIcon.setVisibility(View.INVISIBLE);
                tvLocation.setText("");
            } else {
                tvLocation.setText(childInfo.deviceInfo.address);
                ivLocationIcon.setVisibility(View.VISIBLE);
            }

            tvUpdateTime.setText(DateUtil.getyyyyMMddHHmm(childInfo.deviceInfo.lastCheckIn));
            // Must run before the policy loop, because an enabled time policy there forces the
            // quick-lock state back to 0 and so takes precedence.
            setQuickLockStatue(childInfo.deviceInfo.lockScreen); //锁屏状态设置

            if (childInfo.policyStatus != null) { //策略状态设置
                for (ModelChildInfo.PolicyStatusBean policyStatusBean : childInfo.policyStatus) {
                    setPolicyStatue(policyStatusBean);
                }
            }
            // iOS devices get no Android controls and no online query. Other platforms first show
            // the cached online value, where values other than 0 and 1 leave the text unchanged,
            // and then ask for a fresh one asynchronously.
            if (childInfo.deviceInfo.os == StateAndErrorCode.PLATFORM_IOS) {
                androidControlLayout.setVisibility(View.GONE);
                ivPhoneStyle.setImageResource(R.drawable.ios);
                tvOnlineStatue.setText("");
            } else {
                if (childInfo.onLineStatue == 1) {
                    tvOnlineStatue.setText("(在线)");
                } else if (childInfo.onLineStatue == 0) {
                    tvOnlineStatue.setText("(离线)");
                }

                getOnlineStatue(childInfo.deviceInfo);
                androidControlLayout.setVisibility(View.VISIBLE);
                ivPhoneStyle.setImageResource(R.drawable.andriod); //设备系统设置
            }
            ivPhoneStyle.setVisibility(View.VISIBLE);
        } else {
            internetBadges.setVisibility(View.INVISIBLE);
            applicationBadges.setVisibility(View.INVISIBLE);
            ivBatteryStatue.setVisibility(View.INVISIBLE);
            ivPhoneStyle.setVisibility(View.INVISIBLE);
            ivLocationIcon.setVisibility(View.INVISIBLE);
            ivUpdateTimeIcon.setVisibility(View.INVISIBLE);
            tvChildName.setText(R.string.click_bind_child);
            tvLocation.setText("");
            tvOnlineStatue.setText("");
            tvUpdateTime.setText("");
            tvLockScreenStatue.setText("");
            ivPhoneBtn.setImageResource(R.drawable.lock_btn_unlock_selector);
            ivApplicationBtn.setImageResource(R.drawable.lock_btn_unlock_selector);
            ivLocationBtn.setImageResource(R.drawable.lock_btn_unlock_selector);
            ivInternetBtn.setImageResource(R.drawable.lock_btn_unlock_selector);
        }
    }

    /**
     * The callback carries the device id so that a late answer for a child who is no longer
     * selected can be ignored.
     */
    private void getOnlineStatue(ModelChildInfo.DeviceInfoBean deviceInfoBean) {
        ParentInfoManager.getInstance().getOnlineStatue(deviceInfoBean.deviceUuid, new OnLineCallBack(deviceInfoBean.deviceId));
    }

    @Override
    public void onItemClick(View view, String tag) {
        jumpToActivity(view, tag);
        // Dismissed after the jump so the menu does not stay over the screen that was just
        // started.
        if (mPopupWindow != null)
            mPopupWindow.dismiss();
    }

    /**
     * The tag "UN_USE_TAG" marks items that carry no URL. The fl_other_device item opens the
     * scanner and every other such item opens the product list. Any other tag is itself a URL and
     * opens in ActivitySuborYouzan under the "url" extra.
     */
    private void jumpToActivity(View view, String tag) {
        Intent intent = new Intent();
        if (TextUtils.equals("UN_USE_TAG", tag)) {
            // 扫一扫功能
            if (view.getId() == R.id.fl_other_device) {
                intent.setClass(this, CaptureActivity.class);
                // Label texts are passed to the scanner under the "textmap" extra. Its result
                // comes back in onActivityResult under SCAN_REQUEST_CODE.
                HashMap textMap = new HashMap();
                textMap.put("zxing_photo", "相册");
                textMap.put("zxing_hint_scan", "扫一扫");
                textMap.put("zxing_hint_scanning", "正在扫描...");
                textMap.put("zxing_hint_scan_fail", "未能识别该二维码！");
                textMap.put("zxing_hint_select_picture", "选择二维码/条形码图片");
                textMap.put("zxing_hint_scan_window", "将设备上的二维码放入框内扫描");
                intent.putExtra("textmap", textMap);
                startActivityForResult(intent, SCAN_REQUEST_CODE);
            } else {
                intent.setClass(this, ActivityProductList.class);
                startActivity(intent);
            }
        } else {
            intent.setClass(this, ActivitySuborYouzan.class);
            intent.putExtra("url", tag);
            startActivity(intent);
        }
    }

    /**
     * Sets the quick-lock icon (0 is unlocked, anything else locked) and writes the value into the
     * current child's deviceInfo, which quickLock sends next time. The current child must be
     * non-null.
     */
    private void setQuickLockStatue(int lockScreen) {
        if (lockScreen == 0) {
            ivQuickLock.setImageResource(R.drawable.quick_unlock_selector);
        } else {
            ivQuickLock.setImageResource(R.drawable.quick_lock_selector);
        }
        ParentInfoManager.getInstance().getCurrentChild().deviceInfo.lockScreen = lockScreen;
    }

    /**
     * Only the time, application, region and URL types change anything; other config types are
     * ignored. The application and URL types also show their badge when count is above 0.
     */
    private void setPolicyStatue(ModelChildInfo.PolicyStatusBean policyStatusBean) {
        if (policyStatusBean.configType == PolicyCode.POLICY_CODE_TIME) {
            if (!policyStatusBean.enabled) {
                ivPhoneBtn.setImageResource(R.drawable.lock_btn_unlock_selector);
            } else {
                ivPhoneBtn.setImageResource(R.drawable.lock_btn_lock_selector);
                // An active time policy resets the quick lock to unlocked, so both never show as
                // locked at once.
                setQuickLockStatue(0);
            }
        } else if (policyStatusBean.configType == PolicyCode.POLICY_CODE_APPLICATION) {
            if (!policyStatusBean.enabled) {
                ivApplicationBtn.setImageResource(R.drawable.lock_btn_unlock_selector);
            } else {
                ivApplicationBtn.setImageResource(R.drawable.lock_btn_lock_selector);
            }

            if (policyStatusBean.count > 0) {
                applicationBadges.setVisibility(View.VISIBLE);
            } else {
                applicationBadges.setVisibility(View.INVISIBLE);
            }
        } else if (policyStatusBean.configType == PolicyCode.POLICY_CODE_REGION) {
            if (!policyStatusBean.enabled) {
                ivLocationBtn.setImageResource(R.drawable.lock_btn_unlock_selector);
            } else {
                ivLocationBtn.setImageResource(R.drawable.lock_btn_lock_selector);
            }
        } else if (policyStatusBean.configType == PolicyCode.POLICY_CODE_URL) {
            if (!policyStatusBean.enabled) {
                ivInternetBtn.setImageResource(R.drawable.lock_btn_unlock_selector);
            } else {
                ivInternetBtn.setImageResource(R.drawable.lock_btn_lock_selector);
            }

            if (policyStatusBean.count > 0) {
                internetBadges.setVisibility(View.VISIBLE);
            } else {
                internetBadges.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * A non-zero expirationTime shows the date, prefixed by the paid or unpaid label, and writes
     * expireFlag 1 into the bean; zero shows the expired label and writes 0. Flag 1 shows the
     * policy buttons and the expiry warning when due; flag 0 shows the not-bought marks instead.
     * onClick later reads ivLocationBtn's visibility as the active-service check.
     */
    private void setParentInfo(ModelParentInfo.ParentInfoBean parentInfo) {
        if (parentInfo != null) {
            sdvParentAvatar.setImageURI(AvatarUtil.getUri(parentInfo.id)); //家长头像

            tvParentCode.setText(getResources().getString(R.string.parent_code) + parentInfo.accountAlias); //家长码
            tvLoginStatue.setText(getLoginStatue(parentInfo.from)); //登录状态
            //过期时间
            if (parentInfo.expirationTime != 0) {
                StringBuilder sb = new StringBuilder();
                if (parentInfo.isPaid == 0) {
                    sb.append(getResources().getString(R.string.expiration_time_no_pay));
                } else {
                    sb.append(getResources().getString(R.string.expiration_time));
                }
                sb.append(DateUtil.getyyyyMMdd(parentInfo.expirationTime));
                tvExpiryDate.setText(sb.toString());
                parentInfo.expireFlag = 1;
            } else {
                tvExpiryDate.setText(getResources().getString(R.string.already_expiration));
                parentInfo.expireFlag = 0;
            }
            // Hidden first, so the banner reappears only when this load meets the warning
            // conditions again.
            rlTips.setVisibility(View.INVISIBLE);
            //设置过期状态
            if (parentInfo.expireFlag == 1) {
                ivLocationBtn.setVisibility(View.VISIBLE);
                ivInternetBtn.setVisibility(View.VISIBLE);
                ivApplicationBtn.setVisibility(View.VISIBLE);
                ivInternetNoBuy.setVisibility(View.INVISIBLE);
                ivApplicationNoBuy.setVisibility(View.INVISIBLE);
                ivLocationNoBuy.setVisibility(View.INVISIBLE);
                int expireSurplus = ParentInfoManager.getInstance().expireSurplus(parentInfo.expirationTime);
                // The banner appears only if the parent has not dismissed it. For example, 10
                // remaining days formats 10 into the warning text, while 0 or 20 days leaves it
                // hidden.
                if (!showGonnaExpire && expireSurplus >= 1 && expireSurplus <= GONNA_EXPIRE_DAY) { //快过期提示
                    rlTips.setVisibility(View.VISIBLE);
                    tvTipsContent.setText(String.format(getResources().getString(R.string.gonna_expiration), expireSurplus));
                }
            } else {
                ivLocationBtn.setVisibility(View.INVISIBLE);
                ivInternetBtn.setVisibility(View.INVISIBLE);
                ivApplicationBtn.setVisibility(View.INVISIBLE);
                ivInternetNoBuy.setVisibility(View.VISIBLE);
                ivLocationNoBuy.setVisibility(View.VISIBLE);
                ivApplicationNoBuy.setVisibility(View.VISIBLE);
            }
            // Checked again here as well as in onResume, so a force-upgrade flag in freshly loaded
            // data acts at once.
            checkNeedParentUpgrade();
        }
    }

    /**
     * Returns the phone-number label in parentheses; the from argument does not affect the result.
     */
    private String getLoginStatue(String from) {
        return "(" + getResources().getString(R.string.phone_number) + ")";
    }

    /**
     * Only a value of exactly 1 starts the upgrade.
     */
    private void checkNeedParentUpgrade() {
        if (ParentInfoManager.getInstance().needForceUpdate() == 1) {
            UpgradeHelper.getInstance().upgrade();
        }
    }

    /**
     * A manual login shows the logout text and the change-password row; an automatic or absent
     * login shows the login/register text and hides that row.
     */
    private void setLoginText() {
        boolean isManualLogin = AuthManager.getInstance().isManualLogin();
        tvLoginRegist.setText(isManualLogin ? R.string.logout : R.string.login_register);
        rlUpdatePsw.setVisibility(isManualLogin ? View.VISIBLE : View.GONE);
    }

    /**
     * Clears the banner dismissal and collapses the avatars without animation before requesting
     * parent info, whose result arrives in parentInfoLoadSuccess. Error dialogs left over from an
     * earlier failure are closed.
     */
    @Override
    public void onAuthSuccess() {
        showGonnaExpire = false;
        setLoginText();
        resetAvatar();
        ParentInfoManager.getInstance().updateParentInfo();
        if (reloadDialog.isShowing()) {
            reloadDialog.dismiss();
        }
        if (reLoginDialog.isShowing()) {
            reLoginDialog.dismiss();
        }
    }

    /**
     * An error code of 400 builds a new retry dialog each time, showing the server's description
     * or a generic message when that is empty. An invalid account gets the relogin dialog, and
     * every other failure gets the reload dialog.
     */
    @Override
    public void onAuthFailure() {
        hideLoading();
        setLoginText();
        if (AuthManager.getInstance().getErrorCode() == 400) {
            HttpModelBase errorInfo = AuthManager.getInstance().getLoginErrorInfo();
            AlertDialog noAuthDialog = new AlertDialog(this, AlertDialog.DialogType.TYPE_CONFIRM);
            noAuthDialog.setCancelConfirmText(getString(R.string.cancel), getString(R.string.retry));
            noAuthDialog.setCancelable(false);
            noAuthDialog.setCanceledOnTouchOutside(false);
            noAuthDialog.setCallBack(new AlertDialog.AlertDialogListener() {
                @Override
                public void confirmListener() {
                    bindData();
                }

                @Override
                public void cancelListener() {

                }
            });
            if (errorInfo != null && !TextUtils.isEmpty(errorInfo.description))
                noAuthDialog.setMessage(errorInfo.description);
            else
                noAuthDialog.setMessage(getResources().getString(R.string.get_data_failed));
            noAuthDialog.show();
        } else if (AuthManager.getInstance().isAccountInvalid()) {
            reLoginDialog.show();
        } else {
            reloadDialog.show();
        }
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
    }

    @Override
    public void onPanelOpened(View panel) {
    }

    @Override
    public void onPanelClosed(View panel) {
    }

    /**
     * Requires the views and dialogs created in initView. Besides the click targets, it registers
     * the message receiver, the parent-info and auth listeners, and each shared dialog's buttons.
     */
    @Override
    public void initListeners() {
        mDrawer.setPanelSlideListener(this);
        ivMenuBtn.setOnClickListener(this);
        sdvParentAvatar.setOnClickListener(this);
        rlMessageCenter.setOnClickListener(this);
        rlUpdatePsw.setOnClickListener(this);
        rlApplication.setOnClickListener(this);
        rlInternet.setOnClickListener(this);
        tvLoginRegist.setOnClickListener(this);
        rlPhone.setOnClickListener(this);
        rlOrderList.setOnClickListener(this);
        rlUninstallPassword.setOnClickListener(this);
        rlUpgradeVersion.setOnClickListener(this);
        rlBuyPhone.setOnClickListener(this);
        rlAbout.setOnClickListener(this);
        sdvAvatarLeft.setOnClickListener(this);
        sdvAvatarRight.setOnClickListener(this);
        sdvAvatarMiddle.setOnClickListener(this);
        rlLocation.setOnClickListener(this);
        rlTopRoot.setOnClickListener(this);
        ivPhoneBtn.setOnClickListener(this);
        ivLocationBtn.setOnClickListener(this);
        ivApplicationBtn.setOnClickListener(this);
        ivInternetBtn.setOnClickListener(this);
        ivQuickLock.setOnClickListener(this);
        srlRefresh.setOnRefreshListener(this);
        tvLocation.setOnClickListener(this);
        ivTipsHide.setOnClickListener(this);
        ivTipsBtn.setOnClickListener(this);
        // Registered here and unregistered in onDestroy, so message pushes only update the badge
        // while this screen exists.
        registerReceiver(mNewMessageReceiver, new IntentFilter("com.calrelix.push.action.MESSAGE_CENTER_NEW"));
        ParentInfoManager.getInstance().registLisener(this);
        AuthObserver.getInstance().registerObserver(this);
        // Retry repeats the whole load, including auto-auth when authorization has been lost.
        reloadDialog.setCallBack(new AlertDialog.AlertDialogListener() {
            @Override
            public void confirmListener() {
                bindData();
            }

            @Override
            public void cancelListener() {

            }
        });
        buyDialog.setCallBack(new AlertDialog.AlertDialogListener() {
            @Override
            public void confirmListener() {
                startActivity(new Intent(ActivityMain.this, ActivitySuborProductList.class));
            }

            @Override
            public void cancelListener() {

            }
        });
        forceUpdateDialog.setCallBack(new AlertDialog.AlertDialogListener() {
            @Override
            public void confirmListener() {
                startActivity(new Intent(ActivityMain.this, ActivityUpgrade.class));
            }

            @Override
            public void cancelListener() {

            }
        });
        reLoginDialog.setCallBack(new AlertDialog.AlertDialogListener() {
            @Override
            public void confirmListener() {
                startActivity(new Intent(ActivityMain.this, ActivityRegister.class));
            }

            @Override
            public void cancelListener() {
                // 清除当前账号后重新验证并拉取数据
                AuthManager.getInstance().setAccount(null, null);
                // Clearing the authorized flag makes the following bindData take the autoAuth
                // branch instead of reusing the old session.
                AuthManager.getInstance().setAuthorized(false);
                bindData();
            }
        });
    }

    /**
     * The message receiver always passes true, so a push only shows the message badge; false would
     * instead reload all parent info.
     */
    private void updateBadgesByPush(boolean isMessageCenterPush) {
        if (!isMessageCenterPush) {
            ParentInfoManager.getInstance().updateParentInfo();
        } else {
            messageBadges.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Taps are checked in order. Menu, drawer and account items work without a child. Every other
     * target needs a bound child and no pending forced child update. The phone, time-switch and
     * quick-lock targets then work even after expiry, while the rest require an active service,
     * judged by ivLocationBtn being visible, and otherwise open the buy dialog.
     */
    @Override
    public void onClick(View v) {
        if (v == ivMenuBtn) {
            changePane(); //侧滑面板
        } else if (v == ivTipsBtn) {
            // Aligns the popup's right edge 22 px past the button's right edge. For a 48 px button
            // and a 200 px popup, the offset is 48 + 22 - 200 = -130, so the popup ends at
            // buttonLeft + 70, which is buttonRight + 22.
            int offSetX = ivTipsBtn.getMeasuredWidth() + 22 - mPopupMenuLayout.getMeasuredWidth();
            if (mPopupWindow != null)
                mPopupWindow.showAsDropDown(ivTipsBtn, offSetX, 0);
        } else if (v == ivTipsHide) {
            showGonnaExpire = true;
            rlTips.setVisibility(View.INVISIBLE);
        } else if (v == sdvParentAvatar) { //家长头像，更换头像
            onClickParentAvatar();
        } else if (v == rlMessageCenter) { //消息中心
            // Opening the message center clears its badge and recomputes the menu badge.
            messageBadges.setVisibility(View.INVISIBLE);
            setMenuBadges();
            startActivity(new Intent(this, ActivityMessageCenter.class));
        } else if (v == rlUpdatePsw) {
            messageBadges.setVisibility(View.INVISIBLE);
            setMenuBadges();
            startActivity(new Intent(this, ActivityUpdatePwd.class));
        } else if (v == tvLoginRegist) { //登录/注销
            if (AuthManager.getInstance().isManualLogin()) {
                confirmLogout();
            } else {
                startActivity(new Intent(this, ActivityRegister.class));
            }
        } else if (v == rlOrderList) {
            if (!AuthManager.getInstance().isManualLogin()) { //未登录
                showToastShort(getString(R.string.please_login_first));
                startActivity(new Intent(this, ActivityRegister.class));
            } else {
                startActivity(new Intent(this, ActivityOrderList.class));
            }
        } else if (v == rlUninstallPassword) { //*卸载密码
            startActivity(new Intent(this, ActivityUninstallPassword.class));
        } else if (v == rlUpgradeVersion) { //更新
            startActivity(new Intent(this, ActivityUpgrade.class));
        } else if (v == rlBuyPhone) {
            startActivity(new Intent(this, ActivityBuySuborPhone.class));
        } else if (v == rlAbout) {
            startActivity(new Intent(this, ActivityAbout.class));
        } else if (v == sdvAvatarLeft || v == sdvAvatarRight || v == sdvAvatarMiddle) { //儿童头像
            avatarClick(v);
        } else if (v == rlTopRoot) {
            // A tap on the top area collapses an open spread; a closed one ignores it.
            if (isAvatarOpen) {
                animateAvatarStatue(true);
            }
        } else {
            if (ParentInfoManager.getInstance().hasChild()) {
                // A forced update flag on the child blocks all child features behind the upgrade
                // dialog.
                if (ParentInfoManager.getInstance().getCurrentChild().deviceInfo.forceUpdate != 0) {
                    forceUpdateDialog.show();
                } else {
                    if (v == rlPhone) { //*设备管理
                        Intent timeManagerIntent = new Intent(this, ActivityTimeManager.class);
                        if (ParentInfoManager.getInstance().getCurrentChild().deviceInfo.os == StateAndErrorCode.PLATFORM_IOS) {
                            timeManagerIntent.putExtra("iosDevice", true);
                        }
                        startActivity(timeManagerIntent);
                    } else if (v == ivPhoneBtn) {
                        switchPolicy(PolicyCode.POLICY_CODE_TIME); //设备锁
                    } else if (v == ivQuickLock || v == ivQuickLockTips) {
                        quickLock();
                    } else if (ivLocationBtn.getVisibility() == View.VISIBLE) {
                        if (v == rlApplication) { //*应用管理
                            startActivity(new Intent(this, ActivityAppManager.class));
                        } else if (v == ivApplicationBtn) {
                            switchPolicy(PolicyCode.POLICY_CODE_APPLICATION);
                        } else if (v == rlLocation) { //*位置追踪
                            startActivity(new Intent(this, ActivityFenceList.class));
                        } else if (v == rlInternet) { //网址管理
                            startActivity(new Intent(this, ActivityWebsiteManager.class));
                        } else if (v == ivInternetBtn) {
                            switchPolicy(PolicyCode.POLICY_CODE_URL);
                        } else if (v == ivLocationBtn) {
                            switchPolicy(PolicyCode.POLICY_CODE_REGION);
                        } else if (v == tvLocation) {
                            startActivity(new Intent(this, ActivityChildLocation.class));
                        }
                    } else {
                        buyDialog.show();
                    }
                }
            } else { //没有添加儿童
                // A manual-login user is sent to binding with request code 0, which skips the
                // avatar reveal. Others get the bind dialog.
                if (AuthManager.getInstance().isManualLogin()) { //已登录
                    showToastShort(getString(R.string.please_bind_child_first));
                    startActivityForResult(new Intent(this, ActivityBindChild.class), 0);
                } else {
                    if (bindChildDialog == null) {
                        bindChildDialog = new BindChildDialog(this, false);
                    }
                    bindChildDialog.show();
                }
            }
        }
        // Runs after the dispatch, so the guide is hidden even when the tap did not reach
        // quickLock.
        if (v == ivQuickLockTips) {
            stubTips.setVisibility(View.GONE);
        }
    }

    /**
     * Logs out only after confirmation; cancelling leaves the session unchanged.
     */
    private void confirmLogout() {
        AlertDialog dialog = new AlertDialog(this, AlertDialog.DialogType.TYPE_CONFIRM);
        dialog.setMessage(getString(R.string.logout_confirm_msg));
        dialog.setCallBack(new AlertDialog.AlertDialogListener() {
            @Override
            public void confirmListener() {
                logout();
            }

            @Override
            public void cancelListener() {
            }
        });
        dialog.show();
    }

    // 登出
    private void logout() {
        showLoading();
        // When the current account equals the stored "wechat_open_id" value, that stored value is
        // removed before logging out.
        if (AuthManager.getInstance().getAccount("").equals(SharedPreferencesUtil.getString("wechat_open_id", null))) {
            SharedPreferencesUtil.remove("wechat_open_id");
        }
        AuthManager.getInstance().logout();
    }

    /**
     * Sends the current lockScreen value, and on success flips the state shown. From 0, it
     * disables the time policy bean and icon and sets 1; from any other value it sets 0. On
     * failure, the state stays and a toast appears.
     */
    private void quickLock() { //锁屏
        showLoading();
        HttpQuickLock httpQuickLock = new HttpQuickLock();
        httpQuickLock.quickLock(ParentInfoManager.getInstance().getCurrentChildDeviceId(), ParentInfoManager.getInstance().getCurrentChild().deviceInfo.lockScreen, new HttpInterfaceResponseHandler() {
            @Override
            public void onSuccess(int pStatusCode, Header[] pHeaders, Object pResponseBody) {
                // Read before setQuickLockStatue changes it, so the events record the new state: a
                // value of 0 reports Open.
                int lockScreen = ParentInfoManager.getInstance().getCurrentChild().deviceInfo.lockScreen;
                UMengUtil.onEvent(ActivityMain.this, "OneKeyLockScreen", "PolicyStatus", lockScreen == 0 ? "Open" : "Close");
                UMengUtil.onEvent(ActivityMain.this, lockScreen == 0 ? "AllPolicyOpen" : "AllPolicyClose", "PolicyType", "OneKeyLockScreen");
                if (lockScreen == 0) {
                    ModelChildInfo.PolicyStatusBean policyStatusBean = ParentInfoManager.getInstance().getPolicy(PolicyCode.POLICY_CODE_TIME);
                    if (policyStatusBean != null) {
                        policyStatusBean.enabled = false;
                        ivPhoneBtn.setImageResource(R.drawable.lock_btn_unlock_selector);
                    }
                    setQuickLockStatue(1);
                } else {
                    setQuickLockStatue(0);
                }
                hideLoading();
            }

            @Override
            public void onFailure(int pStatusCode, Header[] pHeaders, HttpModelBase pResponseBody, Throwable pError) {
                hideLoading();
                Toast.makeText(ActivityMain.this, "锁屏失败，请稍后重试!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public Class getClassObj() {
                return HttpModelBase.class;
            }
        });
    }

    /**
     * A null policy does nothing. A policy that was never configured shows a warning naming it. A
     * configured one shows its spinner and sends the negated enabled flag.
     */
    private void switchPolicy(int policyCode) { //策略
        ModelChildInfo.PolicyStatusBean policyStatusBean = ParentInfoManager.getInstance().getCurrentChildPolicy(policyCode);
        if (policyStatusBean != null) {
            if (policyStatusBean.settingStatus) { //已配置
                setPolicyLoading(policyCode, View.VISIBLE);
                HttpPolicySwitch httpPolicySwitch = new HttpPolicySwitch();
                httpPolicySwitch.policySwitch(ParentInfoManager.getInstance().getCurrentChildDeviceId(), policyStatusBean.configType, !policyStatusBean.enabled, new PolicySwichHandler(policyStatusBean, policyCode));
            } else {
                warningDialog.setMessage(String.format(getResources().getString(R.string.policy_not_setting), getPolicyName(policyCode)));
                warningDialog.show();
            }
        }
    }

    /**
     * Flips the bean it was given only when the server succeeds, so a failed request leaves the
     * shown state unchanged.
     */
    private class PolicySwichHandler extends HttpInterfaceResponseHandler {
        private int policyCode;
        private ModelChildInfo.PolicyStatusBean policyStatusBean;

        public PolicySwichHandler(ModelChildInfo.PolicyStatusBean policyStatusBean, int policyCode) {
            this.policyStatusBean = policyStatusBean;
            this.policyCode = policyCode;
        }

        @Override
        public void onSuccess(int pStatusCode, Header[] pHeaders, Object pResponseBody) {
            // Flipped first, so the analytics and icon redraw that follow see the new value.
            policyStatusBean.enabled = !policyStatusBean.enabled;
            statisticPolicySwitch(policyCode, policyStatusBean);
            setPolicyStatue(policyStatusBean);
            setPolicyLoading(policyStatusBean.configType, View.INVISIBLE);
        }

        @Override
        public void onFailure(int pStatusCode, Header[] pHeaders, HttpModelBase pResponseBody, Throwable pError) {
            // The warning dialog appears only when a response body came back; a failure without a
            // body just hides the spinner.
            if (pResponseBody != null && pResponseBody instanceof HttpModelBase) {
                if (pResponseBody.description != null) {
                    warningDialog.setMessage(pResponseBody.description);
                } else {
                    warningDialog.setMessage(getResources().getString(R.string.update_failed));
                }
                warningDialog.show();
            }
            setPolicyLoading(policyStatusBean.configType, View.INVISIBLE);
        }

        @Override
        public Class getClassObj() {
            return HttpModelBase.class;
        }
    }

    /**
     * Unknown codes return an empty string, which then shows in the not-configured warning.
     */
    private String getPolicyName(int policyCode) {
        String name = "";
        switch (policyCode) {
            case PolicyCode.POLICY_CODE_TIME:
                name = getResources().getString(R.string.lock_phone);
                break;
            case PolicyCode.POLICY_CODE_APPLICATION:
                name = getResources().getString(R.string.limit_application);
                break;
            case PolicyCode.POLICY_CODE_REGION:
                name = getResources().getString(R.string.search_location);
                break;
            case PolicyCode.POLICY_CODE_URL:
                name = getResources().getString(R.string.limit_internet);
                break;
        }
        return name;
    }

    /**
     * Each policy has a spinner and a background that always change together; unknown codes change
     * nothing.
     */
    private void setPolicyLoading(int policyCode, int visible) {
        if (policyCode == PolicyCode.POLICY_CODE_TIME) {
            phoneLoading.setVisibility(visible);
            phoneLoadingBg.setVisibility(visible);
        } else if (policyCode == PolicyCode.POLICY_CODE_APPLICATION) {
            applicationLoading.setVisibility(visible);
            applicationLoadingBg.setVisibility(visible);
        } else if (policyCode == PolicyCode.POLICY_CODE_REGION) {
            locationLoading.setVisibility(visible);
            locationLoadingBg.setVisibility(visible);
        } else if (policyCode == PolicyCode.POLICY_CODE_URL) {
            internetLoading.setVisibility(visible);
            internetLoadingBg.setVisibility(visible);
        }
    }

    View internetLoading;
    View locationLoading;
    View applicationLoading;
    View phoneLoading;

    View internetLoadingBg;
    View locationLoadingBg;
    View applicationLoadingBg;
    View phoneLoadingBg;

    /**
     * The menu badge is derived from the message and upgrade badges by setMenuBadges.
     */
    View menuBadges;
    View internetBadges;
    View applicationBadges;
    View messageBadges;
    View upgradeBadges;

    /**
     * The reload result arrives in parentInfoLoadSuccess or parentInfoLoadFailed, and both stop
     * the spinner.
     */
    @Override
    public void onRefresh() {
        ParentInfoManager.getInstance().updateParentInfo();
    }

    @Override
    public void onUploadStart() {

    }

    /**
     * On success, Fresco's cached image for the parent URI is evicted and AvatarUtil.updateTime is
     * called before the URI is built and set again, so the new picture shows instead of the old
     * cached one.
     */
    @Override
    public void onUploadFinish(boolean succ) {
        showToastShort(succ ? getString(R.string.upload_avatar_success) : getString(R.string.upload_avatar_failure));
        if (succ && mParentInfo != null) {
            Fresco.getImagePipeline().evictFromCache(AvatarUtil.getUri(mParentInfo.id));
            AvatarUtil.updateTime();
            sdvParentAvatar.setImageURI(AvatarUtil.getUri(mParentInfo.id));
        }
    }

    /**
     * Stores the status on the current child and updates its label only when deviceId still
     * matches the selected child. Values other than 0 and 1 are stored but leave the label
     * unchanged.
     */
    private class OnLineCallBack implements ParentInfoManager.IChildOnLineCallBack {
        private String deviceId;

        public OnLineCallBack(String deviceId) {
            this.deviceId = deviceId;
        }

        @Override
        public void onlineStatueChange(int onLineStatue) {
            if (deviceId.equals(ParentInfoManager.getInstance().getCurrentChildDeviceId())) {
                ParentInfoManager.getInstance().getCurrentChild().onLineStatue = onLineStatue;
                if (onLineStatue == 1) {
                    tvOnlineStatue.setText("(在线)");
                } else if (onLineStatue == 0) {
                    tvOnlineStatue.setText("(离线)");
                }
            }
        }
    }

    /**
     * Collapses the spread instantly: it clears the fill-after transforms, hides the side avatars
     * and label, and marks the state closed without playing an animation.
     */
    private void resetAvatar() {
        sdvAvatarLeft.clearAnimation();
        sdvAvatarRight.clearAnimation();
        tvModify.clearAnimation();
        sdvAvatarLeft.setVisibility(View.INVISIBLE);
        sdvAvatarRight.setVisibility(View.INVISIBLE);
        tvModify.setVisibility(View.INVISIBLE);
        isAvatarOpen = false;
    }

    /**
     * Keyed by a preference flag, so the event is sent only on the first call after install.
     */
    private void statisticUUIDAccount() {
        final String uuidAccountStatisticed = "uuidAccountStatisticed";
        if (!SharedPreferencesUtil.getBoolean(uuidAccountStatisticed, false)) {
            UMengUtil.onEvent(this, "UDID_RegisterAction");
            SharedPreferencesUtil.setBoolean(uuidAccountStatisticed, true);
        }
    }

    /**
     * Reads enabled after the flip, so the events report the new state. A code outside the four
     * cases passes null event names.
     */
    private void statisticPolicySwitch(int policyCode, ModelChildInfo.PolicyStatusBean policyStatusBean) {
        String switchEvent = null;
        String rateValue = null;
        switch (policyCode) {
            case PolicyCode.POLICY_CODE_TIME:
                switchEvent = "TimeManage";
                rateValue = "TimeManage";
                break;
            case PolicyCode.POLICY_CODE_APPLICATION:
                switchEvent = "ApplicationManage";
                rateValue = "ApplicationManage";
                break;
            case PolicyCode.POLICY_CODE_URL:
                switchEvent = "WebsiteManage";
                rateValue = "WebsiteManage";
                break;
            case PolicyCode.POLICY_CODE_REGION:
                switchEvent = "LocationManage";
                rateValue = "LocationManage";
                break;
        }
        String switchValue = policyStatusBean.enabled ? "Open" : "Close";
        UMengUtil.onEvent(this, switchEvent, "PolicyStatus", switchValue);
        UMengUtil.onEvent(this, policyStatusBean.enabled ? "AllPolicyOpen" : "AllPolicyClose", "PolicyType", rateValue);
    }


    /**
     * Needs a manual login and loaded parent info. The upload handler is built for the parent shown
     * at each tap, so after another account logs in its picture goes to that account.
     * Sheet item 1 takes a photo, item 2 picks from the gallery, and the third item closes the
     * sheet.
     */
    private void onClickParentAvatar() { //家长头像
        if (AuthManager.getInstance().isManualLogin() && mParentInfo != null) {
            mAvatarUploadHandler = new AvatarUploadHandler(this, mParentInfo.id);
            mAvatarUploadHandler.setUploadListener(this);
            ActionSheetDialog dialog = new ActionSheetDialog(this);
            ActionSheetDialog.OnSheetItemClickListener clickListener = new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    switch (which) {
                        case 1:
                            mAvatarUploadHandler.takePhoto();
                            break;
                        case 2:
                            mAvatarUploadHandler.pickPhoto();
                            break;
                    }
                }
            };
            // Touching outside the sheet dismisses it. The labels are added in the order the which
            // values in the listener expect.
            dialog.builder()
                    .setDefaultCancel(false)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(true)
                    .addSheetItem(getString(R.string.take_photo), clickListener)
                    .addSheetItem(getString(R.string.select_from_gallery), clickListener)
                    .addSheetItem(getString(R.string.cacel), clickListener);
            dialog.show();
        }
    }

    /**
     * Every result first goes to the avatar upload handler. A bind result spreads the avatars at
     * once, blocks taps, marks them open and then rolls them in after 1000 ms for
     * DO_ANIMATION_DELAY or 50 ms otherwise. The 50 ms path also starts a refresh.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mAvatarUploadHandler != null) {
            mAvatarUploadHandler.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == REQUEST_CODE_BIND) { //绑定返回
            int time;
            if (resultCode == DO_ANIMATION_DELAY) {
                time = 1000;
            } else {
                time = 50;
                srlRefresh.setRefreshing(true);
                ParentInfoManager.getInstance().updateParentInfo();
            }
            // The left avatar appears only when it holds a child; the right one appears only when
            // the middle holds one.
            if (sdvAvatarLeft.getTag() != null) {
                sdvAvatarLeft.setVisibility(View.VISIBLE);
            }
            if (sdvAvatarMiddle.getTag() != null) {
                sdvAvatarMiddle.bringToFront();
                sdvAvatarRight.setVisibility(View.VISIBLE);
                sdvAvatarLeft.clearAnimation();
                sdvAvatarRight.clearAnimation();
                // Clicks are blocked during the delay so no second animation starts. The roll-in
                // end re-enables the middle avatar and top area, while the side avatars stay
                // unclickable until the next roll-out.
                sdvAvatarMiddle.setClickable(false);
                sdvAvatarLeft.setClickable(false);
                sdvAvatarRight.setClickable(false);
                rlTopRoot.setClickable(false);
                // Marked open to match the spread view, so the delayed roll-in starts from a
                // consistent state.
                isAvatarOpen = true;
                sdvAvatarRight.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animateAvatarStatue(true);
                    }
                }, time);
            }
        } else if (requestCode == REQUEST_CODE_MODIFY) {
            if (resultCode == Activity.RESULT_OK) { //编辑成功
                resetAvatar(); //重置状态
                resetImage();
            }
        } else if (requestCode == SCAN_REQUEST_CODE) {
            // Uses the first four characters of the scan as the key, or the whole text if shorter.
            // For example, a scan starting with "A100" uses "A100". The chosen page opens in a
            // viewer.
            if (data != null) {
                String result = data.getStringExtra("result");
                if (!TextUtils.isEmpty(result)) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    String key = result.length() >= 4 ? result.substring(0, 4) : result;
                    Log.e("scan", "result ====================" + result);
                    intent.setData(Uri.parse(createUrl(key)));
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * "1MK1" maps to one page, "5001" and "A100" share a second, and every other key gets the
     * default page.
     */
    private String createUrl(String key) {
        String url;
        switch (key) {
            case "1MK1":
                url = "http://android.myapp.com/myapp/detail.htm?apkName=com.jimi.xiaobawang.watches&ADTAG=mobile";
                break;
            case "5001":
            case "A100":
                url = "http://android.myapp.com/myapp/search.htm?kw=%E9%98%B2%E8%B5%B0%E4%B8%A2";
                break;
            default:
                url = "http://m.anzhi.com/app_b40a_com.realsil.android.powerband.html";
        }
        return url;
    }

    /**
     * Runs once, because translate is measured from laid-out positions and is never recomputed.
     * With the middle avatar's left edge at 300 px and the left avatar's at 100 px, translate is
     * 200. Roll-out then starts the left avatar 200 px right, over the middle, and slides it home,
     * and roll-in slides it back. The right side mirrors this with -200.
     */
    private void initAnimation() {
        if (leftRollOut == null) {
            leftRollOut = new AnimationSet(true);
            leftRollIn = new AnimationSet(true);
            rightRollOut = new AnimationSet(true);
            rightRollIn = new AnimationSet(true);
            appear = new AlphaAnimation(0, 1);
            disappear = new AlphaAnimation(1, 0);
            leftRollOut.setFillAfter(true);
            leftRollIn.setFillAfter(true);
            rightRollOut.setFillAfter(true);
            rightRollIn.setFillAfter(true);
            appear.setFillAfter(true);
            disappear.setFillAfter(true);
            leftRollOut.setDuration(ANIMATION_TIME);
            leftRollIn.setDuration(ANIMATION_TIME);
            rightRollOut.setDuration(ANIMATION_TIME);
            rightRollIn.setDuration(ANIMATION_TIME);
            appear.setDuration(ANIMATION_TIME);
            disappear.setDuration(ANIMATION_TIME);
            Interpolator interpolator = new DecelerateInterpolator();
            leftRollOut.setInterpolator(interpolator);
            leftRollIn.setInterpolator(interpolator);
            rightRollOut.setInterpolator(interpolator);
            rightRollIn.setInterpolator(interpolator);
            appear.setInterpolator(interpolator);
            disappear.setInterpolator(interpolator);
            int translate = sdvAvatarMiddle.getLeft() - sdvAvatarLeft.getLeft();
            // 360 to 0 degrees turns counterclockwise and -360 to 0 turns clockwise, so each side
            // spins one full turn while sliding. Both rotate instances are shared between two
            // sets.
            Animation rotateCounterClockwise = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            Animation rotateClockwise = new RotateAnimation(-360, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            leftRollOut.addAnimation(rotateClockwise);
            leftRollOut.addAnimation(new TranslateAnimation(translate, 0, 0, 0));
            leftRollIn.addAnimation(rotateCounterClockwise);
            leftRollIn.addAnimation(new TranslateAnimation(0, translate, 0, 0));
            rightRollOut.addAnimation(rotateCounterClockwise);
            rightRollOut.addAnimation(new TranslateAnimation(-translate, 0, 0, 0));
            rightRollIn.addAnimation(rotateClockwise);
            rightRollIn.addAnimation(new TranslateAnimation(0, -translate, 0, 0));
            // The right avatar always animates, so its listener manages state for the whole group.
            // Clicks are blocked during the roll, and at the end the state is marked open, every
            // avatar is made clickable and the middle one is put back on top.
            rightRollOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    sdvAvatarMiddle.setClickable(false);
                    rlTopRoot.setClickable(false);
                    if (sdvAvatarLeft.getTag() != null)
                        sdvAvatarLeft.setVisibility(View.VISIBLE);
                    sdvAvatarRight.setVisibility(View.VISIBLE);

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isAvatarOpen = true;
                    sdvAvatarLeft.setClickable(true);
                    sdvAvatarRight.setClickable(true);
                    sdvAvatarMiddle.setClickable(true);
                    rlTopRoot.setClickable(true);
                    rlAvatar.bringChildToFront(sdvAvatarMiddle);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Marks the state closed and blocks clicks as the roll starts. At the end, a posted
            // task reloads the images from the possibly swapped tags, restores the middle avatar
            // to the top and hides the sides. Only the middle avatar and the top area become
            // clickable again.
            rightRollIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isAvatarOpen = false;
                    sdvAvatarLeft.setClickable(false);
                    sdvAvatarRight.setClickable(false);
                    sdvAvatarMiddle.setClickable(false);
                    rlTopRoot.setClickable(false);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rlAvatar.post(new Runnable() {
                        @Override
                        public void run() {
                            resetImage();
                            rlAvatar.bringChildToFront(sdvAvatarMiddle);
                            sdvAvatarLeft.setVisibility(View.INVISIBLE);
                            sdvAvatarRight.setVisibility(View.INVISIBLE);
                        }
                    });
                    tvModify.clearAnimation();
                    sdvAvatarMiddle.setClickable(true);
                    rlTopRoot.setClickable(true);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * ActivityBase uses this to inflate the screen layout.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void initVariable() {
        mAdvertDetector = new HomeAdvertDetector(this);
    }

    /**
     * An intent carrying isExit set to true finishes this screen instead of reusing it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.getBooleanExtra("isExit", false))
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The popup is built after the base onCreate so that it exists before any tap can show it.
        super.onCreate(savedInstanceState);
        initPopupWindow();
    }

    private void initPopupWindow() {
        mPopupMenuLayout = new PopupMenuLayout(this);
        // A measure spec of 0 is UNSPECIFIED, so the menu takes its natural size. onClick uses
        // that measured width to position the popup.
        mPopupMenuLayout.measure(0, 0);
        mPopupMenuLayout.setOnItemClickListener(this);

        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(mPopupMenuLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A transparent background drawable is set because PopupWindow needs one on older Android
        // releases for outside touches to dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOutsideTouchable(true); //点击外部界面消失
        mPopupWindow.setFocusable(true); //点击消失之后立即先拦截一次点击事件
        mPopupWindow.setTouchable(true);
    }

    @Override
    public void initView() {
        // The quick-lock guide is inflated only on the first launch; the flag is stored right
        // away, so it never shows again even if the parent never taps it.
        boolean isHasShowTips = SharedPreferencesUtil.getBoolean(KEY_IS_SHOW_TIPS, false);
        if (!isHasShowTips) {
            stubTips = (ViewStub) findViewById(R.id.view_stub_tips);
            stubTips.inflate();
            ivQuickLockTips = (ImageView) findViewById(R.id.iv_quick_lock_guide);
            ivQuickLockTips.setOnClickListener(this);
            SharedPreferencesUtil.setBoolean(KEY_IS_SHOW_TIPS, true);
        }
        androidControlLayout = findViewById(R.id.android_control_layout);
        rlTips = this.findViewById(R.id.rl_tips);
        ivTipsHide = (ImageView) findViewById(R.id.iv_tips_hide);
        ivTipsHide.setColorFilter(Color.WHITE);
        tvTipsContent = (TextView) findViewById(R.id.tv_tips_content);
        menuBadges = findViewById(R.id.menu_badges);
        internetBadges = findViewById(R.id.internet_badges);
        applicationBadges = findViewById(R.id.application_badges);
        messageBadges = findViewById(R.id.message_badges);
        upgradeBadges = findViewById(R.id.upgrade_badges);
        phoneLoadingBg = findViewById(R.id.phone_loading_bg);
        applicationLoadingBg = findViewById(R.id.application_loading_bg);
        locationLoadingBg = findViewById(R.id.location_loading_bg);
        internetLoadingBg = findViewById(R.id.internet_loading_bg);
        phoneLoading = findViewById(R.id.phone_loading);
        phoneLoading.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        applicationLoading = findViewById(R.id.application_loading);
        applicationLoading.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        locationLoading = findViewById(R.id.location_loading);
        locationLoading.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        internetLoading = findViewById(R.id.internet_loading);
        internetLoading.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mDrawer = (SlidingPaneLayout) findViewById(R.id.main_drawer_layout);
        rlLocation = (RelativeLayout) findViewById(R.id.rl_location);
        rlInternet = (RelativeLayout) findViewById(R.id.rl_internet);
        rlPhone = (RelativeLayout) findViewById(R.id.rl_phone);
        rlUpdatePsw = (RelativeLayout) findViewById(R.id.rl_updatePsw);
        rlApplication = (RelativeLayout) findViewById(R.id.rl_application);
        tvChildStatue = (TextView) findViewById(R.id.tv_child_statue);
        ivMenuBtn = (ImageView) findViewById(R.id.iv_menu_btn);
        ivTipsBtn = (ImageView) findViewById(R.id.iv_tips_btn);
        ivTipsBtn.setImageResource(R.drawable.menu_add_icon);
        rlAvatar = (RelativeLayout) findViewById(R.id.rl_avatar);
        tvModify = (TextView) findViewById(R.id.tv_modify);
        sdvAvatarLeft = (SimpleDraweeView) findViewById(R.id.sdv_avatar_left);
        sdvAvatarRight = (SimpleDraweeView) findViewById(R.id.sdv_avatar_right);
        sdvAvatarMiddle = (SimpleDraweeView) findViewById(R.id.sdv_avatar_middle);
        tvChildName = (TextView) findViewById(R.id.tv_child_name);
        tvOnlineStatue = (TextView) findViewById(R.id.tv_online_statue);
        // Starts hidden; the online label is filled later by setChildInfo and OnLineCallBack.
        tvOnlineStatue.setVisibility(View.INVISIBLE);
        tvLockScreenStatue = (TextView) findViewById(R.id.tv_lock_screen_statue);
        ivBatteryStatue = (ImageView) findViewById(R.id.iv_battery_statue);
        ivPhoneStyle = (ImageView) findViewById(R.id.iv_phone_style);
        ivLocationIcon = (ImageView) findViewById(R.id.iv_location_icon);
        ivUpdateTimeIcon = (ImageView) findViewById(R.id.iv_update_time_icon);
        ivQuickLock = (ImageView) findViewById(R.id.iv_quick_lock);
        sdvParentAvatar = (SimpleDraweeView) findViewById(R.id.sdv_parent_avatar);
        tvLoginStatue = (TextView) findViewById(R.id.tv_login_statue);
        tvParentCode = (TextView) findViewById(R.id.tv_parent_code);
        tvExpiryDate = (TextView) findViewById(R.id.tv_expiry_date);
        tvMessageCount = (TextView) findViewById(R.id.tv_message_count);
        rlMessageCenter = (RelativeLayout) findViewById(R.id.rl_message_center);
        rlOrderList = (RelativeLayout) findViewById(R.id.rl_order_list);
        rlUninstallPassword = (RelativeLayout) findViewById(R.id.rl_uninstall_password);
        tvUpgradeCount = (TextView) findViewById(R.id.tv_upgrade_count);
        rlUpgradeVersion = (RelativeLayout) findViewById(R.id.rl_upgrade_version);
        rlBuyPhone = (RelativeLayout) findViewById(R.id.rl_buy_phone);
        // The buy-phone row is hidden, so its click handler is not reached through this layout.
        rlBuyPhone.setVisibility(View.GONE);
        rlAbout = (RelativeLayout) findViewById(R.id.rl_about);
        rlTopRoot = (RelativeLayout) findViewById(R.id.rl_top_root);
        tvLoginRegist = (TextView) findViewById(R.id.tv_login_regist);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        tvUpdateTime = (TextView) findViewById(R.id.tv_update_time);
        ivLocationBtn = (ImageView) findViewById(R.id.iv_location_btn);
        ivInternetBtn = (ImageView) findViewById(R.id.iv_internet_btn);
        ivPhoneBtn = (ImageView) findViewById(R.id.iv_phone_btn);
        ivApplicationBtn = (ImageView) findViewById(R.id.iv_application_btn);
        ivLocationNoBuy = (ImageView) findViewById(R.id.iv_location_no_buy);
        ivInternetNoBuy = (ImageView) findViewById(R.id.iv_internet_no_buy);
        ivApplicationNoBuy = (ImageView) findViewById(R.id.iv_application_no_buy);
        srlRefresh = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        warningDialog = new AlertDialog(this, AlertDialog.DialogType.TYPE_WARNING);
        srlRefresh.setColorSchemeResources(android.R.color.holo_red_dark, android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark, android.R.color.holo_green_dark);
        warningDialog = new AlertDialog(this, AlertDialog.DialogType.TYPE_WARNING);
        buyDialog = new AlertDialog(this, AlertDialog.DialogType.TYPE_CONFIRM)
                .setMessage(getResources().getString(R.string.expired_please_to_buy));
        forceUpdateDialog = new AlertDialog(this, AlertDialog.DialogType.TYPE_CONFIRM)
                .setMessage(getResources().getString(R.string.fore_update_child_client));
        reloadDialog = new AlertDialog(this, AlertDialog.DialogType.TYPE_CONFIRM)
                .setMessage(getResources().getString(R.string.get_data_failed));
        // The reload dialog cannot be dismissed by back or by an outside tap, so the parent must
        // choose retry or cancel.
        reloadDialog.setCancelConfirmText(getString(R.string.cancel), getString(R.string.retry));
        reloadDialog.setCancelable(false);
        reloadDialog.setCanceledOnTouchOutside(false);
        reLoginDialog = new AlertDialog(this, AlertDialog.DialogType.TYPE_CONFIRM);
        reLoginDialog.setTitle(getString(R.string.warm_tip));
        reLoginDialog.setCancelConfirmText(getString(R.string.cancel), getString(R.string.login));
        reLoginDialog.setMessage(getString(R.string.account_invalid_tip));
        // The relogin dialog likewise forces a choice between logging in and resetting to a new
        // automatic account.
        reLoginDialog.setCancelable(false);
        reLoginDialog.setCanceledOnTouchOutside(false);
    }
}
