/*
 * Shows the user's works in two swipeable tabs, each backed by its own fragment, with a
 * PagerSlidingTabStrip bound to the pager. The back button closes the screen.
 */
package com.alverex.alverex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lzy.widget.tab.PagerSlidingTabStrip;
import com.alverex.alverex.R;
import com.alverex.alverex.fragment.InstockFragment;
import com.alverex.alverex.fragment.NotInstockFragment;

/**
 * My works: the on-sale and not-on-sale tabs.
 */
public class MyWorksActivity extends BasePlayBarActivity {
    /**
     * Indexed in step with the fragments array in onCreate, so both must keep the same order and
     * length.
     */
    private static final String[] TITLES = {"已上架", "未上架"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_works);
        // getItem hands these out by position, so index 0 is the first tab and index 1 the second.
        final Fragment[] fragments = {InstockFragment.newInstance(), NotInstockFragment.newInstance()};
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((PagerSlidingTabStrip) findViewById(R.id.tabs)).setViewPager(viewPager);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }
}
