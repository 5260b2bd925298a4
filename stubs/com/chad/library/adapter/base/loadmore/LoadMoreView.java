// Small replacement of the outside library BaseRecyclerViewAdapterHelper (com.chad.library, 2.x API),
// which is not available here; written from this project's callers, with only the members they use.
package com.chad.library.adapter.base.loadmore;

/** Describes a paging footer: its layout and the ids of its loading / failed / end views. */
public abstract class LoadMoreView {
    protected abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
