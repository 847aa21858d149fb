/*
 * Base login activity that holds the steps shared after a successful sign-in and the dialogs
 * around them. Unless started with the from extra set to true, it posts SHOW_ADV to its handler so
 * an ad dialog appears 800 ms after creation. Subclasses call loginDone, which requests the usable
 * ticket count and sets the activity result. It then shows the real-name prompt, the bind-phone
 * prompt, or a success toast before finishing. Prompt choices are stored under
 * BIND_PHONE_NOT_TIP_AGAIN, and the waiting, ad and both confirm dialogs are dismissed when the
 * screen is destroyed.
 */
package com.pelterel.account.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.pelterel.account.actionBar.ActionBarActivity;
import com.pelterel.account.beans.UserBean;
import com.pelterel.account.constants.Constants;
import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.NetSourceListener;
import com.pelterel.account.net.beans.SdkAdvInfo;
import com.pelterel.account.net.beans.WebGameAd;
import com.pelterel.account.net.datasource.login.LoginData;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.datamgr.JLSDKAdvInfoDataMgr;
import com.pelterel.account.ui.datamgr.JLSDKParamsDataMgr;
import com.pelterel.account.ui.dialog.ConfirmDlg;
import com.pelterel.account.ui.dialog.CustomWaitingDialog;
import com.pelterel.account.ui.dialog.JoloAdvDlg;
import com.pelterel.account.util.DataStoreUtils;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;
import com.tordarex.home.bean.TicketNumberData;
import com.tordarex.home.datamgr.TicketUsableMgr;
import com.tordarex.home.utils.SaveDataBeanMgr;

public class LoginEvtActivity extends ActionBarActivity {
	/**
	 * Intent extra; when true, the delayed ad is skipped.
	 */
	public static final String	FROM_FLAG_OPTION				= "from";

	/**
	 * Local-store key whose value true suppresses the bind-phone prompt. The later buttons of both
	 * prompts write true, and bindPhone writes false.
	 */
	protected static final String	BIND_PHONE_NOT_TIP_AGAIN	= "not_bind_again";

	protected static final int	SHOW_ADV						= 0x001;

	private JoloAdvDlg				advDlg;

	private ConfirmDlg				bindPhoneDlg;
	private ConfirmDlg 				realNameDlg;

	@SuppressLint("HandlerLeak")
	protected Handler				handler						= new Handler() {

																	@Override
																	public void handleMessage(
																			Message msg) {
																		if (SHOW_ADV == msg.what) {
																			showADV();
																		}
																	}
																};
																
	/**
	 * Created on the first loginDone and reused afterwards.
	 */
	private TicketUsableMgr ticketUsableMgr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		boolean isFromOption = intent.getBooleanExtra(FROM_FLAG_OPTION, false);
		if (false == isFromOption) {
			handler.sendEmptyMessageDelayed(SHOW_ADV, 800);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any OK result from a child screen closes this one, but only a registration result is
		// forwarded as this activity's own result. Other result codes leave the screen open.
		if (RESULT_OK == resultCode) {
			if (Constants.REQUEST_CODE_REGISTER == requestCode) {
				setResult(RESULT_OK, data);
			}
			finish();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// 关闭进度条
		CustomWaitingDialog.dismissWaitDlg();
		// 关闭广告
		if (null != advDlg) {
			advDlg.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 关闭进度条
		CustomWaitingDialog.dismissWaitDlg();
		// 关闭广告
		if (null != advDlg) {
			advDlg.dismiss();
		}
		if (bindPhoneDlg != null) {
			bindPhoneDlg.dismissConfirmDlg();
		}
		
		if (realNameDlg != null) {
		    realNameDlg.dismissConfirmDlg();
        }
	}

	private void showADV() {
		// Shows nothing unless both the ad info and its web game ad are present.
		SdkAdvInfo adv = JLSDKAdvInfoDataMgr.getGameAdv();
		if (adv != null && adv.getWebGameAd() != null) {
			WebGameAd advInfo = adv.getWebGameAd();
			if (advInfo == null) {
				return;
			}
			advDlg = new JoloAdvDlg(this);

			advDlg.showAdvDlg(advInfo.getAdTitle(), advInfo.getAdContent(),
					JLSDKParamsDataMgr.getGameQQ());
		}
	}

	/**
	 * The buttons are told apart by comparing their tag with the label text. The bind label opens
	 * BindPhoneActivity for a result; any other tag stores the flag as true and finishes with the
	 * success toast.
	 */
	private void showBindingPhoneTip() {
		final String bindingNowStr = this.getString(ResourceUtil.getStringResIDByName(this,
				"jolo_bind_now"));
		final String nextStr = this.getString(ResourceUtil.getStringResIDByName(this,
				"jolo_bind_next"));
		final String content = this.getString(ResourceUtil.getStringResIDByName(this,
				"jolo_bind_phone_tip"));
		View.OnClickListener linstener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String tag = (String) v.getTag();
				if (bindingNowStr != null && bindingNowStr.equals(tag)) {
					doBindPhone();
				} else {
					DataStoreUtils.saveLocalInfo(LoginEvtActivity.this, BIND_PHONE_NOT_TIP_AGAIN,
							"true");
					loginSucessFinish();
				}
			}
		};

		bindPhoneDlg = new ConfirmDlg(this);
		bindPhoneDlg.showConfirmDlg(content, bindingNowStr, nextStr, linstener);
	}
	
