/*
 * Shows the message list in a RecyclerView, with pull-to-refresh and an empty-state view. bindData
 * creates the adapter and starts the first load. Each swipe calls getMessage again. Every response
 * path, success or failure, stops the spinner and calls refreshUI, which shows either the list or
 * the empty view depending on the adapter's item count.
 */
package com.calrelix.pcpparentandroidnative.messagecenter;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.common.base.ActivityToolBarBase;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpInterfaceResponseHandler;
import com.calrelix.pcpparentandroidnative.httpinterface.base.HttpModelBase;
import com.calrelix.pcpparentandroidnative.httpinterface.messagecenter.http.HttpMessageCenter;
import com.calrelix.pcpparentandroidnative.httpinterface.messagecenter.model.ModelMessageCenter;
import com.calrelix.pcpparentandroidnative.messagecenter.adapter.MessageAdapter;

import cz.msebera.android.httpclient.Header;

public class ActivityMessageCenter extends ActivityToolBarBase implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView rvMessageList;
    private MessageAdapter messageAdapter;
    private SwipeRefreshLayout srlRefresh;
    private View tvEmpty;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected boolean isStatusTransparent() {
        return true;
    }

    /**
     * The views found here are used later by initListeners, bindData and refreshUI, so they must
     * be assigned before those run.
     */
    @Override
    public void initView() {
        rvMessageList = (RecyclerView) findViewById(R.id.rv_message_list);
        srlRefresh = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        srlRefresh.setColorSchemeResources(android.R.color.holo_red_dark, android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark, android.R.color.holo_green_dark);
        rvMessageList.setLayoutManager(new LinearLayoutManager(this));
        tvEmpty = findViewById(R.id.tvEmpty);
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initListeners() {
        srlRefresh.setOnRefreshListener(this);
    }

    @Override
    public void bindData() {
        // The adapter exists before any request starts, so refreshUI can always read its item
        // count.
        messageAdapter = new MessageAdapter(this);
        rvMessageList.setAdapter(messageAdapter);
        // The spinner is switched on and the first fetch started inside a posted Runnable, so both
        // run after the view has been attached rather than during setup.
        srlRefresh.post(new Runnable() {
            @Override
            public void run() {
                srlRefresh.setRefreshing(true);
                getMessage();
            }
        });
    }

    /**
     * Each call builds a fresh HttpMessageCenter, and the handler is tied to this activity's
     * adapter and views.
     */
    private void getMessage() {
        HttpMessageCenter httpMessageCenter = new HttpMessageCenter();
        httpMessageCenter.get(new HttpInterfaceResponseHandler() {
            @Override
            public void onSuccess(int pStatusCode, Header[] pHeaders, Object pResponseBody) {
                // If the body is not a ModelMessageCenter, or its result is null, the adapter
                // keeps its previous list. A refresh that returns nothing usable leaves the old
                // messages shown.
                if (pResponseBody != null && pResponseBody instanceof ModelMessageCenter) {
                    ModelMessageCenter modelMessageCenter = (ModelMessageCenter) pResponseBody;
                    if (modelMessageCenter != null && modelMessageCenter.result != null) {
                        messageAdapter.setData(modelMessageCenter.result.contentList);
                    }
                }
                // Stopping the spinner and updating visibility happen on success whether or not
                // data was applied.
                srlRefresh.setRefreshing(false);
                refreshUI();
            }

            @Override
            public void onFailure(int pStatusCode, Header[] pHeaders, HttpModelBase pResponseBody, Throwable pError) {
                // A failed request keeps whatever list the adapter already holds, so earlier
                // messages stay visible.
                srlRefresh.setRefreshing(false);
                refreshUI();

            }

            // Gives the handler ModelMessageCenter.class, the type the onSuccess check expects for
            // the body.
            @Override
            public Class getClassObj() {
                return ModelMessageCenter.class;
            }
        });
    }

    @Override
    protected String getToolBarTitle() {
        return getResources().getString(R.string.message_center);
    }

    /**
     * Called by the SwipeRefreshLayout on a user swipe, which already shows the spinner itself, so
     * this only starts the fetch.
     */
    @Override
    public void onRefresh() {
        getMessage();
    }

    /**
     * With 0 items, tvEmpty becomes VISIBLE and the list INVISIBLE. With 3 items, it is the other
     * way round. INVISIBLE keeps each view's layout space.
     */
    private void refreshUI(){
        boolean hasMessage = messageAdapter.getItemCount() > 0;
        tvEmpty.setVisibility(hasMessage ? View.INVISIBLE: View.VISIBLE);
        rvMessageList.setVisibility(hasMessage ? View.VISIBLE : View.INVISIBLE);
    }
}
