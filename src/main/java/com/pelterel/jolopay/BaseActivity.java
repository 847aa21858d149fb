/*
 * Abstract base for the payment screens: it swaps one layout at a time into a shared scroll area
 * according to viewType, shows the order's name and price, and confirms a payment with the server.
 * onCreate sets up logging and the Alipay helper. A subclass must call initTitleBottomView to bind
 * the submit button, ad image and scroll area before onResume first redraws the current screen. An
 * Alipay success, or a return to the activity after a WeiXin H5 payment, leads to CheckOrder.
 * checkOrder asks again every 8 seconds while the order is still paying, for up to 4 minutes. A
 * confirmed payment refreshes the stored balance, broadcasts success and is reported through the
 * subclass's onResultBack.
 */
package com.pelterel.jolopay;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelterel.account.beans.UserBean;
import com.pelterel.joloalipay.JoloAliPayListener;
import com.pelterel.joloalipay.Jolo_Alipay;
import com.pelterel.jolopay.bean.PayChannel;
import com.pelterel.jolopay.cache.PicMgr;
import com.pelterel.jolopay.httpconnect.CheckOrder;
import com.pelterel.jolopay.httpconnect.GetChannels;
import com.pelterel.jolopay.httpconnect.GetPayAccount;
import com.pelterel.jolopay.httpconnect.NetworkDef;
import com.pelterel.jolopay.units.JoloOrderResult;
import com.pelterel.jolopay.units.OrderBean;
import com.pelterel.jolopay.utils.AndroidUtils;
import com.pelterel.jolopay.utils.ClientInfo;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.pelterel.jolopay.utils.SLog;
import com.pelterel.jolopay.views.DialogHelper;
import com.pelterel.jolopay.views.JoloPayChannelAdapter;
import com.pelterel.jolopay.widget.BigImageDialog;
import com.pelterel.jolopay.widget.OKDialog;
import com.tordarex.home.utils.SaveDataBeanMgr;

import java.util.ArrayList;

public abstract class BaseActivity extends Activity {

	private final String TAG = "BaseActivity";

	protected final static int REQUESTCODE_RECHARGE = 1234;

	protected Activity mCtx = null;

	protected LayoutInflater mInflater = null;

	protected JoloPayChannelAdapter mAdapter;

	/**
	 * Screen code shared by onResume, onBackPressed and the goto methods: 1 is channel selection,
	 * 2 card, 3 Alipay, 4 Visa, 5 Gbao and 7 WeiXin; the goto methods set it so that a later
	 * onResume redraws the same screen.
	 */
	protected int viewType = 1;

	protected String mjoloorderString;
	protected String mjoloorderSign;
	public OrderBean mOrder;

	/**
	 * Both order checks do nothing while this is null, so it must be set before a payment is
	 * confirmed.
	 */
	protected String mJolopayorderid = null;

	protected Jolo_Alipay mAlipay = null;
	
	/**
	 * One Intent reused for every success broadcast; each use sets its action again before
	 * sending.
	 */
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = new Intent();
		SLog.init(NetworkDef.isOpenLog(), false, SLog.LEVEL_DEBUG, false);

		mCtx = this;
		mInflater = this.getLayoutInflater();

