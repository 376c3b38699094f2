/*
 * Keeps an in-memory copy of the ad records stored in the local database and picks the currently
 * active splash or home ad from it. syncAds fetches the ad list over HTTP and parses it with Gson.
 * syncDB then replaces the table and the cached list on a background thread, and posts to the main
 * thread to prefetch the chosen ads' pictures through Fresco. A single shared instance holds one
 * Context and one main-looper Handler used by all of these calls.
 */
package com.calrelix.pcpparentandroidnative.ads;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.calrelix.database.entity.ModelAd;
import com.calrelix.database.entity.ModelAdDao;
import com.calrelix.database.helper.DataBaseOpenHelper;
import com.calrelix.pcpparentandroidnative.httpinterface.ads.http.HttpAds;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;
import com.calrelix.pekallandroidutility.utility.ScreenResolution;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class AdsManager {
    private static final String TAG = AdsManager.class.getSimpleName();

    public static final double ADVERT_PIC_RATE = 1.14;

    private static final String POSITION_SPLASH = "s";
    private static final String POSITION_DIALOG = "p";

    private Context mContext;
    private List<ModelAd> mList;
    /**
     * Bound to the main looper, so the picture-caching runnables run on the UI thread, where the
     * drawee views are created.
     */
    private Handler mHandler;

    private AdsManager(Context pContext) {
        mContext = pContext;
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static AdsManager mInstance;

    /**
     * The context passed on the first call is kept for the life of the instance; contexts passed
     * on later calls are ignored.
     */
    public static AdsManager getInstance(Context pContext) {
        synchronized (AdsManager.class) {
            if (mInstance == null) {
                mInstance = new AdsManager(pContext);
            }
            return mInstance;
        }
    }

    @NonNull
    public List<ModelAd> getAdsList() {
        // The database is read only while the cache is null, so later calls return the same list
        // until syncDB replaces it.
        if (mList == null) {
            mList = DataBaseOpenHelper.getInstances(mContext).getSession().getModelAdDao().loadAll();
        }
        // Callers always get a list, never null, even when the table read yields nothing.
        if (mList == null) {
            mList = new ArrayList<ModelAd>();
        }
        return mList;
    }

    public ModelAd getSplashAdvert() {
        ModelAd result = null;
        // Returns the first ad in list order with status 1, the splash position code and a
        // begin-to-end window that includes now. Both bounds are inclusive: with begin 1000 and
        // end 2000, a now of 2000 still matches.
        long now = System.currentTimeMillis();
        for (ModelAd ad : getAdsList()) {
            if (ad.getStatus() == 1
                    && POSITION_SPLASH.equals(ad.getPosition())
                    && ad.getBeginTime() <= now && ad.getEndTime() >= now) {
                result = ad;
                break;
            }
        }
        return result;
    }


    /**
     * 获取主界面的广告.
     */
    public ModelAd getHomeAdvert() {
        ModelAd result = null;
        long now = System.currentTimeMillis();
        // Uses the same selection rule as the splash lookup, but matches the dialog position code.
        for (ModelAd ad : getAdsList()) {
            if (ad.getStatus() == 1
                    && POSITION_DIALOG.equals(ad.getPosition())
                    && ad.getBeginTime() <= now && ad.getEndTime() >= now) {
                result = ad;
                break;
            }
        }
        return result;
    }

    public void syncAds() {
        HttpAds http = new HttpAds();
        final HttpInterfaceResponseHandler<String> handler = new HttpInterfaceResponseHandler<String>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                // Only fields marked with the Expose annotation are read from the response.
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                try {
                    // A parse error is caught and printed, so the stored ads and the cached list
                    // stay as they were.
                    List<ModelAd> list = gson.fromJson(responseBody, new TypeToken<List<ModelAd>>() {
                    }.getType());
                    syncDB(list);
                } catch (Exception pE) {
                    pE.printStackTrace();
                }
            }

            // A failed request does nothing, so the previously stored ads remain in use.
            @Override
            public void onFailure(int pStatusCode, Header[] pHeaders, HttpModelBase pResponseBody, Throwable pError) {
            }

            @Override
            public Class<String> getClassObj() {
                return String.class;
            }
        };
        http.getAdsList(handler);
    }

    private void syncDB(final List<ModelAd> list) {
        // A null or empty response keeps the old ads instead of clearing the table.
        if (list == null || list.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                ModelAdDao dao = DataBaseOpenHelper.getInstances(mContext).getSession().getModelAdDao();
                // The table is cleared before the insert, so it holds exactly the new list. mList
                // is swapped before the insert finishes, so the getters see the new ads even while
                // the write is still running.
                dao.deleteAll();
                mList = list;
                dao.insertInTx(list);
                // 广告列表更新后重新缓存广告图片
                cacheSplashAdPic();
                cacheHomeAdPic();
            }
        }).start();
    }

    private void cacheSplashAdPic() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread after the post, so the lookup sees the list that syncDB
                // just assigned.
                ModelAd ad = getSplashAdvert();
                if (ad != null && !TextUtils.isEmpty(ad.getPicUrl())) {
                    cacheAd(ad);
                }
            }
        });
    }

    public void cacheHomeAdPic() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ModelAd ad = getHomeAdvert();
                if (ad != null && !TextUtils.isEmpty(ad.getPicUrl())) {
                    cacheAd(ad);
                }
            }
        });
    }

    private void cacheAd(ModelAd pAd) {
        final SimpleDraweeView view;
        String coverUrl;
        // The view is never added to a layout. Setting the controller and calling
        // onFinishTemporaryDetach attaches it, which makes Fresco fetch the image into its cache.
        view = new SimpleDraweeView(mContext);
        coverUrl = pAd.getPicUrl();
        ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                // Once the final image arrives, the view is detached again, and the same happens
                // in onFailure below.
                view.onStartTemporaryDetach();
                if (imageInfo != null) {
                    QualityInfo qualityInfo = imageInfo.getQualityInfo();
                    // Logs the decoded size and quality flags for the downloaded picture.
                    Log.d(TAG, "Size " + imageInfo.getWidth() + "; " + imageInfo.getHeight() + "; quality " + qualityInfo.getQuality() + "; " + qualityInfo.isOfGoodEnoughQuality() + "; " + qualityInfo.isOfFullQuality());
                }
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                Log.d(TAG, "Intermediate image received");
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                Log.e(TAG, "Error loading " + throwable.getMessage());
                view.onStartTemporaryDetach();
            }
        };
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setUri(Uri.parse(coverUrl))
                .build();
        // Sizes the hidden view to the full screen resolution.
        Pair<Integer, Integer> windowSize = ScreenResolution.getResolution(mContext);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(windowSize.first, windowSize.second);
        view.setLayoutParams(lp);
        view.setController(controller);
        // Triggers the image request, so it must come after setController.
        view.onFinishTemporaryDetach();
        Log.d(TAG, "begin cache ad");
    }
}
