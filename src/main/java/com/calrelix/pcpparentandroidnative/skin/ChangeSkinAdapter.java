/*
 * Shows the skin list in a RecyclerView. Each row has two preview images, a name and size label,
 * and an action button whose text, background and progress bar follow the download state held by
 * the shared SkinDownloadManager. The adapter registers as that manager's item-change listener.
 * Each change is posted through a Handler with a 500 ms delay and becomes a single-row rebind,
 * found through the skin-to-position map filled while binding. Taps on the button or either
 * preview go, with the row position, to an outside OnItemClickListener, which decides whether to
 * download or select.
 */
package com.calrelix.pcpparentandroidnative.skin;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrelix.database.entity.DownloadInfo;
import com.calrelix.pcpparentandroidnative.R;
import com.calrelix.pcpparentandroidnative.httpinterface.skin.model.ModelSkin;
import com.calrelix.push.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Item在两个状态中来回切换:Loading/可安装（下载完成，默认）
 * 当点击下载时->显示下载进度
 * 当点击设置时->设置皮肤
 */
public class ChangeSkinAdapter extends RecyclerView.Adapter<SkinViewHolder> implements SkinDownloadManager
        .OnItemChangeListener {
    private static final String TAG = ChangeSkinAdapter.class.getSimpleName();

    private Context mContext;
    private List<ModelSkin> mData;
    private SkinDownloadManager mSkinDownloadManager;
    private OnItemClickListener mOnItemClickListener;
    private Handler mHandler;
    /**
     * Holds the position each skin was last bound at, so onChange can refresh just that row.
     * Lookups rely on ModelSkin's equals and hashCode. The map is cleared whenever data is added,
     * and binding fills it again.
     */
    private HashMap<ModelSkin, Integer> positions = new HashMap<>();

    public ChangeSkinAdapter(Context pContext) {
        mContext = pContext;
        mData = new ArrayList<>();
        mSkinDownloadManager = SkinDownloadManager.getInstance(pContext);
        // The manager keeps a single listener field, so constructing another adapter replaces this
        // one as the receiver of change events.
        mSkinDownloadManager.setOnItemChangeListener(this);
        // This Handler uses the looper of the thread that builds the adapter, so notifyItemChanged
        // runs there rather than on the thread that reports download events.
        mHandler = new Handler();
    }

    public void setOnItemClickListener(OnItemClickListener pOnItemClickListener) {
        mOnItemClickListener = pOnItemClickListener;
    }

    /**
     * Appends instead of replacing. Old positions are dropped because notifyDataSetChanged rebinds
     * the visible rows, and binding records them again.
     */
    public void addData(List<ModelSkin> pData) {
        positions.clear();
        mData.addAll(pData);
        this.notifyDataSetChanged();
    }

    public void addData(ModelSkin pData) {
        positions.clear();
        mData.add(pData);
        this.notifyDataSetChanged();
    }

    /**
     * An out-of-range position, such as -1 or the list size, gives null instead of throwing.
     */
    public ModelSkin getItem(int pPosition) {
        if (mData == null || pPosition < 0 || pPosition >= mData.size()) {
            return null;
        }

        return mData.get(pPosition);
    }

    @Override
    public void onChange(final ModelSkin pModelSkin) {
        // Waits 500 ms before each refresh. A skin not bound since the last addData has no
        // position and is ignored, and so is a position beyond the current count. For example, a
        // skin last bound at 3 in a five-item list refreshes row 3.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Integer pos = positions.get(pModelSkin);
                if (pos != null && pos >= 0 && pos < getItemCount()) {
                    notifyItemChanged(pos);
                }
            }
        }, 500);
    }

    @Override
    public SkinViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_change_skin, parent, false);
        return new SkinViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onBindViewHolder(SkinViewHolder holder, final int position) {
        // The position is recorded before anything else, so later download events can find this
        // row.
        ModelSkin model = mData.get(position);
        positions.put(model, position);

        // The size suffix is added only for a positive size, formatted through the skin_info
        // string; otherwise only the name is shown.
        if (model.size > 0) {
            holder.tvInfo.setText(String.format(mContext.getString(R.string.skin_info),
                    model.name, Util.formatSize(model.size)));
        } else {
            holder.tvInfo.setText(model.name);
        }

        DownloadInfo info = mSkinDownloadManager.getDownloadInfo(model);
        // previewImage must hold at least two entries, since indexes 0 and 1 are read.
        holder.imgPre1.setImageURI(Uri.parse(model.previewImage.get(0)));
        holder.imgPre2.setImageURI(Uri.parse(model.previewImage.get(1)));
        // With no record, the default skin shows selected or setup depending on the stored
        // selection, and every other skin offers download.
        if (info == null) {// 还没有开始下载过,如果是默认的皮肤,是没有进度条的
            holder.mProgressBar.setVisibility(View.INVISIBLE);
            if (mSkinDownloadManager.isSkinDefault(model)) {
                if (mSkinDownloadManager.isSkinSelected(model)) {
                    holder.tvAction.setBackgroundResource(R.drawable.bg_skin_action_default);
                    holder.tvAction.setText(R.string.selected);
                } else {
                    holder.tvAction.setBackgroundResource(R.drawable.bg_skin_action_change);
                    holder.tvAction.setText(R.string.setup);
                }
            } else {
                holder.tvAction.setText(R.string.download);
                holder.tvAction.setBackgroundResource(R.drawable.bg_skin_action_default);
            }
        } else {
            switch (info.getEnumStatus()) {
                case None:
                case Failure:
                    holder.mProgressBar.setVisibility(View.INVISIBLE);
                    holder.tvAction.setText(R.string.download);
                    holder.tvAction.setBackgroundResource(R.drawable.bg_skin_action_default);
                    break;
                case Loading:
                    // Whole-number percentage: 2,500 of 10,000 gives 25. A total of 0 gives 0,
                    // which avoids division by zero, and the result is then kept within 0 to 100.
                    int progress = info.getTotalSize() == 0 ? 0 : info.getCurrentSize() * 100 / info
                            .getTotalSize();
                    if (progress < 0) {
                        progress = 0;
                    } else if (progress > 100) {
                        progress = 100;
                    }
                    holder.tvAction.setBackgroundResource(R.drawable.bg_skin_action_default);
                    holder.mProgressBar.setVisibility(View.VISIBLE);
                    holder.mProgressBar.setProgress(progress);
                    holder.tvAction.setText(R.string.downloading);
                    break;
                // A completed download shows selected or setup the same way the default skin does.
                case Completed:
                    holder.mProgressBar.setVisibility(View.INVISIBLE);
                    if (mSkinDownloadManager.isSkinSelected(model)) {
                        holder.tvAction.setBackgroundResource(R.drawable.bg_skin_action_default);
                        holder.tvAction.setText(R.string.selected);
                    } else {
                        holder.tvAction.setBackgroundResource(R.drawable.bg_skin_action_change);
                        holder.tvAction.setText(R.string.setup);
                    }
                    break;
            }
        }
        // The listener captures the position passed to this bind, so it reports the row index as
        // it was at binding time.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, v);
                }
            }
        };
        holder.tvAction.setOnClickListener(onClickListener);
        holder.imgPre1.setOnClickListener(onClickListener);
        holder.imgPre2.setOnClickListener(onClickListener);
    }

    /**
     * The host implements this to handle taps. The view argument tells which of the three views
     * was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
