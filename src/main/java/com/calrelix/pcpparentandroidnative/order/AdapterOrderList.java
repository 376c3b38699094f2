/*
 * Shows the parent's orders in a RecyclerView, one row per order in the order setData received the
 * list, and each row draws its details from the order's first item. It uses OrderViewHolder for
 * the row views and ProductTypeUtil for the icon address and the fallback icon.
 */
package com.calrelix.pcpparentandroidnative.order;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.httpinterface.order.model.ModelOrderInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AdapterOrderList extends RecyclerView.Adapter<OrderViewHolder> {
    private Context mContext;
    private List<ModelOrderInfo> mData;

    public AdapterOrderList(Context pContext) {
        mContext = pContext;
    }

    public void setData(List<ModelOrderInfo> pData) {
        mData = pData;
        notifyDataSetChanged();
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_order_list, parent, false);
        return new OrderViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        // A null list, before setData is called, shows as an empty list instead of failing.
        return mData == null ? 0 : mData.size();
    }


    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        ModelOrderInfo modelOrderInfo = mData.get(position);
        // Only the first entry of orderItem is shown, so each order needs at least one item.
        ModelOrderInfo.OrderItemBean orderItemBean = modelOrderInfo.orderItem.get(0);
        // price goes through Float.valueOf before being formatted into the price_with_yuan
        // template.
        holder.tvItemOrderPrice.setText(String.format(mContext.getString(R.string.price_with_yuan), Float.valueOf(orderItemBean.price)));
        holder.tvItemOrderTime.setText(String.format(mContext.getString(R.string.order_time), dateToString(modelOrderInfo.createTime)));
        holder.tvItemOrderTitle.setText(orderItemBean.proName);
        // The local drawable for the pay mode is shown if loading the remote icon fails.
        int failedImage = ProductTypeUtil.getResId(orderItemBean.payModeId);
        GenericDraweeHierarchy hierarchy = holder.ivItemOrderIcon.getHierarchy();
        hierarchy.setFailureImage(failedImage);
        holder.ivItemOrderIcon.setImageURI(Uri.parse(ProductTypeUtil.getUrl(orderItemBean.payModeId)));
    }

    private String dateToString(long date) {
        // createTime is read as epoch milliseconds and formatted as year/month/day hour:minute.
        // Locale.CHINA affects only the text conventions, while the time zone is the device
        // default.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);
        return simpleDateFormat.format(new Date(date));
    }
}
