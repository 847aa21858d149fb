/*
 * Screen shown before the game starts. It logs the last saved account in again, shows the CP name
 * and contact details that TordaRex saved, and after 800 ms may show a game ad dialog. doLogin
 * handles three cases: with no saved account it opens login through TordaRex; a saved account
 * without user data does nothing; otherwise a remembered-password login runs under a waiting
 * dialog, and uiCallBack sends the result to onSuccess or onFailed. A good login sets
 * isLoginSuccess, fetches the usable ticket count and returns the result through JoloAccoutUtil.
 */
package com.tordarex.home.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelterel.account.JoloAccount;
import com.pelterel.account.activity.BindPhoneActivity;
import com.pelterel.account.activity.LoginActivity;
import com.pelterel.account.activity.RegisterOptionActivity;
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
import com.pelterel.account.ui.datamgr.LoginDataManager;
import com.pelterel.account.ui.dialog.CustomWaitingDialog;
import com.pelterel.account.ui.dialog.JoloAdvDlg;
import com.pelterel.account.util.DataStoreUtils;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.pelterel.sdk.TordaRex;
import com.tordarex.home.bean.TicketNumberData;
import com.tordarex.home.datamgr.TicketUsableMgr;
import com.tordarex.home.utils.CommonUtils;
import com.tordarex.home.utils.SaveDataBeanMgr;

public class BeforeLoginActivity extends Activity {
	public static final String FROM_FLAG_OPTION = "from";// 来源对象
	//绑定手机不再提示的本地存储标记
	protected static final String BIND_PHONE_NOT_TIP_AGAIN = "not_bind_again";

	/**
	 * The what code of the delayed message that triggers showADV.
	 */
	private static final int FROM_ADV = 0x0;//显示广告

