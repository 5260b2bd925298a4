// Small replacement of the outside library BaseRecyclerViewAdapterHelper (com.chad.library, 2.x API),
// which is not available here; written from this project's callers, with only the members they use.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * One item layout (layoutResId) per row, bound by convert(). A tap on a row fires the
 * OnItemClickListener; views registered with BaseViewHolder.addOnClickListener fire the
 * OnItemChildClickListener.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private LoadMoreView loadMoreView;
    private boolean loadMoreEnd;

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<>() : data;
    }

    protected abstract void convert(K helper, T item);

    /** Shows this list (kept, not copied) instead of the current one. */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        loadMoreEnd = false;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public void setData(int index, T data) {
        mData.set(index, data);
        notifyItemChanged(index);
    }

    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mData.size() - position);
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    /**
     * The footer for paging. As in the library, the footer is only shown while a load-more
     * listener pages the list; callers here load everything at once and set none.
     */
    public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    /** Marks that there is nothing more to load (until the next setNewData). */
    public void loadMoreEnd() {
        loadMoreEnd = true;
    }

    public boolean isLoadMoreEnd() {
        return loadMoreEnd;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
        K holder = createBaseViewHolder(view);
        holder.setAdapter(this);
        view.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        convert(holder, getItem(position));
    }

    /** Builds the holder class named as K by the subclass (BaseViewHolder when none is named). */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        Class<?> c = getClass();
        while (c.getSuperclass() != null && c.getSuperclass() != BaseQuickAdapter.class) {
            c = c.getSuperclass();
        }
        Type type = c.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type k = ((ParameterizedType) type).getActualTypeArguments()[1];
            if (k instanceof Class && k != BaseViewHolder.class && BaseViewHolder.class.isAssignableFrom((Class<?>) k)) {
                try {
                    return (K) ((Class<?>) k).getConstructor(View.class).newInstance(view);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create " + k, e);
                }
            }
        }
        return (K) new BaseViewHolder(view);
    }
}
