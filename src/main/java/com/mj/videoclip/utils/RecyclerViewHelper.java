package com.mj.videoclip.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHelper {

    /** 竖直列表。 */
    public static void initRecyclerViewV(Context context, RecyclerView view, RecyclerView.Adapter adapter) {
        view.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        view.setAdapter(adapter);
    }
}
