/*
 * Runs the order, product, coupon and mall screens against the test server. Each test starts from
 * a freshly registered phone account, so the stub's orders and coupons belong to that test alone.
 * Tests drive the screens with clicks, wait with TestServer.idleUntil for the state the screen
 * should reach, and check the server side through /stub calls, where serverOrders reads the
 * current account's orders. Dialogs and toasts are read through Robolectric shadows, and the
 * helpers look only at the latest one. The WeChat-installed flag is global: one test sets it and
 * clears it again in finally.
 */
package com.calrelix.pcpparentandroidnative.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.httpinterface.order.http.HttpOrder;
import com.calrelix.pcpparentandroidnative.httpinterface.order.model.ModelCreateOrder;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.ParentInfoManager;
import com.calrelix.pcpparentandroidnative.httpinterface.product.model.ModelProductInfo;
import com.calrelix.pcpparentandroidnative.httpinterface.share.model.ModelShare;
import com.calrelix.testsupport.HttpAnswer;
import com.calrelix.testsupport.ParentAccount;
import com.calrelix.testsupport.ServerTest;
import com.calrelix.testsupport.TestServer;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.telvavo.pcp.parent.wxapi.WXPayEntryActivity;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest extends ServerTest {
    /**
     * The current test's account; serverOrders asks the stub for this account's orders only.
     */
    private String phone;

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void logIn() throws Exception {
        // A new phone number for every test keeps the orders and coupons of one test out of the
        // next.
        phone = ParentAccount.newPhone();
        ParentAccount.registerPhone(phone, "secret1");
        ParentAccount.logInWithPhone(phone, "secret1");
        // the cache holds whichever account an earlier test used
        ParentInfoManager.getInstance().mModelParentInfo = null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int itemCount(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.rvList)).getAdapter().getItemCount();
    }

    /**
     * Turns checked exceptions into AssertionError, so the helper can be called with no throws
     * clause, as it is inside the idleUntil conditions.
     */
    private JSONArray serverOrders() {
        try {
            return new JSONArray(TestServer.call("GET", "/stub/orders", "account", phone));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns null when there is no dialog, when it is hidden or when it has no title view.
     * Comparing a string with null through equals gives false, so the idleUntil condition needs no
     * null check.
     */
    private static String latestDialogTitle() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView title = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.title);
        return title == null ? null : title.getText().toString();
    }

    /**
     * Only the latest toast counts: a matching toast followed by another one reads as false.
     */
    private static boolean toastIs(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOrderListShowsThePaidOrdersTheServerHolds() throws Exception {
        ModelProductInfo product = new ModelProductInfo();
        product.id = "p2";
        HttpAnswer<ModelCreateOrder> made = new HttpAnswer<>(ModelCreateOrder.class);
        new HttpOrder().createWechatOrder(product, made);
        // Marks the new order paid directly at the stub, so the list gets a paid order without
        // going through any payment SDK.
        TestServer.call("POST", "/stub/pay", "orderNo", made.awaitResult().orderNo);

        ActivityOrderList a = Robolectric.setupActivity(ActivityOrderList.class);
        // Waits for both the row and a non-empty pay-info text, since the two are filled
        // separately.
        TestServer.idleUntil(() -> itemCount(a) == 1 && !text(a, R.id.tvPayInfo).isEmpty());
        assertTrue(text(a, R.id.tvPayInfo).startsWith(a.getString(R.string.expiration_time)));
        RecyclerView list = (RecyclerView) a.findViewById(R.id.rvList);
        // Binds position 0 into a new holder by hand instead of reading a laid-out child, so the
        // title check does not depend on layout.
        OrderViewHolder row = (OrderViewHolder) list.getAdapter().onCreateViewHolder(list, 0);
        list.getAdapter().onBindViewHolder(row, 0);
        assertEquals("180 days", row.tvItemOrderTitle.getText().toString());
    }

    @Test
    public void buyingMakesAnOrderAndTheUnpaidAnswerLeavesTheAccountUnpaid() throws Exception {
        ActivityProductList a = Robolectric.setupActivity(ActivityProductList.class);
        TestServer.idleUntil(() -> itemCount(a) == 3);
        // A null view and position 0 buy the first of the three products.
        a.onItemClick(null, 0);
        // The WeChat-installed flag is off here, so the pay step ends with the pay_not_exist
        // toast. By then the order already exists at the server.
        TestServer.idleUntil(() -> toastIs(a.getString(R.string.pay_not_exist)));
        JSONArray orders = serverOrders();
        assertEquals(1, orders.length());
        assertEquals(1, orders.getJSONObject(0).getInt("payStatus"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void aWechatSuccessCountsOnlyOnceTheServerHasThePayment() throws Exception {
        // Set before the screen is built, so the buy path goes on to the payment step instead of
        // stopping at the pay_not_exist toast.
        WXAPIFactory.setWXAppInstalled(true);
        try {
            ActivityProductList a = Robolectric.setupActivity(ActivityProductList.class);
            TestServer.idleUntil(() -> itemCount(a) == 3);
            a.onItemClick(null, 0);
            // Waits until the order exists and the progress dialog has closed, so the answer sent
            // next arrives at a screen that is idle.
            TestServer.idleUntil(() -> serverOrders().length() == 1 && !ShadowDialog.getLatestDialog().isShowing());

            // WeChat's answer "paid" comes back through the pay entry activity
            Intent answer = new Intent().putExtra(BaseResp.KEY_COMMAND_TYPE, 5).putExtra(BaseResp.KEY_ERR_CODE, 0);
            // Building the entry activity with the answer intent is what triggers the result
            // dialog on the product screen.
            Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
            // The result dialog appears, yet the screen stays open, because the server does not
            // record the payment yet.
            TestServer.idleUntil(() -> a.getString(R.string.order_result).equals(latestDialogTitle()));
            assertFalse(a.isFinishing());

            // once the payment provider has confirmed it, refresh finds the order paid
            TestServer.call("POST", "/stub/pay", "orderNo", serverOrders().getJSONObject(0).getString("orderNo"));
            // Confirming the dialog checks the order again; now that the stub holds the payment,
            // the screen finishes with RESULT_OK.
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
            TestServer.idleUntil(a::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        } finally {
            WXAPIFactory.setWXAppInstalled(false);
        }
    }

    @Test
    public void aCouponMadeGoodExtendsTheExpiryAndAnUnknownOneIsRefused() throws Exception {
        // Deriving the code from the phone number keeps the coupon unique to this test's account.
        String code = "C" + phone;
        TestServer.call("POST", "/stub/coupon", "code", code, "days", "30");
        ActivitySuborProductList a = Robolectric.setupActivity(ActivitySuborProductList.class);
        TestServer.idleUntil(() -> ParentInfoManager.getInstance().mModelParentInfo != null);
        // A fresh account shows the already-expired text before any coupon is used.
        assertEquals(a.getString(R.string.already_expiration_subor), text(a, R.id.tvPayInfo));
        a.findViewById(R.id.btnCoupon).performClick();
        EditText coupon = (EditText) a.findViewById(R.id.etCoupon);

        coupon.setText("NOSUCHCODE");
        a.findViewById(R.id.btnExchange).performClick();
        // This toast text is a literal rather than a string resource.
        TestServer.idleUntil(() -> toastIs("invalid coupon code"));

        coupon.setText(code);
        a.findViewById(R.id.btnExchange).performClick();
        // A valid coupon changes the pay info to the expiry text, which shows that the coupon's
        // days reached the account.
        TestServer.idleUntil(() -> text(a, R.id.tvPayInfo).startsWith(a.getString(R.string.expiration_time_no_pay_subor)));
    }

    @Test
    public void leavingTheOrderScreensBeforeTheirCallsFailShowsNoDialogAndKeepsNoListener() throws Exception {
        // The controllers are built but not created yet, so create() below runs while the server
        // is unreachable.
        ActivityController<?>[] screens = {Robolectric.buildActivity(ActivityOrderList.class), Robolectric.buildActivity(ActivityProductList.class)};
        TestServer.unreachable(() -> { for (ActivityController<?> c : screens) c.create(); }); // the phone is offline
        for (ActivityController<?> c : screens) {
            // Finishes and destroys each screen before its failing calls have come back.
            c.get().finish();
            c.destroy();
        }
        // Waits for those failed calls to finish, so their callbacks have already run against the
        // destroyed screens when the checks below look for dialogs and subscribers.
        awaitServerCalls();
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(ModelShare.class)); // no share presenter stays on the bus
    }

    @Test
    public void theMallOpensTheShopAddress() {
        ActivitySuborProductList a = Robolectric.setupActivity(ActivitySuborProductList.class);
        // The mall button is only pressed once the parent info has loaded.
        TestServer.idleUntil(() -> ParentInfoManager.getInstance().mModelParentInfo != null);
        a.findViewById(R.id.btnOpenSuborMall).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // Builds the shop screen from the intent the button started, then checks the address its
        // web view loaded.
        ActivitySuborYouzan mall = Robolectric.buildActivity(ActivitySuborYouzan.class, next).setup().get();
        assertEquals("https://shop19379138.youzan.com",
                shadowOf((WebView) mall.findViewById(R.id.wvMall)).getLastLoadedUrl());
    }

    @Test
    public void sharingWithoutTheAppShowsTheCodesOwnMessage() {
        ActivityProductList a = Robolectric.setupActivity(ActivityProductList.class);
        // The WeChat-installed flag is off, so each share button only toasts its own hint and
        // starts no share.
        a.findViewById(R.id.tvShareWechat).performClick();
        assertTrue(toastIs(a.getString(R.string.wei_xin_hint)));
        a.findViewById(R.id.tvShareQQ).performClick();
        assertTrue(toastIs(a.getString(R.string.qq_hint)));
    }
}
