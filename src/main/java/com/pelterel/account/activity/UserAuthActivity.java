/*
 * Puts the URL and title extras in place before AdvBannerActivity's onCreate reads them; the URL
 * is UserAuth_URL followed by the encoded user name.
 */
package com.pelterel.account.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.pelterel.account.constants.Constants;
import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.activity.AdvBannerActivity;

/** 实名认证页面 of the user in extra AUTH_USERNAME_KEY. */
public class UserAuthActivity extends AdvBannerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// Uri.encode escapes reserved characters in the name; a missing extra appends the text
		// null.
		intent.putExtra(ADV_BANNER_URL, Constants.UserAuth_URL + Uri.encode(intent.getStringExtra("AUTH_USERNAME_KEY")));
		intent.putExtra(ADV_BANNER_TITLE, getString(ResourceUtil.getStringResIDByName(this, "jolo_realname_title")));
		super.onCreate(savedInstanceState);
	}
}
