/*
 * Pager adapter that serves fragments from a list in the order they were added: position n shows
 * the n-th fragment added, and the page count is the list size.
 */
package com.ixdazo.meat.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class BottomAdapter extends FragmentPagerAdapter {
    public final List<Fragment> fragments = new ArrayList<>();

    public BottomAdapter(FragmentManager fm) {
        // 1: only the current fragment is resumed
        super(fm, 1);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Appends the fragment at the next position. The adapter sends the pager no change
     * notification.
     */
    public final void add(Fragment fragment) {
        fragments.add(fragment);
    }
}
