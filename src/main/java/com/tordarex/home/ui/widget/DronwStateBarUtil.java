/*
 * Colors the given activity's status bar from a color resource looked up by name.
 */
package com.tordarex.home.ui.widget;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.pelterel.account.util.ResourceUtil;

/**
 * 设置状态栏颜色
 */
public class DronwStateBarUtil {

	public static void setDronwStateBar(Activity activity) {
		// setStatusBarColor exists only from API 21, so older devices keep the default bar.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = activity.getWindow();
			// setStatusBarColor takes effect only when this flag is set.
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(activity.getResources().getColor(
					ResourceUtil.getColorResIDByName(activity, "jolo_state_bar_color")));
		}
	}
}
