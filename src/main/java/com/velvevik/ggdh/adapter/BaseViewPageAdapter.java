/*
 * Supplies a ViewPager with fragments and page titles taken by index from two lists given by the
 * caller. The lists are stored as given, so later changes to them are seen by the adapter.
 */
package com.velvevik.ggdh.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class BaseViewPageAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragmentList;
    private List<String> mTitles;

    public BaseViewPageAdapter(FragmentManager fm, List<Fragment> mFragmentList,List<String> titles) {
        super(fm);
        this.mFragmentList = mFragmentList;
        this.mTitles=titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list alone, so mTitles needs at least as many
        // entries or getPageTitle throws IndexOutOfBoundsException.
        return mFragmentList.size();
    }
}
