/*
 * Caches the icon, title, time and price views of one order row so AdapterOrderList can fill them
 * without repeated lookups.
 */
package com.calrelix.pcpparentandroidnative.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calrelix.pcpparentandroidnative.R;

class OrderViewHolder extends RecyclerView.ViewHolder {
    SimpleDraweeView ivItemOrderIcon;
    TextView tvItemOrderTitle;
    TextView tvItemOrderTime;
    TextView tvItemOrderPrice;
    public OrderViewHolder(View itemView) {
        super(itemView);
        ivItemOrderIcon = (SimpleDraweeView) itemView.findViewById(R.id.ivItemOrderIcon);
        tvItemOrderTitle = (TextView) itemView.findViewById(R.id.tvItemOrderTitle);
        tvItemOrderTime = (TextView) itemView.findViewById(R.id.tvItemOrderTime);
        tvItemOrderPrice = (TextView) itemView.findViewById(R.id.tvItemOrderPrice);
    }
}
