// Stand-in for the outside library BaseRecyclerViewAdapterHelper (com.chad.library, 2.x API): only the members callers use.
package com.chad.library.adapter.base.loadmore;

/** A paging footer: its layout and the ids of its loading / failed / end views. */
public abstract class LoadMoreView {
    protected abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
