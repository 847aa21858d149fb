/*
 * Page that shows a title and loads a URL in a WebView, both taken from the launching Intent's
 * extras. onCreate inflates the layout by name, applies the status bar style and passes the two
 * extras to initView; onBack closes the page.
 */
package com.tordarex.home.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.ui.widget.DronwStateBarUtil;

public class AdvBannerActivity extends Activity {
	
	/**
	 * Extra keys a launcher must use; they are protected so classes in this package can build the
	 * Intent.
	 */
	protected static final String ADV_BANNER_URL = "advBannerContent";
	protected static final String ADV_BANNER_TITLE = "advBannerTitle";
	
	private WebView bannerContentWb;
	private TextView titleTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutResIDByName(this, "activity_adv_banner"));
		DronwStateBarUtil.setDronwStateBar(this);
		Intent intent = getIntent();
		String url = intent.getStringExtra(ADV_BANNER_URL);
		String title = intent.getStringExtra(ADV_BANNER_TITLE);
		initView(url, title);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initView(String url, String title) {
		titleTv = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "title_tv"));
		titleTv.setText(title);
		
		bannerContentWb = (WebView) findViewById(ResourceUtil.getIdResIDByName(this, "banner_content_wb"));
		// JavaScript is on because the banner content is arbitrary web content loaded from the
		// given URL.
		bannerContentWb.getSettings().setJavaScriptEnabled(true);
		bannerContentWb.loadUrl(url);
		bannerContentWb.setVerticalScrollBarEnabled(false);
		// Every followed link loads in this same WebView instead of going to another app;
		// returning true tells WebView the load was handled here.
		bannerContentWb.setWebViewClient(new WebViewClient(){ 
		    public boolean shouldOverrideUrlLoading(WebView view, String url) { 
		        view.loadUrl(url); 
		        return true; 
		    }
		});
	}

	public void onBack(View v) {
		finish();
	}
	
}
