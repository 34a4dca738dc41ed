/*
 * Supplies the pages of a fragment pager: one ShopsFragment per entry of mTitls, each built in the
 * constructor with its title in its arguments, and the tab title and fragment for a position both
 * read the same index.
 */
package com.velrimex.smartdoor.kehu.index.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velrimex.smartdoor.kehu.index.fragment.ShopsFragment;

import java.util.ArrayList;
import java.util.List;

public class ShopsAdapter extends FragmentPagerAdapter {

    /**
     * Order here sets page order, and the array length sets the page count, since the constructor
     * builds one fragment per title.
     */
    private String[] mTitls = new String[]{"热销", "车辆定位", "家庭安全", "休闲视频", "生鲜市场"};
    private List<ShopsFragment> fragments = new ArrayList<>();

    public ShopsAdapter(FragmentManager fm) {
        super(fm);
        for (String mTitle : mTitls) {
            fragments.add(creatShopsFragment(mTitle));
        }
    }

    private ShopsFragment creatShopsFragment(String mTitle) {
        ShopsFragment shopsFragment = new ShopsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mTitle", mTitle);
        shopsFragment.setArguments(bundle);
        return shopsFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitls[position];
    }

    @Override
    public ShopsFragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