		initUserData();
	}

	/**
	 * The listener starts order polling only when Alipay reports success; a failed payment
	 * triggers no server check.
	 */
	protected void initUserData() {
		mAlipay = new Jolo_Alipay(this, new JoloAliPayListener() {
			@Override
			public void payNotify(boolean isSuccess) {
				SLog.i(TAG,
						"alipay result(true: success,false: fail) = "
								+ isSuccess);
				if (isSuccess) {
					checkOrder();
				}
			}
		}, false);

	}

	/**
	 * Clearing the handler drops any queued 8-second recheck, so polling cannot go on after the
	 * activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		// 销毁时关闭检测订单的对话框, 不再检测
		hideCheckOrderDlg();
		checkOrderHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Set before sending the user out to a WeiXin H5 payment, so that coming back through onResume
	 * checks the order once.
	 */
	protected boolean isWeiXinH5Pay = false;

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared right after the check starts, so a later onResume does not query the
		// order again.
		if (isWeiXinH5Pay) {
			checkWeiXinH5Order();
			isWeiXinH5Pay = false;
		}

		// Any other viewType value, such as 6, redraws nothing here.
		if (viewType == 1) {
			gotoSelectView();
		} else if (viewType == 2) {
			gotoCardView();
		} else if (viewType == 3) {
			gotoAlipay("2_ALIPAY");
		} else if (viewType == 5) {
			gotoGbao("0_GB");
		} else if (viewType == 4) {
			gotoVisa("3_DNA");
		} else if (viewType == 7) {
			gotoWeixin("5_WEIXIN");
		}
	}

	@Override
	public void onBackPressed() {
		// Every screen above selection goes back to selection; only on the selection screen does
		// back cancel the payment, reported as onResultBack(false, null).
		if (viewType >= 2) {
			gotoSelectView();
		} else if (viewType == 1) {
			onResultBack(false /* cancel */, null /* no result */);
		}
	}

	/**
	 * Needs initTitleBottomView to have run, because mScrollView and mAds are dereferenced here.
	 */
	protected View gotoSelectView() {
		setBottomVisible(false, true);
		viewType = 1;
		View selectLayout = mInflater.inflate(AndroidUtils.getLayoutResIDByName(
						mCtx, "jolopay_select"), null);
		mScrollView.removeAllViews();
		mScrollView.addView(selectLayout);

		String url = CommonPreferences.getSmallImg(mCtx);
		SLog.i(TAG, "small Image url = " + url);
		if (!TextUtils.isEmpty(url) && url.startsWith("http://")) {
			PicMgr.getInstance(mCtx).loadBitmap(mAds, url);

			String bigurl = CommonPreferences.getBigImg(mCtx);
			if (!TextUtils.isEmpty(bigurl)) {
				// Loads the large image with no target view, ahead of any tap on the ad.
				PicMgr.getInstance(mCtx).loadBitmap(null, bigurl);
			}

			int swidth = ClientInfo.getInstance(mCtx).getScreenWidth();
			int sheight = ClientInfo.getInstance(mCtx).getScreenHeight();

			// The ad box is as wide as the shorter screen side and one seventh as tall, e.g.
			// 1080x1920 gives 1080x154.
			int lwidth = swidth > sheight ? sheight : swidth;
			int lheight = lwidth / 7;
			
			//广告图框
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					lwidth, lheight);
			lp.gravity = Gravity.CENTER_HORIZONTAL;
			mAds.setLayoutParams(lp);
			// The tap handler reads the large-image URL again at click time, and shows nothing if
			// it is empty by then.
			mAds.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String bigurl = CommonPreferences.getBigImg(mCtx);
					SLog.i(TAG, "small Image bigurl = " + bigurl);
					if (!TextUtils.isEmpty(bigurl)) {
						// 显示图片
						Dialog dialog = new BigImageDialog(mCtx, bigurl);
						dialog.show();
					}
				}
			});
		} else {
			mAds.setVisibility(View.GONE);
		}

		return selectLayout;
	}

	/**
	 * Changes only the bottom bar and viewType, returns null and leaves the scroll area as it was.
	 */
	protected View gotoCardView() {
		setBottomVisible(true, false);
		viewType = 2;
		return null;
	}

	/**
	 * Needs mOrder to be set, since the price label shows mOrder.amount divided by 100 (600 shows
	 * as 6).
	 */
	protected View gotoAlipay(String channel) {
		setBottomVisible(true, false);
		viewType = 3;
		View alipayLayout = mInflater.inflate(
				AndroidUtils.getLayoutResIDByName(mCtx,
						"jolopay_alipay"), null);
		mScrollView.removeAllViews();
		mScrollView.addView(alipayLayout);
		TextView mAlipayTV = (TextView) alipayLayout.findViewById(AndroidUtils
				.getIdResIDByName(mCtx, "jolopay_alipay_pay_tv"));
		mAlipayTV.setText(getString(
				AndroidUtils.getStringResIDByName(mCtx,
						"jolopay_price_value"), mOrder.amount / 100));
		return alipayLayout;
	}

	/**
	 * Same steps as gotoAlipay but with the Visa layout, and viewType 4.
	 */
	protected View gotoVisa(String channel) {
		setBottomVisible(true, false);
		viewType = 4;
		View visaLayout = mInflater.inflate(
				AndroidUtils.getLayoutResIDByName(mCtx,
						"jolopay_visa"), null);
		mScrollView.removeAllViews();
		mScrollView.addView(visaLayout);
		TextView visaTV = (TextView) visaLayout.findViewById(AndroidUtils
				.getIdResIDByName(mCtx, "jolopay_visa_pay_tv"));
		visaTV.setText(getString(
				AndroidUtils.getStringResIDByName(mCtx,
						"jolopay_price_value"), mOrder.amount / 100));
		return visaLayout;
	}

	/**
	 * Same steps as gotoAlipay but with the WeiXin layout, and viewType 7, so onResume comes back
	 * here.
	 */
	protected View gotoWeixin(String channel) {
		setBottomVisible(true, false);
		viewType = 7;
		View weixinLayout = mInflater.inflate(
				AndroidUtils.getLayoutResIDByName(mCtx,
						"jolopay_wxpay"), null);
		mScrollView.removeAllViews();
		mScrollView.addView(weixinLayout);
		TextView weixinTV = (TextView) weixinLayout
				.findViewById(AndroidUtils.getIdResIDByName(mCtx,
						"jolopay_wxpay_pay_tv"));
		weixinTV.setText(getString(
				AndroidUtils.getStringResIDByName(mCtx,
						"jolopay_price_value"), mOrder.amount / 100));
		return weixinLayout;
	}

	protected abstract void gotoGbao(String channel);

	private ProgressDialog checkOrderDlg = null;
	private long lastchecktime = 0;
	/**
	 * Polling window of 4 minutes (240000 ms), measured from lastchecktime.
	 */
	private final static long CHECKORDER_TIMEOUT = 1000 * 60 * 4;

	/**
	 * Created along with the activity, so rechecks posted to it run on the thread that created the
	 * activity.
	 */
	private Handler checkOrderHandler = new Handler();

	// 微信H5适配手机检测订单接口
	private void checkWeiXinH5Order() {
		// Runs one check with no waiting dialog and no retry; only success is handled, and every
		// other outcome is ignored.
		CheckOrder.onCheckOrder listener = new CheckOrder.onCheckOrder() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(final JoloOrderResult result) {
				// The balance request below and the tip handling after it are separate steps, so
				// the result is reported even if the balance request fails.
				hideCheckOrderDlg();

				// 充值成功后需要获取并保存机器币数据
				GetPayAccount.getPayAccount(mOrder,
						new GetPayAccount.onGetPayAccount() {
							@Override
							public void onStart() {

							}

							@Override
							public void onSuccess(int gbao) {
								SaveDataBeanMgr.getInstance().setNewGbao(gbao);
								// 支付成功的广播
								intent.setAction("success_callball_complete");
								mCtx.sendBroadcast(intent);
							}

							@Override
							public void onFail() {

							}
						});

				final String servertip = result.getSuccessRespMsg();
				final byte tipType = result.getTipType();

				SLog.i(TAG, "Success GBao = " + result.getGBao());
				SLog.i(TAG, "SuccessRespMsg= " + servertip);
				SLog.i(TAG, "tipType= " + tipType);

				// With no server message, a generic success toast is shown and the result is
				// reported at once.
				if (TextUtils.isEmpty(servertip)) {
					DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(
							mCtx, "jolopay_toast_paysuccess"));
					onResultBack(true, result);
					return;
				}

				// A tip of type 1 on a JoloPayActivity holds the result until the user taps OK;
				// otherwise the tip is a toast and the result is reported at once.
				if (tipType == 1 && mCtx instanceof JoloPayActivity) {
					// 显示对话框
					OKDialog.OnOKClickListener listener = new OKDialog.OnOKClickListener() {
						@Override
						public void onOKClick() {
							onResultBack(true, result);
						}
					};
					OKDialog dialog = new OKDialog(mCtx, null, servertip,
							listener);
					dialog.show();
				} else {
					DialogHelper.showToast(mCtx, servertip);
					onResultBack(true, result);
				}
			}

			@Override
			public void onOrderNotExits() {
			}

			@Override
			public void onNetError() {
			}

			@Override
			public void onFail(JoloOrderResult result) {

			}

			@Override
			public void onPaying() {
			}
		};

		if (mJolopayorderid != null) {
			CheckOrder.checkOrder(mOrder, mJolopayorderid, listener);
		}
	}

	// 检测订单，支付中时每8秒重新检测，直到超时
	protected void checkOrder() {
		// Each round shows the waiting dialog in onStart; because showCheckOrderDlg sets
		// lastchecktime only when it is 0, the 4-minute window runs from the first round, not from
		// each retry.
		CheckOrder.onCheckOrder listener = new CheckOrder.onCheckOrder() {

			@Override
			public void onStart() {
				SLog.i(TAG, "lastchecktime = " + lastchecktime);
				showCheckOrderDlg();
			}

			@Override
			public void onSuccess(final JoloOrderResult result) {
				hideCheckOrderDlg();

				// 充值成功后需要获取并保存机器币数据
				GetPayAccount.getPayAccount(mOrder,
						new GetPayAccount.onGetPayAccount() {
							@Override
							public void onStart() {

							}

							@Override
							public void onSuccess(int gbao) {
								SaveDataBeanMgr.getInstance().setNewGbao(gbao);
								// 支付成功的广播
								intent.setAction("success_callball_complete");
								mCtx.sendBroadcast(intent);
							}

							@Override
							public void onFail() {

							}
						});

				final String servertip = result.getSuccessRespMsg();
				final byte tipType = result.getTipType();

				SLog.i(TAG, "Success GBao = " + result.getGBao());
				SLog.i(TAG, "SuccessRespMsg= " + servertip);
				SLog.i(TAG, "tipType= " + tipType);

				if (TextUtils.isEmpty(servertip)) {
					DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(
							mCtx, "jolopay_toast_paysuccess"));
					onResultBack(true, result);
					return;
				}

				if (tipType == 1 && mCtx instanceof JoloPayActivity) {
					// 显示对话框
					OKDialog.OnOKClickListener listener = new OKDialog.OnOKClickListener() {
						@Override
						public void onOKClick() {
							onResultBack(true, result);
						}
					};
					OKDialog dialog = new OKDialog(mCtx, null, servertip,
							listener);
					dialog.show();
				} else {
					DialogHelper.showToast(mCtx, servertip);
					onResultBack(true, result);
				}
			}

			@Override
			public void onPaying() {
				// 等待支付完成
				long dtime = System.currentTimeMillis() - lastchecktime;
				SLog.i(TAG, "dtime = " + dtime);
				// For example, still paying 30 seconds after the first check posts another check
				// in 8 seconds; after 240000 ms it stops with a timeout toast.
				if (dtime < CHECKORDER_TIMEOUT) {
					Runnable r = new Runnable() {
						@Override
						public void run() {
							checkOrder();
						}
					};
					checkOrderHandler.postDelayed(r, 8000);
				} else {
					// Hiding also resets lastchecktime to 0, so a later checkOrder call starts a
					// fresh 4-minute window.
					hideCheckOrderDlg();
					DialogHelper.showToast(
							mCtx,
							AndroidUtils.getStringResIDByName(mCtx,
									"jolopay_toast_paytimeout"));
				}
			}

			@Override
			public void onOrderNotExits() {
				// An unknown order ends polling with an error toast and does not call
				// onResultBack.
				hideCheckOrderDlg();
				DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(
						mCtx, "jolopay_toast_error1"));
			}

			@Override
			public void onNetError() {
				// Polling ends here: the waiting dialog closes and lastchecktime resets.
				hideCheckOrderDlg();
				showNetError();
			}

			@Override
			public void onFail(JoloOrderResult result) {
				// A failure also ends polling without calling onResultBack; the OK dialog below
				// has no listener, so tapping it reports nothing.
				hideCheckOrderDlg();
				String error = result.getSuccessRespMsg();
				byte tipType = result.getTipType();

				SLog.i(TAG, "error= " + error);
				SLog.i(TAG, "tipType= " + tipType);

				if (!TextUtils.isEmpty(error)) {
					if (tipType == 1 && mCtx instanceof JoloPayActivity) {
						// 显示对话框
						OKDialog dialog = new OKDialog(mCtx, null, error, null);
						dialog.show();
					} else {
						DialogHelper.showToast(mCtx, error);
					}
				} else {
					// A failure with no server message gets the generic pay-failed toast.
					DialogHelper.showToast(mCtx, AndroidUtils
							.getStringResIDByName(mCtx,
									"jolopay_toast_payfail"));
				}
			}
		};

		if (mJolopayorderid != null) {
			CheckOrder.checkOrder(mOrder, mJolopayorderid, listener);
		}
	}

	/**
	 * Creates the dialog once and reuses it until hideCheckOrderDlg dismisses it.
	 */
	protected void showCheckOrderDlg() {
		if (lastchecktime == 0) {
			lastchecktime = System.currentTimeMillis();
		}
		if (checkOrderDlg == null) {
			checkOrderDlg = DialogHelper
					.createProgressDialog(
							this,
							AndroidUtils
									.getStringResIDByName(mCtx, "jolopay_dialog_waiting3"));
		}

		checkOrderDlg.show();
	}

	protected void hideCheckOrderDlg() {
		lastchecktime = 0;
		// The dialog is dropped only if it was showing; a dialog that is not showing is kept for
		// the next show.
		if (checkOrderDlg != null && checkOrderDlg.isShowing()) {
			checkOrderDlg.dismiss();
			checkOrderDlg = null;
		}
	}

	/**
	 * Shows two messages: a short raw "error:" toast with the code, then the generic error toast.
	 */
	protected void showOrderError(int error) {
		SLog.e(TAG, "error = " + error);
		Toast.makeText(mCtx, "error:" + error, Toast.LENGTH_SHORT).show();
		DialogHelper.showToast(mCtx, AndroidUtils.getStringResIDByName(mCtx,
				"jolopay_toast_error0"));
	}

	protected void showNetError() {
		DialogHelper.showToast(mCtx,
				AndroidUtils.getStringResIDByName(mCtx, "jolopay_toast_net_error"));
	}

	/**
	 * Every success path calls this with the server result; back on the selection screen calls it
	 * with false and null.
	 */
	public abstract void onResultBack(boolean isSuccess, JoloOrderResult result);

	/**
	 * The progress dialog shows in onStart and closes on both success and failure; the channel
	 * list reaches the adapter only when both the list and the adapter are non-null.
	 */
	protected ArrayList<PayChannel> getChannels() {
		final ProgressDialog dlg = DialogHelper.createProgressDialog(this,
				AndroidUtils.getStringResIDByName(mCtx, "jolopay_dialog_waiting1"));
		return GetChannels.getPayChannels(mOrder, mCtx,
				new GetChannels.OnGetChannels() {

					@Override
					public void onStart() {
						dlg.show();
					}

					@Override
					public void onSuccess(ArrayList<PayChannel> channels) {
						if (channels != null && mAdapter != null) {
							mAdapter.updateChannels(channels);
						}
						dlg.dismiss();
					}

					@Override
					public void onFail() {
						dlg.dismiss();
						showNetError();
					}
				});
	}

	// 充值按钮,广告栏,信息区域
	protected Button mSubmitButton = null;
	protected ImageView mAds = null;
	protected ScrollView mScrollView = null;

	/**
	 * Must be called after the activity's layout is set and before the first onResume, since
	 * onResume's screen methods and setBottomVisible use the three views bound here.
	 */
	protected void initTitleBottomView(String title) {
		ImageView backIV = (ImageView) findViewById(AndroidUtils
				.getIdResIDByName(mCtx, "jolopay_back_iv"));
		backIV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BaseActivity.this.onBackPressed();
			}
		});
		TextView titleTV = (TextView) findViewById(AndroidUtils
				.getIdResIDByName(mCtx, "jolopay_title_tv"));
		titleTV.setText(title);
		mSubmitButton = (Button) findViewById(AndroidUtils.getIdResIDByName(
				mCtx, "jolopay_pay_submit_ok"));
		mScrollView = (ScrollView) findViewById(AndroidUtils.getIdResIDByName(
				mCtx, "jolopay_info_area"));
		mAds = (ImageView) findViewById(AndroidUtils.getIdResIDByName(mCtx,
				"jolopay_pay_ads"));
	}

	/**
	 * Needs mOrder; the price shows the amount divided by 100, and the account label keeps its
	 * layout text when there is no user name.
	 */
	protected void showGoods(boolean isShow) {
		TextView productTV = (TextView) findViewById(AndroidUtils
				.getIdResIDByName(mCtx, "jolopay_pay_goods_tv"));
		productTV.setText(mOrder.productname);

		TextView priceTV = (TextView) findViewById(AndroidUtils
				.getIdResIDByName(mCtx, "jolopay_pay_price_tv"));
		priceTV.setText(getString(
				AndroidUtils.getStringResIDByName(mCtx,
						"jolopay_price_value"), mOrder.amount / 100));
		
		// 设置当前充值的账号为当前用户
		TextView currentAccountTV = (TextView) findViewById(AndroidUtils
				.getIdResIDByName(mCtx, "jolopay_gbao_account"));
		String currenUserName = UserBean.getUserName();
		if (currenUserName != null) {
			currentAccountTV.setText(currenUserName);
		}

		View goods = findViewById(AndroidUtils.getIdResIDByName(mCtx,
				"jolopay_goods_lv"));
		goods.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	/**
	 * Also resets the submit button's text on every call, so each screen starts with the default
	 * pay label.
	 */
	protected void setBottomVisible(boolean isSubmitVisible, boolean isAdsVisible) {
		mSubmitButton.setVisibility(isSubmitVisible ? View.VISIBLE : View.GONE);
		mAds.setVisibility(isAdsVisible ? View.VISIBLE : View.GONE);
		mSubmitButton
				.setText(AndroidUtils.getStringResIDByName(mCtx, "jolopay_input_pay"));
	}
}
