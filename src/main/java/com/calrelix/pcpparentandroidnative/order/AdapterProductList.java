/*
 * Lists the products for sale in a RecyclerView and hands buy-button taps to a caller-supplied
 * OnItemClickListener. When IS_OPEN_BUY_PHONE is true, two extra rows wrap the products: a buy row
 * at the top and a WeChat row at the bottom. Every position then sits one place after its product
 * index, and getItemCount, getItemViewType, onBindViewHolder and getItem all apply that same
 * shift. The two extra rows use SuborViewHolder, which only shows a centred toast when its button
 * is tapped.
 */
package com.calrelix.pcpparentandroidnative.order;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.httpinterface.product.model.ModelProductInfo;

import java.util.List;

public class AdapterProductList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type ids returned by getItemViewType; getLayoutResourceByViewType maps each id to a row
     * layout.
     */
    private final int TYPE_PRODUCT = 0;
    private final int TYPE_SUBOR_WECHAT = 1;
    private final int TYPE_SUBOR_BUY = 2;
    // 是否显示购买手机位置
    private final boolean IS_OPEN_BUY_PHONE = false;
    private Context mContext;
    private List<ModelProductInfo> mData;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public AdapterProductList(Context pContext) {
        mContext = pContext;
    }

    public void setOnItemClickListener(OnItemClickListener pOnItemClickListener) {
        mOnItemClickListener = pOnItemClickListener;
    }

    public boolean isOpenBuyPhone() {
        return IS_OPEN_BUY_PHONE;
    }

    public void setData(List<ModelProductInfo> pData) {
        mData = pData;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(getLayoutResourceByViewType(viewType), parent, false);
        // Both extra row types share SuborViewHolder; every other type gets ProductViewHolder.
        return (viewType == TYPE_SUBOR_WECHAT || viewType == TYPE_SUBOR_BUY) ? new SuborViewHolder(inflate) : new ProductViewHolder(inflate);
    }

    private int getLayoutResourceByViewType(int viewType) {
        switch (viewType) {
            case TYPE_SUBOR_WECHAT: {
                return R.layout.item_subor_wechat;
            }
            case TYPE_SUBOR_BUY: {
                return R.layout.item_subor_buy;
            }
            case TYPE_PRODUCT:
            default:
                return R.layout.item_product_list;
        }
    }

    @Override
    public int getItemCount() {
        int size = mData == null ? 0 : mData.size();
        // The two extra rows are added on top of the product count. For example, 3 products with
        // the flag on give 5 rows: row 0 is the buy row, row 4 the WeChat row, and rows 1 to 3
        // show products 0 to 2.
        return size + (isOpenBuyPhone() ? 2 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isOpenBuyPhone()) {
            if (position == 0) {
                return TYPE_SUBOR_BUY;
            } else if (position == getItemCount() - 1) {
                return TYPE_SUBOR_WECHAT;
            }
        }
        return TYPE_PRODUCT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_PRODUCT) {
            ProductViewHolder productViewHolder = (ProductViewHolder) holder;
            // Turns the row position into the product index by removing the top row's offset when
            // it is present.
            ModelProductInfo modelProductInfo = mData.get(position - (isOpenBuyPhone() ? 1 : 0));
            productViewHolder.tvItemProductPrice.setText(String.format(mContext.getString(R.string.price_with_yuan), String.valueOf(modelProductInfo.price)));
            productViewHolder.tvItemProductDesc.setText(modelProductInfo.description);
            int failedImage = ProductTypeUtil.getResId(modelProductInfo.payModeId);
            GenericDraweeHierarchy hierarchy = productViewHolder.ivItemProductIcon.getHierarchy();
            hierarchy.setFailureImage(failedImage);
            productViewHolder.ivItemProductIcon.setImageURI(Uri.parse(ProductTypeUtil.getUrl(modelProductInfo.payModeId)));

            // The callback gets the row position, not the product index. Callers should convert it
            // with getItem, which reverses the offset.
            productViewHolder.tvItemProductBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }

    }

    public ModelProductInfo getItem(int position) {
        if (isOpenBuyPhone()) {
            position--;
        }
        // Returns null instead of throwing when there is no data or the shifted position falls
        // outside the list, which includes the two extra rows.
        return mData != null && position >= 0
                && position <= mData.size() - 1 ? mData.get(position) : null;
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView ivItemProductIcon;
        TextView tvItemProductBuy;
        TextView tvItemProductPrice;
        TextView tvItemProductDesc;

        public ProductViewHolder(View itemView) {
            super(itemView);
            ivItemProductIcon = (SimpleDraweeView) itemView.findViewById(R.id.ivItemProductIcon);
            tvItemProductBuy = (TextView) itemView.findViewById(R.id.tvItemProductBuy);
            tvItemProductPrice = (TextView) itemView.findViewById(R.id.tvItemProductPrice);
            tvItemProductDesc = (TextView) itemView.findViewById(R.id.tvItemProductDesc);
        }
    }

    class SuborViewHolder extends RecyclerView.ViewHolder {
        public SuborViewHolder(View itemView) {
            super(itemView);
            View buyButton = itemView.findViewById(R.id.tvItemProductBuy);
            // The view is looked up by id and checked for null, so a layout without a buy button
            // still binds.
            if (buyButton != null) {
                buyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast toast = Toast.makeText(v.getContext(), "请到官网购买", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                });
            }
        }
    }
}