	private TextView joloAutoLoginAccountTv;// 显示上次登录账号
	private String loginName;//登录用户名
	private String customerPhone;// 客服电话
	private LoginDataManager loginDataManager;
	/**
	 * Gates myAccountCenter; only loginDone sets it and nothing resets it.
	 */
	private boolean isLoginSuccess = false;//是否登录成功
	@SuppressLint("HandlerLeak")
	private Handler advHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The isFinishing check stops a late message from showing a dialog over a closing
			// screen.
			if (msg.what == FROM_ADV && !isFinishing()) {
				showADV();
			}
		};
	};
	private JoloAdvDlg advDlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutResIDByName(this, "jolo_activity_before_login"));
		// doLogin runs before initAutoLoginTV. With a saved account but no user, doLogin returns
		// and initAutoLoginTV then opens the switch page.
		doLogin();

		initAutoLoginTV();
		TextView titleTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "title_tv"));
		String defaultCPname = getString(ResourceUtil.getStringResIDByName(this, "jolo_cp_name"));
		// Values written by TordaRex.initSDKConfig; the string resource is used when the key is
		// missing, for example after a failed config fetch cleared the file.
		String cp_name_str = (String) CommonPreferences.getData(this, JoloPay.SP_CP_FILE_NAME, "SP_CP_NAME_KEY",
				defaultCPname);
		titleTV.setText(cp_name_str);
		TextView phoneTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "customer_phone_tv"));
		TextView qqTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "customer_qq_tv"));
		String defaultPhone = getString(ResourceUtil.getStringResIDByName(this, "jolo_tel_phone"));
		String defaultQq = getString(ResourceUtil.getStringResIDByName(this, "jolo_tel_qq"));
		String phoneStr = (String) CommonPreferences.getData(this, JoloPay.SP_CP_FILE_NAME, "SP_CP_PHONE_KEY",
				defaultPhone);
		String qqStr = (String) CommonPreferences.getData(this, JoloPay.SP_CP_FILE_NAME, "SP_CP_QQ_KEY",
				defaultQq);
		// Both resources are format strings that take the saved value as their argument.
		phoneTV.setText(getString(ResourceUtil.getStringResIDByName(this, "jolo_customer_tele"), phoneStr));
		qqTV.setText(getString(ResourceUtil.getStringResIDByName(this, "jolo_customer_qq"), qqStr));

		// Read back from the view, so it holds the whole formatted label; doCallCustomerPhone cuts
		// off the prefix.
		customerPhone = ((TextView) findViewById(ResourceUtil.getIdResIDByName(this, "customer_phone_tv")))
				.getText().toString().trim();
		//延迟800毫秒弹出游戏广告
		advHandler.sendEmptyMessageDelayed(FROM_ADV, 800L);
	}

	/**
	 * With a saved account but no user, the account switch page opens instead. With no saved
	 * account doLogin has already opened the login page.
	 */
	private void initAutoLoginTV(){
		JoloAccount account = JoloAccoutUtil.getLastLoginAccount();
		if (account != null && account.getUser() != null) {
			// 显示上次登录账号
			joloAutoLoginAccountTv = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "jolo_auto_login_account_tv"));
			joloAutoLoginAccountTv.setText(JoloAccoutUtil.getLastLoginAccount().getUser().userName);
		}else if (account != null){
			doChangeAccount();
		}
	}

	public void enterGame(View v) {
		// An empty session means no login has completed yet, so the login is retried instead of
		// closing.
		if (TextUtils.isEmpty(JoloAccoutUtil.getSessionId())) {
			CommonUtils.showSingleToast(this, ResourceUtil.getStringResIDByName(this,"jolo_please_login_success_first"));
			doLogin();
		} else {
			finish();
		}

	}
	
	//登录逻辑
	private void doLogin() {
		JoloAccount account = JoloAccoutUtil.getLastLoginAccount();
		if(account == null){
			TordaRex.login(this);
			return;
		}
		UserBean user = account.getUser();
		if(user == null){
			return;
		}
		loginName = user.userName;
		
		// Created once and reused for each retry with the same callback.
		if(loginDataManager == null){
			loginDataManager = new LoginDataManager(uiCallBack);
		}
		loginDataManager.doRememberPwdLogin(account.getLoginStr(), user.password);
		// uiCallBack dismisses this dialog for every result code, including ones it does not
		// handle.
		CustomWaitingDialog.showWaitDlg(this);
	}
	//登录结果回调
	private DataManagerCallBack uiCallBack = new DataManagerCallBack() {
		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {
			switch (what) {
			case NetSourceListener.WHAT_SUCCESS:// 结果成功
				onSuccess((LoginData) obj);
				break;
			case NetSourceListener.WHAT_NETERR:// 结果失败
				onFailed();
				break;
			}
			CustomWaitingDialog.dismissWaitDlg();
		}
	};
	private TicketUsableMgr ticketUsableMgr;

	public void onSuccess(LoginData loginResult) {
		// Response codes other than these three are ignored without a message. A success with a
		// null user is treated as a password error and opens the login page after 1 s.
		switch (loginResult.reponseCode) {
		case AbstractNetData.RESPONSE_CODE_SUCCESS:
			UserBean user = loginResult.user;
			if (user != null) {
				//请求成功
				JoloAccoutUtil.updateCurUserInfo(loginResult.user, 0, loginName);
				// 设置登录成功
				loginDone(loginResult);
			} else {
				handler.postDelayed(goNextUiRunnable, 1000L);
				CommonUtils.showSingleToast(this, ResourceUtil.getStringResIDByName(this,"jolo_login_toast_pwd_error"));
			}
			break;
		case 90030002:// 用户名不存在
			ToastUtils.showToast(this, ResourceUtil.getStringResIDByName(this,"jolo_login_toast_uname_error"));
			break;
		case 90030004:// 密码错误
			ToastUtils.showToast(this,ResourceUtil.getStringResIDByName(this, "jolo_login_toast_pwd_error"));
			break;
		}
	}

	private void loginDone(LoginData loginResult) {
		DataManagerCallBack callBack = new DataManagerCallBack() {
			@Override
			public void onBack(int what, int arg1, int arg2, Object obj) {
				// The ticket total goes into the shared SaveDataBeanMgr; a failed request leaves
				// the previous value in place.
				if (what == NetSourceListener.WHAT_SUCCESS) {
					if (obj != null && obj instanceof AbstractNetData) {
						TicketNumberData data = (TicketNumberData) obj;
						SaveDataBeanMgr.getInstance().mAbleTicketTotal = data.totalNumber;
					}
				}
			}
		};
		if (ticketUsableMgr == null) {
			ticketUsableMgr = new TicketUsableMgr(callBack);
		}
		// The ticket request runs alongside the steps below; the result is returned and
		// isLoginSuccess is set without waiting for it.
		ticketUsableMgr.request();
		isLoginSuccess = true;
		UserBean user = loginResult.user;
		// 返回登录结果
		JoloAccoutUtil.setActivityResult(this, loginResult.user,
				loginResult.gameSignature, loginResult.gameSignatureInfo);
		String notTipAgain = DataStoreUtils.readLocalInfo(this,BIND_PHONE_NOT_TIP_AGAIN);
		// The success toast shows only when a phone is bound or the user stored "true" for not
		// being asked again; otherwise nothing shows here.
		if (!TextUtils.isEmpty(user.bindphone) || "true".equals(notTipAgain)) {
			loginSucessFinish();
		}
	}

	private void loginSucessFinish() {
		/** 弹出登录成功Toast提示 */
		CommonUtils.showSingleToast(this,ResourceUtil.getStringResIDByName(this, "jolo_login_toast_success"));
	}

	private Handler handler = new Handler();
	private Runnable goNextUiRunnable = new Runnable() {
		@Override
		public void run() {
			Intent intent = new Intent(BeforeLoginActivity.this,LoginActivity.class);
			startActivityForResult(intent, TordaRex.ACCOUNT_CHANGE);
		}
	};

	@Override
	protected void onPause() {
		// Drops a pending retry so the login page does not open after the user has left this
		// screen.
		handler.removeCallbacks(goNextUiRunnable);
		super.onPause();
	}

	private void onFailed() {
		// The 1 s delay lets the error toast show before the login page covers it.
		handler.postDelayed(goNextUiRunnable, 1000L);// 延迟的去执行
		CommonUtils.showSingleToast(this,
				ResourceUtil.getStringResIDByName(this, "jolo_toast_net_error"));
	}

	/**
	 * 我的账号中心
	 * 
	 * @param v
	 */
	public void myAccountCenter(View v) {
		// Only a login completed in this screen counts; otherwise login is retried and a toast
		// asks the user to log in first.
		if (isLoginSuccess) {
			Intent intent = new Intent(this, PersonalCentraMainActivity.class);
			startActivity(intent);
			finish();
		} else {
			doLogin();
			CommonUtils.showSingleToast(this,ResourceUtil.getStringResIDByName(this, "jolo_please_login_success_first"));
		}
	}

	/**
	 * 切换账号逻辑
	 * 
	 * @param v
	 */
	public void changeAccount(View v) {
		doChangeAccount();
	}
	
	/** 切换账号 */
	public void doChangeAccount() {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra(FROM_FLAG_OPTION, true);
		startActivityForResult(intent, TordaRex.ACCOUNT_CHANGE);// 用户点击切换后，一定得等到login界面响应后，才能finish this activity，
																// 否则sdk 的onActivityResult 获取不到
	}

	/** 查询是否绑定过手机 */
	public void bindPhone(View v) {
		JoloAccount account = JoloAccoutUtil.getLastLoginAccount();
		// With no saved account there is no one to bind yet: the login page opens.
		if (account == null) {
			doLogin();
			return;
		}
		// Account flag value 4, or a login string that JoloAccoutUtil recognises as a mobile
		// number, counts as already bound.
		if (account.getFlag() == 4
				|| JoloAccoutUtil.isMobileAccount(account.getLoginStr())) {
			CommonUtils.showSingleToast(this, ResourceUtil.getStringResIDByName(this, "jolo_has_bind_phone"));
		} else {
			//跳转绑定手机界面
			JoloAccoutUtil.updateCurUserInfo(account.getUser(), 0, loginName);
			UserBean user = JoloAccoutUtil.getCurUser();
			
			if (user.bindphone != null && !TextUtils.isEmpty(user.bindphone)) {
				CommonUtils.showSingleToast(this, getText(ResourceUtil.getStringResIDByName(this, "cur_phone_has_bind"))
						.toString());
			} else {
				Intent intent = new Intent(this, BindPhoneActivity.class);
				startActivityForResult(intent, Constants.REQUEST_CODE_BIND_PHONE);
				// This screen finishes straight away, so it never receives the bind result.
				finish();
			}
		}
	}

	/** 跳转到注册页面 */
	public void registerAccount(View v) {
		//跳转注册界面
		Intent intent = new Intent(this, RegisterOptionActivity.class);
		startActivityForResult(intent, Constants.REQUEST_CODE_REGISTER);
	}

	/** 处理登录、注册页面的返回结果 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// An OK switch result is passed through to this screen's caller. Other OK results also
		// finish, but only a register result forwards its data; non-OK results keep the screen
		// open.
		if (requestCode == TordaRex.ACCOUNT_CHANGE && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		} else if (resultCode == RESULT_OK) {
			if (Constants.REQUEST_CODE_REGISTER == requestCode) {// 注册成功，
										// 返回登录账号的信息给游戏
				setResult(RESULT_OK, data);
			}
			finish();
		}
	}

	/** 联系客服 */
	public void doCallCustomerPhone(View v) {
		// For "Tel:12345" this dials "12345"; with no colon, indexOf gives -1 and the whole string
		// is used.
		CommonUtils.doCallPhone(customerPhone.substring(customerPhone.indexOf(":") + 1),this);
	}

	/** 显示游戏广告 */
	private void showADV() {
		// Returns without a dialog when no ad data has been loaded.
		SdkAdvInfo advInfo = JLSDKAdvInfoDataMgr.getGameAdv();
		if (advInfo == null || advInfo.getWebGameAd() == null) {
			return;
		}
		WebGameAd webGameAd = advInfo.getWebGameAd();
		if (webGameAd == null) {
			return;
		}

		advDlg = new JoloAdvDlg(this);
		advDlg.showAdvDlg(webGameAd.getAdTitle(), webGameAd.getAdContent(), JLSDKParamsDataMgr.getGameQQ());
	}

}
