/*
 * Builds one equal-width text tab per TabDb label in the bottom bar and selects the first.
 * Selecting a tab gives every tab its normal icon on top, the light icon for the selected one, and
 * replaces the content area with a new instance of that tab's fragment class.
 */
package com.tordarex.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.tab.TabDb;

/**
 * 个人中心：底部的标签来自TabDb，选中的标签显示按下的图标及其页面
 */
public class PersonalCentraMainActivity extends FragmentActivity {
	private LinearLayout tabBar;
	/**
	 * Starts at -1 so that the first selectTab(0) is never skipped.
	 */
	private int curTab = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutResIDByName(this, "activity_personal_centra"));
		tabBar = (LinearLayout) findViewById(ResourceUtil.getIdResIDByName(this, "tab_bar_ll"));
		String[] texts = TabDb.getTabsTxt();
		for (int i = 0; i < texts.length; i++) {
			final int index = i;
			TextView tab = new TextView(this);
			tab.setText(texts[i]);
			tab.setGravity(Gravity.CENTER);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectTab(index);
				}
			});
			// Width 0 with weight 1 splits the bar evenly among the tabs.
			tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		selectTab(0);
	}

	private void selectTab(int index) {
		// Tapping the current tab does nothing, so its fragment isn't rebuilt.
		if (index == curTab) {
			return;
		}
		curTab = index;
		int[] imgs = TabDb.getTabsImg(this);
		int[] lightImgs = TabDb.getTabsImgLight(this);
		// The image arrays must be at least as long as the labels, with entry i matching tab i.
		for (int i = 0; i < imgs.length; i++) {
			((TextView) tabBar.getChildAt(i)).setCompoundDrawablesWithIntrinsicBounds(0,
					i == index ? lightImgs[i] : imgs[i], 0, 0);
		}
		// A fresh fragment is made on each switch, so the previous tab's fragment state is not
		// kept.
		Fragment fragment = Fragment.instantiate(this, TabDb.getFragments()[index].getName());
		getSupportFragmentManager().beginTransaction()
				.replace(ResourceUtil.getIdResIDByName(this, "tab_content_fl"), fragment).commit();
	}
}
