/*
 * Builds the main screen as a ViewPager of HomeFragment, MyMusicFragment and MusicianFragment,
 * with three tab labels that both follow the pager and drive it. Tab taps, HomeFragment's jump
 * callback and a restored index all go through setFragments. Each page change re-marks the tabs
 * and posts MessageEvent "0" on the bus. The current page is saved under Keys.VIEW_PAGER_INDEX and
 * reopened when the fragment is recreated.
 */
package com.alverex.alverex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alverex.alverex.R;
import com.alverex.alverex.activity.PersonalCenterActivity;
import com.alverex.alverex.activity.SearchActivity;
import com.alverex.alverex.adapter.SetJumpListener;
import com.alverex.alverex.constants.Keys;
import com.alverex.alverex.model.MessageEvent;
import com.alverex.alverex.widgets.BusProvider;

/**
 * The main screen: the home, my-music and musicians tabs, with the entries to the personal centre
 * and to search.
 */
public class MainFragment extends Fragment implements SetJumpListener, View.OnClickListener {
    private ViewPager viewPager;
    /**
     * In the same order as the pages, so tab i marks page i.
     */
    private TextView[] tabs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        tabs = new TextView[]{view.findViewById(R.id.tv_tab_home),
                view.findViewById(R.id.tv_tab_mymusic), view.findViewById(R.id.tv_tab_musician)};
        final HomeFragment homeFragment = new HomeFragment();
        // HomeFragment gets this fragment as its jump listener, so it can switch pages through
        // setFragments.
        homeFragment.SetJumpListener(this);
        // FragmentPagerAdapter takes pages from this array by position; the order must match the
        // tabs and the indices used in onClick.
        final Fragment[] pages = {homeFragment, new MyMusicFragment(), new MusicianFragment()};
        viewPager = view.findViewById(R.id.viewPager);
        // A limit equal to the page count keeps the views of all three pages alive.
        viewPager.setOffscreenPageLimit(pages.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markTab(position);
                // closes the musicians tab's filter popup
                BusProvider.getInstance().post(new MessageEvent("0"));
            }
        });
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        view.findViewById(R.id.iv_person).setOnClickListener(this);
        view.findViewById(R.id.iv_search).setOnClickListener(this);
        // A fresh start opens page 0; a restore reopens the saved page, which fires onPageSelected
        // if it is not page 0.
        setFragments(savedInstanceState == null ? 0 : savedInstanceState.getInt(Keys.VIEW_PAGER_INDEX));
        // Called directly because selecting the page already shown fires no onPageSelected, and
        // the first tab would otherwise stay unmarked.
        markTab(viewPager.getCurrentItem());
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreateView reads back.
        outState.putInt(Keys.VIEW_PAGER_INDEX, viewPager.getCurrentItem());
    }

    private void markTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
        }
    }

    @Override
    public void setFragments(int position) {
        // A real page change fires onPageSelected, which updates the tabs and posts the bus event.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onClick(View v) {
        // The indices 0, 1 and 2 match the order of the pages array.
        switch (v.getId()) {
            case R.id.tv_tab_home:
                setFragments(0);
                break;
            case R.id.tv_tab_mymusic:
                setFragments(1);
                break;
            case R.id.tv_tab_musician:
                setFragments(2);
                break;
            case R.id.iv_person:
                startActivity(new Intent(getActivity(), PersonalCenterActivity.class));
                break;
            case R.id.iv_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
        }
    }
}
