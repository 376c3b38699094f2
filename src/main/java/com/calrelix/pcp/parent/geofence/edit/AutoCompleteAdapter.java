/*
 * Supplies the suggestion strings shown in the search box's drop-down, using BaseListAdapter to
 * inflate and bind each row through ItemViewHolder. Its filter does not narrow anything down: for
 * non-empty input it republishes the list last set through refresh, and for empty input it clears
 * that list.
 */
package com.calrelix.pcp.parent.geofence.edit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.calrelix.adpter.BaseListAdapter;
import com.calrelix.pcp.parent.geofence.R;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteAdapter extends BaseListAdapter<String> implements Filterable {
    private Context mContext;

    public AutoCompleteAdapter(Context context) {
        this.mContext = context;

    }

    @Override
    protected View inflateItemView() {
        return LayoutInflater.from(mContext).inflate(R.layout.item_search_complete, null);
    }

    @Override
    protected ViewHolder newHolderInstance() {
        return new ItemViewHolder();
    }

    /**
     * For a non-empty prefix, the current items and count are returned as they stand, so matching
     * depends entirely on the suggestions SearchBusiness loaded.
     */
    private Filter mSearchFilter = new Filter() {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            if (prefix == null || prefix.length() == 0) {
                results.values = new ArrayList<String>();
                results.count = 0;
            } else {
                results.values = getDatas();
                results.count = getCount();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // NOTE: this function is *always* called from the UI thread.
            setDatas((List<String>) results.values);
            // A zero count invalidates the data set, which closes the drop-down instead of showing
            // an empty list.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    };

    @Override
    public Filter getFilter() {
        return mSearchFilter;
    }

    /**
     * Fills each drop-down row's text1 view with the suggestion text.
     */
    private static class ItemViewHolder extends ViewHolder<String> {
        private TextView mTextView;

        @Override
        public void initView(View convertView) {
            mTextView = (TextView) convertView.findViewById(R.id.text1);
        }

        @Override
        public void bind(String item, int position) {
            mTextView.setText(item);
        }
    }
}
