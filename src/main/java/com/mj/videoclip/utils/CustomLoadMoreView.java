/*
 * Subclass of the list library's LoadMoreView that declares no members of its own.
 */
package com.mj.videoclip.utils;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

public class CustomLoadMoreView extends LoadMoreView {
}
