/*
 * Shows the strategy web page for the current game in a WebView that is the fragment's whole view,
 * with JavaScript enabled. The URL is STRATEGY_URL with the game code appended.
 */
package com.tordarex.home.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelterel.account.constants.Constants;
import com.pelterel.account.util.JoloAccoutUtil;

/**
 * 游戏攻略
 */
public class StrategyFragment extends Fragment {

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Built in code rather than inflated, so there is no layout resource.
		WebView webView = new WebView(getActivity());
		webView.getSettings().setJavaScriptEnabled(true);
		// 链接在本页内打开
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(Constants.STRATEGY_URL + JoloAccoutUtil.getGameCode());
		return webView;
	}
}
