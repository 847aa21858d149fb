package com.pelterel.account.actionBar;

import android.app.Activity;
import android.os.Bundle;

import com.pelterel.account.util.JoloAccoutUtil;

/** Account screens: the theme the game set through TordaRex.setActivityTheme, if any. */
public class ActionBarActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		int theme = JoloAccoutUtil.getActivityTheme();
		if (theme != 0) {
			setTheme(theme);
		}
		super.onCreate(savedInstanceState);
	}
}
