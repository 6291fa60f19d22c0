/*
 * Hosts a search box above four result tabs in a ViewPager with a tab strip. Pressing search posts
 * the trimmed keyword as a MessageEvent on the shared bus for the tab fragments to receive. The
 * song tab is kept in a field so that updateAdapter, called through the music-list base class, can
 * refresh it.
 */
package com.alverex.alverex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lzy.widget.tab.PagerSlidingTabStrip;
import com.alverex.alverex.R;
import com.alverex.alverex.fragment.SingsongFragment;
import com.alverex.alverex.fragment.YinyuerenFragment;
import com.alverex.alverex.fragment.YonghuFragment;
import com.alverex.alverex.fragment.YueduiFragment;
import com.alverex.alverex.model.MessageEvent;
import com.alverex.alverex.widgets.BusProvider;

/**
 * Search: a keyword, then four tabs of results (songs, clubs, musicians, users). The keyword goes
 * to the tabs on the bus; a song's "more" opens the song menu.
 */
public class SearchActivity extends BaseMusicListActivity {
    /**
     * Indexed in step with the fragments array built in onCreate.
     */
    private static final String[] TITLES = {"单曲", "乐队", "音乐人", "用户"};
    private EditText etSearch;
    private SingsongFragment singsongFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        etSearch = findViewById(R.id.et_search);
        singsongFragment = SingsongFragment.newInstance();
        final Fragment[] fragments = {singsongFragment, YueduiFragment.newInstance(),
                YinyuerenFragment.newInstance(), YonghuFragment.newInstance()};
        ViewPager viewPager = findViewById(R.id.viewPager);
        // This keeps all four pages alive, so every tab's view exists when a keyword is posted.
        // With the default limit of 1, a tab two pages away may have no view at that moment.
        viewPager.setOffscreenPageLimit(fragments.length);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_search:
                // The keyword is trimmed, so a field holding only spaces posts nothing.
                String keyword = etSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    // the tabs registered on the bus when their views were made
                    BusProvider.getInstance().post(new MessageEvent(keyword));
                }
                break;
        }
    }

    @Override
    public void onMoreClick(int position) {
    }

    @Override
    public void updateAdapter() {
        singsongFragment.updateAdapter();
    }
}
