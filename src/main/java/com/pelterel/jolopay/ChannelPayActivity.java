package com.pelterel.jolopay;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelterel.jolopay.httpconnect.CreateOrder;
import com.pelterel.jolopay.httpconnect.GetPayAccount;
import com.pelterel.jolopay.utils.AndroidUtils;
import com.pelterel.jolopay.views.DialogHelper;
import com.pelterel.jolopay.views.JoloPayChannelAdapter;

/**
 * The pay and recharge screens' common part: the channel list, the channels' views, and the submit
 * button, which creates the chosen channel's pay order on the pay server and pays it through that
 * channel: Alipay's SDK, the WeChat or bank card page, or the Gbao balance.
 */
abstract class ChannelPayActivity extends BaseActivity {

	private String mChannel;

	/** The screen for mOrder; a recharge's orders go to the recharge address, without Gbao. */
	protected void initPayView(String title, final boolean recharge) {
		setContentView(AndroidUtils.getLayoutResIDByName(this, "jolopay"));
		initTitleBottomView(getString(AndroidUtils.getStringResIDByName(this, title)));
		showGoods(true);
		mAdapter = new JoloPayChannelAdapter(this, getChannels(), !recharge);
		mSubmitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit(recharge);
			}
		});
	}

	@Override
	protected View gotoSelectView() {
		View select = super.gotoSelectView();
		ListView lv = (ListView) select.findViewById(AndroidUtils.getIdResIDByName(this, "jolopay_channel_lv"));
		lv.setAdapter(mAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mChannel = mAdapter.getItem(position).getCode();
				if ("2_ALIPAY".equals(mChannel)) {
					gotoAlipay(mChannel);
				} else if ("5_WEIXIN".equals(mChannel)) {
					gotoWeixin(mChannel);
				} else if ("3_DNA".equals(mChannel)) {
					gotoVisa(mChannel);
				} else if ("0_GB".equals(mChannel)) {
					gotoGbao(mChannel);
				} else {
					gotoCardView();
				}
			}
		});
		return select;
	}

	/** The user's Gbao; submit pays the order from it. */
	@Override
	protected void gotoGbao(String channel) {
		setBottomVisible(true, false);
		viewType = 5;
		View gbaoLayout = mInflater.inflate(AndroidUtils.getLayoutResIDByName(mCtx, "jolopay_gbao"), null);
		mScrollView.removeAllViews();
		mScrollView.addView(gbaoLayout);
		final TextView balanceTV = (TextView) gbaoLayout.findViewById(AndroidUtils.getIdResIDByName(mCtx,
				"jolopay_gbao_balance_tv"));
		GetPayAccount.getPayAccount(mOrder, new GetPayAccount.onGetPayAccount() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int gbao) {
				balanceTV.setText(getString(AndroidUtils.getStringResIDByName(mCtx, "jolopay_gbao_balance"), gbao));
			}

			@Override
			public void onFail() {
				showNetError();
			}
		});
	}

	private void submit(boolean recharge) {
		final String channel = mChannel;
		CreateOrder.createOrder(mOrder, channel, recharge, new CreateOrder.onCreateOrder() {
			@Override
			public void onSuccess(String payOrderId, String payInfo) {
				mJolopayorderid = payOrderId;
				if ("2_ALIPAY".equals(channel)) {
					mAlipay.pay(payInfo);
				} else if ("0_GB".equals(channel)) {
					// 服务器已从果宝余额扣款
					checkOrder();
				} else if ("5_WEIXIN".equals(channel)) {
					// checked in onResume on return
					isWeiXinH5Pay = true;
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(payInfo)));
				} else {
					startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(payInfo)), REQUESTCODE_RECHARGE);
				}
			}

			@Override
			public void onFail(String msg) {
				if (msg == null) {
					showNetError();
				} else {
					DialogHelper.showToast(mCtx, msg);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// back from the pay page
		if (requestCode == REQUESTCODE_RECHARGE) {
			checkOrder();
		}
	}
}
