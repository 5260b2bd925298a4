// Stand-in for the outside library BaseRecyclerViewAdapterHelper (com.chad.library, 2.x API): only the members callers use.
package com.chad.library.adapter.base.loadmore;

/** A paging footer; no caller pages, so the adapter never shows one. */
public abstract class LoadMoreView {
}
