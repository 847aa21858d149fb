/*
 * Supplies four parallel arrays that describe a tab bar: labels, normal icons, pressed icons and
 * the fragment class for each tab. Index i in every array refers to the same tab, so when a tab is
 * added or moved, the order must stay aligned across all four methods.
 */
package com.tordarex.home.tab;

import android.content.Context;

import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.fragment.AskQuestionFragment;
import com.tordarex.home.fragment.GiftFragment;
import com.tordarex.home.fragment.PersonalCentraFragment;
import com.tordarex.home.fragment.StrategyFragment;

public class TabDb {
	public static String[] getTabsTxt() {
		String[] tabs = { "个人中心", "礼包", "攻略", "帮助" };
		return tabs;

	}

	/**
	 * Icon IDs are looked up by drawable name at runtime through the context, so a renamed
	 * drawable is not caught at compile time.
	 */
	public static int[] getTabsImg(Context mContext) {
		int[] ids = {
				ResourceUtil.getDrawableResIDByName(mContext,
						"menu_personalcenter"),
				ResourceUtil.getDrawableResIDByName(mContext, "menu_gift"),
				ResourceUtil.getDrawableResIDByName(mContext, "menu_raiders"),
				ResourceUtil.getDrawableResIDByName(mContext, "menu_helps") };
		return ids;
	}

	public static int[] getTabsImgLight(Context mContext) {
		int[] ids = {
				ResourceUtil.getDrawableResIDByName(mContext,
						"menu_personalcenter_press"),
				ResourceUtil.getDrawableResIDByName(mContext, "menu_gift_press"),
				ResourceUtil.getDrawableResIDByName(mContext,
						"menu_raiders_press"),
				ResourceUtil.getDrawableResIDByName(mContext,
						"menu_helps_press") };
		return ids;
	}

	public static Class[] getFragments() {
		Class[] clz = { PersonalCentraFragment.class, GiftFragment.class,
				StrategyFragment.class, AskQuestionFragment.class };
		return clz;
	}

}
