/*
 * Puts the question page's URL and title into its own intent and only then calls the base class's
 * onCreate, so the extras are set by the time the base runs. The URL saved in the CP preference
 * file is used, and the default address when none is saved.
 */
package com.tordarex.home.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelterel.account.constants.Constants;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.CommonPreferences;

/**
 * 常见问题：配置的问题页，没有则用默认地址
 */
public class NormalQuestionActivity extends AdvBannerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String url = (String) CommonPreferences.getData(this, JoloPay.SP_CP_FILE_NAME,
				JoloPay.SP_CP_QUESTION_URL_KEY, "");
		// Both an empty saved URL and a missing one fall back to the default.
		getIntent().putExtra(ADV_BANNER_URL, TextUtils.isEmpty(url) ? Constants.NORMAL_QUESTION_URL : url);
		getIntent().putExtra(ADV_BANNER_TITLE,
				getString(ResourceUtil.getStringResIDByName(this, "home_normal_question")));
		super.onCreate(savedInstanceState);
	}
}
