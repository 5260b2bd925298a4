/*
 * Prepares a RecyclerView as a plain list in one call: a LinearLayoutManager, which is vertical by
 * default, followed by the adapter.
 */
package com.mj.videoclip.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHelper {

    public static void initRecyclerViewV(Context context, RecyclerView view, RecyclerView.Adapter adapter) {
        // The layout manager is set before the adapter, so the list can lay out items as soon as
        // it has data.
        view.setLayoutManager(new LinearLayoutManager(context));
        view.setAdapter(adapter);
    }
}
