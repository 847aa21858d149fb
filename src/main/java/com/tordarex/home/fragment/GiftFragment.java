/*
 * Gift page with two swipeable pages, the gift listing and my gifts, plus two tab TextViews that
 * track the pager. A tab click moves the pager, and a page change repaints the tab backgrounds.
 * The adapter runs on the parent's FragmentManager, so the pages outlive this view, and
 * onDestroyView removes them itself when this fragment is being removed. instantiateItem records
 * each page in pages so that removal can find it.
 */
package com.tordarex.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;

/**
 * 礼包页: 礼包列表和我的礼包两页, 点上方标签切换
 */
public class GiftFragment extends Fragment implements View.OnClickListener {
	private ViewPager giftVp;
	private TextView[] tabs;
	/**
	 * Index 0 is the listing and index 1 is my gifts; an entry stays null until the pager
	 * instantiates that page.
	 */
	private Fragment[] pages = new Fragment[2];

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(ResourceUtil.getLayoutResIDByName(getActivity(), "gift_fragment"), container, false);
		giftVp = (ViewPager) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "gift_vp"));
		tabs = new TextView[] {
				(TextView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "gift_tab_list_tv")),
				(TextView) view.findViewById(ResourceUtil.getIdResIDByName(getActivity(), "gift_tab_mine_tv")) };
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		// support-v4 r7 没有子FragmentManager, 两页加在Activity的FragmentManager里(容器是giftVp)
		giftVp.setAdapter(new FragmentPagerAdapter(getFragmentManager()) {
			@Override
			public int getCount() {
				// Must match the sizes of tabs and pages, both of which are 2.
				return 2;
			}

			@Override
			public Fragment getItem(int position) {
				return position == 0 ? new GiftListingFragment() : new MyGiftFragment();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Keeps what super returns, which may be a fragment FragmentPagerAdapter
				// reattached from the manager rather than a fresh getItem result, so pages holds
				// the fragment actually shown.
				return pages[position] = (Fragment) super.instantiateItem(container, position);
			}
		});
		giftVp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		// Highlights the first tab at start, because onPageSelected does not fire for the initial
		// page.
		selectTab(0);
		return view;
	}

	/** 两页不随本页移除(切到别的标签), 在这里移除, 再进来时重新创建 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// When only the view goes and the fragment stays, the pages are kept so the pager can
		// reattach them.
		if (!isRemoving()) {
			return;
		}
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		for (Fragment page : pages) {
			if (page != null) {
				ft.remove(page);
			}
		}
		// Allows state loss because this can run after the activity has saved its state.
		ft.commitAllowingStateLoss();
	}

	private void selectTab(int position) {
		for (int i = 0; i < tabs.length; i++) {
			// Opaque light gray marks the selected tab; 0 makes every other tab transparent.
			tabs[i].setBackgroundColor(i == position ? 0xFFDDDDDD : 0);
		}
	}

	@Override
	public void onClick(View v) {
		// Any view other than the first tab selects page 1.
		giftVp.setCurrentItem(v == tabs[0] ? 0 : 1);
	}
}