	/**
	 * Uses the same tag-against-label scheme. The real-name button opens UserAuthActivity with the
	 * user name and closes only the dialog, so this screen stays open. The other button stores the
	 * same flag as the phone prompt and finishes.
	 */
	private void showRealNameTip(final String userName) {
	       final String realNameNowStr = this.getString(ResourceUtil.getStringResIDByName(this,
	                "jolo_realname_now"));
	        final String nextStr = this.getString(ResourceUtil.getStringResIDByName(this,
	                "jolo_bind_next"));
	        final String content = this.getString(ResourceUtil.getStringResIDByName(this,
	                "jolo_realname_login_tip"));
	        
	        View.OnClickListener linstener = new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                String tag = (String) v.getTag();
	                if (realNameNowStr != null && realNameNowStr.equals(tag)) {
	                    Intent intent = new Intent(LoginEvtActivity.this, UserAuthActivity.class);
		                intent.putExtra("AUTH_USERNAME_KEY", userName);
	                    LoginEvtActivity.this.startActivity(intent);
	                    realNameDlg.dismissConfirmDlg();
	                } else {
	                    DataStoreUtils.saveLocalInfo(LoginEvtActivity.this, BIND_PHONE_NOT_TIP_AGAIN,
	                            "true");
	                    loginSucessFinish();
	                }
	            }
	        };

	        realNameDlg = new ConfirmDlg(this);
	        realNameDlg.showConfirmDlg(content, realNameNowStr, nextStr, linstener);
	  }

	/**
	 * Expects data.user to be non-null; LoginActivity.onSuccess calls it only then.
	 */
	protected void loginDone(LoginData data) {
		DataManagerCallBack ticketCallback = new DataManagerCallBack() {
            
            @Override
            public void onBack(int what, int arg1, int arg2, Object obj) {
                // On success the ticket total is stored in the SaveDataBeanMgr singleton; other
                // outcomes are ignored.
                if (what == NetSourceListener.WHAT_SUCCESS && obj instanceof AbstractNetData) {
                    TicketNumberData ticketData = (TicketNumberData) obj;
                    SaveDataBeanMgr.getInstance().mAbleTicketTotal = ticketData.totalNumber;
                }
            }
        };
        if (ticketUsableMgr == null) {
            ticketUsableMgr = new TicketUsableMgr(ticketCallback);
        }
        // The ticket request is not awaited, and the login flow continues at once.
        ticketUsableMgr.request();
        
		UserBean user = data.user;
		// The result is set before any prompt, so it is already in place however the screen
		// finishes.
		JoloAccoutUtil.setActivityResult(this, data.user, data.gameSignature,
				data.gameSignatureInfo);

		// 检查实名认证
		if (3 == user.realnameType || 2 == user.realnameType) {
		    showRealNameTip(user.userName);
		} 
		else {
			// 检查绑定手机
			String val = DataStoreUtils.readLocalInfo(this, BIND_PHONE_NOT_TIP_AGAIN);
			if (TextUtils.isEmpty(user.bindphone) && !"true".equals(val)) {
				showBindingPhoneTip();
			} else {
				loginSucessFinish();
			}
		}
		
	}

	private void loginSucessFinish() {
		ToastUtils.showToast(this,
				ResourceUtil.getStringResIDByName(this, "jolo_login_toast_success"));
		finish();
	}

	private void doBindPhone() {

		Intent intent = new Intent(this, BindPhoneActivity.class);
		startActivityForResult(intent, Constants.REQUEST_CODE_BIND_PHONE);

	}

	public void bindPhone(View v) {
		// Writes false so the bind prompt may appear again on the next login.
		DataStoreUtils.saveLocalInfo(this, BIND_PHONE_NOT_TIP_AGAIN, "false");
		ToastUtils.showToast(this,
				ResourceUtil.getStringResIDByName(this, "jolo_alert_content_6"));
	}

}
