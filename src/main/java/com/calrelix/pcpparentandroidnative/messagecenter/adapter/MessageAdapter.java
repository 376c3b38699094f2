/*
 * Binds message center entries to RecyclerView rows. Each entry's type field is used directly as
 * the view type: a value of 1 inflates the active layout, with a picture and a click that opens
 * the detail URL in WebActivity. Any other value inflates the normal layout with no click action.
 * The list is null until setData is called, and getItemCount reports 0 in that case.
 */
package com.calrelix.pcpparentandroidnative.messagecenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.common.web.WebActivity;
import com.calrelix.pcpparentandroidnative.httpinterface.messagecenter.model.ModelMessageCenter;
import com.calrelix.pekallandroidutility.utility.DateUtil;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {
    /**
     * Holds the caller's list reference as passed to setData, and may be null.
     */
    private List<ModelMessageCenter.ResultBean.ContentListBean> messages;
    private Context context;
    /**
     * Compared against each message's raw type value. Only 1 counts as active.
     */
    private static final int VIEW_TYPE_ACTIVE = 1;


    public MessageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list and rebinds every row. Passing null empties the adapter.
     */
    public void setData(List<ModelMessageCenter.ResultBean.ContentListBean> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(LayoutInflater.from(context).inflate(getItemResourceByViewType(viewType), parent, false), viewType);
    }

    /**
     * Example: viewType 1 gives item_message_active, while 0, 2 or any other value gives
     * item_message_normal.
     */
    private int getItemResourceByViewType(int viewType) {
        int id;
        switch (viewType) {
            case VIEW_TYPE_ACTIVE:
                id = R.layout.item_message_active;
                break;

            default:
                id = R.layout.item_message_normal;
                break;
        }

        return id;
    }

    @Override
    public int getItemViewType(int position) {
        // Only called for positions below getItemCount, so messages is non-null here.
        return messages.get(position).type;
    }

    @Override
    public int getItemCount() {
        return messages != null ? messages.size() : 0;
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        holder.bindData(messages.get(position));
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvContent;
        private TextView tvUpdateTime;
        private SimpleDraweeView sdvActivePicture;
        private View parent;
        private int viewType;

        /**
         * The view type is fixed per holder. Only active holders look up the picture view, so
         * sdvActivePicture stays null in normal holders.
         */
        public MessageViewHolder(View parent, int viewType) {
            super(parent);
            this.parent = parent;
            this.viewType = viewType;
            tvTitle = (TextView) parent.findViewById(R.id.tv_title);
            tvContent = (TextView) parent.findViewById(R.id.tv_content);
            tvUpdateTime = (TextView) parent.findViewById(R.id.tv_update_time);
            if (viewType == VIEW_TYPE_ACTIVE) {
                sdvActivePicture = (SimpleDraweeView) parent.findViewById(R.id.sdv_active_picture);
            }
        }

        public void bindData(final ModelMessageCenter.ResultBean.ContentListBean message) {
            setTextView(tvTitle, message.title);
            setTextView(tvContent, message.content);
            // createTime goes through DateUtil for display, and an empty result shows as blank
            // text.
            setTextView(tvUpdateTime, DateUtil.getyyyyMMddHHmm(message.createTime));

            if (viewType == VIEW_TYPE_ACTIVE) {
                // A null picUrl skips loading an image.
                if (message.picUrl != null) {
                    sdvActivePicture.setImageURI(message.picUrl);
                }

                // The listener captures this row's message, so a click opens that message's title
                // and detailUrl in WebActivity.
                parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("title", message.title);
                        intent.putExtra("url", message.detailUrl);
                        context.startActivity(intent);
                    }
                });
            } else {
                // Normal rows get no click action.
                parent.setOnClickListener(null);
            }
        }

        /**
         * Null or empty text is set as "" instead of being skipped, so a recycled row never keeps
         * the previous message's text.
         */
        private void setTextView(TextView view, String str) {
            if (TextUtils.isEmpty(str)) {
                view.setText("");
            } else {
                view.setText(str);
            }
        }
    }
}
