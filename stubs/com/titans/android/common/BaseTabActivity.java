/*
 * Stand-in for the Titans common library's tab activity: the layout from getLayoutId(), or the
 * default titans_tab_activity for 0, a Toolbar as the support action bar, and a ViewPager with a
 * PagerTabStrip showing the pages that addTabs() lists.
 */
package com.titans.android.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTabActivity extends ActionBarActivity implements ViewPager.OnPageChangeListener {
    protected ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        setContentView(layoutId != 0 ? layoutId : R.layout.titans_tab_activity);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        viewPager = (ViewPager) findViewById(R.id.pager);
        addTabs(new ArrayList<TabInfo>());
    }

    protected abstract int getLayoutId();

    public void addTabs(final List<TabInfo> tabList) {
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                TabInfo tab = tabList.get(position);
                return Fragment.instantiate(BaseTabActivity.this, tab.fragmentClass.getName(), tab.args);
            }

            @Override
            public int getCount() {
                return tabList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabList.get(position).title;
            }
        });
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
