/*
 * ViewPager2 adapter over a fixed list of fragment instances supplied by the caller; the page
 * count is the list size, and position selects the fragment.
 */
package com.mj.videoclip.main.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class MyFragmentStateAdapter extends FragmentStateAdapter {
    private final List<Fragment> list;

    public MyFragmentStateAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, List<Fragment> list) {
        super(fragmentManager, lifecycle);
        this.list = list;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance rather than a new one, so each position yields the same
        // fragment object every time it is asked.
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
