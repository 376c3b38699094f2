/*
 * Turns push broadcasts into app actions: onReceive accepts only the SEND_MESSAGE action, and
 * handlePush reads the JSON command inside the push. A "message" command becomes a system
 * notification, while a "reload" command triggers a message-center broadcast and, for adverts, an
 * ad sync. For notifications, handleMessage chooses what a tap opens (nothing, a web page, or an
 * app module via getAppActionIntent), and getNotification builds the notification around that
 * PendingIntent.
 */
package com.calrelix.pcpparentandroidnative.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.ads.AdsManager;
import com.calrelix.pcpparentandroidnative.appmanager.activity.ActivityAppManager;
import com.calrelix.pcpparentandroidnative.common.web.WebActivity;
import com.calrelix.pcpparentandroidnative.entry.ActivityMain;
import com.calrelix.pcpparentandroidnative.httpinterface.parentinfo.ParentInfoManager;
import com.calrelix.pcpparentandroidnative.websitemanager.activity.ActivityWebsiteManager;
import com.calrelix.pekallandroidutility.utility.GsonUtils;
import com.calrelix.push.message.PushMessage;
import com.calrelix.push.parent.bean.message.AppActionBodyBean;
import com.calrelix.push.parent.bean.message.LinkActionBodyBean;
import com.calrelix.push.parent.bean.message.MessageBodyBean;
import com.calrelix.push.parent.bean.reload.ReloadBodyBean;
import com.calrelix.push.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class ParentPushReceiver extends BroadcastReceiver {
    private String TAG = ParentPushReceiver.class.getSimpleName();
    /**
     * Starts at a resource id and is used both as the PendingIntent request code and as the
     * notification id, then incremented. If it is N, the first message posts notification N with
     * request code N and the next uses N+1, so under FLAG_UPDATE_CURRENT earlier notifications
     * keep their own tap targets.
     */
    private static int notification_id = R.id.notification;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals("com.calrelix.push.action.SEND_MESSAGE", action)) {
            String message = intent.getStringExtra("param_message");
            handlePush(context, message);
        }
    }

    private void handlePush(Context context, String push) {
        // A push that fails to parse is logged and dropped.
        PushMessage pushMessage = PushMessage.fromJson(push);
        if (pushMessage == null) {
            Util.log(TAG, "push message is null");
            return;
        }
        String cmdMessage = pushMessage.getParams().getMessage();
        // The inner message must be a JSON object with a "cmd" string and a "body" string; an
        // empty message is ignored, and an unknown or missing cmd does nothing.
        if (TextUtils.isEmpty(cmdMessage)) return;

        try {
            JSONObject jsonObject = new JSONObject(cmdMessage);
            if (jsonObject.has("cmd")) {
                String cmd = jsonObject.optString("cmd");
                if (TextUtils.equals(cmd, "message")) {
                    String body = jsonObject.optString("body");
                    handleMessage(context, body);
                } else if (TextUtils.equals(cmd, "reload")) {
                    String body = jsonObject.optString("body");
                    handleReload(context, body);
                }
            }
        } catch (JSONException pE) {
            // Malformed JSON only prints the stack trace; no notification or broadcast is sent.
            pE.printStackTrace();
        }
    }

    private void handleReload(Context context, String pBody) throws JSONException {
        ReloadBodyBean bean = GsonUtils.jsonDeserializer(pBody, ReloadBodyBean.class);
        if (bean != null) {
            // show asks the message center to refresh, and the advert data type also resyncs ads;
            // both can happen for a single reload.
            if (bean.show) {
                sendMessageCenterBroadcast(context);
            }
            if (TextUtils.equals(bean.dataType, "advert")) {
                AdsManager.getInstance(context).syncAds();
            }
        }
    }

    private void handleMessage(Context context, String pBody) throws JSONException {
        MessageBodyBean bean = GsonUtils.jsonDeserializer(pBody, MessageBodyBean.class);
        if (bean != null) {
            if (bean.show) {
                sendMessageCenterBroadcast(context);
            }
            PendingIntent intent = null;
            String action = bean.action;
            // For "no" or an unknown action the PendingIntent stays null, and getNotification
            // later supplies an empty one-shot intent. For "link" and "app" the same body is
            // deserialized again into the action-specific bean to read its param.
            if (TextUtils.equals(action, "no")) {
                // 不做跳转
            } else if (TextUtils.equals(action, "link")) {
                // 启动链接
                LinkActionBodyBean bn = GsonUtils.jsonDeserializer(pBody, LinkActionBodyBean.class);
                if (bn != null) {
                    Intent intentLink = new Intent(context, WebActivity.class);
                    intentLink.putExtra("title", bn.title);
                    intentLink.putExtra("url", bn.param.url);
                    intent = PendingIntent.getActivity(context, notification_id, intentLink, PendingIntent.FLAG_UPDATE_CURRENT);
                }

            } else if (TextUtils.equals(action, "app")) {
                // 启动应用中的模块
                AppActionBodyBean bn = GsonUtils.jsonDeserializer(pBody, AppActionBodyBean.class);
                if (bn != null) {
                    intent = getAppActionIntent(context, bn);
                    // A null intent here means the module opens no screen (for example "upgrade"),
                    // so no notification is posted. If the bean itself failed to parse, the
                    // notification is still shown with the empty intent.
                    if (intent == null) return;
                }
            }
            Notification notification = getNotification(context, bean, intent);
            NotificationManager nm = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Post-increment: this notification uses the same value as the request code above, and
            // the next message gets a fresh one.
            nm.notify(notification_id++, notification);
        }
    }

    private void sendMessageCenterBroadcast(Context context) {
        Intent intent = new Intent("com.calrelix.push.action.MESSAGE_CENTER_NEW");
        context.sendBroadcast(intent);
    }

    private PendingIntent getAppActionIntent(Context pContext, AppActionBodyBean bn) {
        PendingIntent intent = null;
        if (bn == null || bn.param == null) return null;
        // When the parent's info is expired, the app and website modules open ActivityMain instead
        // of their managers, still carrying device_id.
        boolean expired = ParentInfoManager.getInstance().isExpired();
        if (TextUtils.equals(bn.param.module, "app")) {
            Intent moduleIntent = new Intent(pContext, expired ? ActivityMain.class : ActivityAppManager.class);
            moduleIntent.putExtra("device_id", bn.param.deviceId);
            intent = PendingIntent.getActivity(pContext, notification_id, moduleIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        } else if (TextUtils.equals(bn.param.module, "website")) {
            Intent moduleIntent = new Intent(pContext, expired ? ActivityMain.class : ActivityWebsiteManager.class);
            moduleIntent.putExtra("device_id", bn.param.deviceId);
            intent = PendingIntent.getActivity(pContext, notification_id, moduleIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        } else if (TextUtils.equals(bn.param.module, "child")) {
            // For "child", the parent info is refreshed and a BIND_DEVICE broadcast limited to
            // this package is sent as soon as the push arrives, not on tap. The returned one-shot
            // PendingIntent wraps an empty Intent with no target.
            ParentInfoManager.getInstance().updateParentInfo();

            Intent moduleIntent = new Intent("com.calrelix.push.action.BIND_DEVICE");
            moduleIntent.putExtra("device_id", bn.param.deviceId);
            moduleIntent.setPackage(pContext.getPackageName());
            pContext.sendBroadcast(moduleIntent);

            intent = PendingIntent.getActivity(pContext, 0, new Intent(),
                    PendingIntent.FLAG_ONE_SHOT);
        } else if (TextUtils.equals(bn.param.module, "upgrade")) {
        }
        // Any other module, including "upgrade", leaves the result null.
        return intent;
    }


    private Notification getNotification(Context pContext, MessageBodyBean bean, PendingIntent pIntent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(pContext);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setAutoCancel(true);
        builder.setContentText(bean.content);
        builder.setTicker(bean.title);
        builder.setContentTitle(bean.title);
        builder.setDefaults(Notification.DEFAULT_SOUND);
        // Without a tap target, a placeholder one-shot PendingIntent around an empty Intent is
        // set; auto-cancel removes the notification when it is tapped.
        if (pIntent != null) {
            builder.setContentIntent(pIntent);
        } else {
            builder.setContentIntent(PendingIntent.getActivity(pContext, 0, new Intent(),
                    PendingIntent.FLAG_ONE_SHOT));
        }
        return builder.build();
    }
}
