/*
 * Drives the login screen. It fills the username and password fields from a saved account, filters
 * and shows the saved-account list as the user types, and sends either the typed password or the
 * chosen account's stored password through a LoginDataManager. The manager reports back through
 * uiCallBack, which sends success to onSuccess and then on to the inherited loginDone, or shows a
 * network-error toast. The views, the chosen account and the remember-password choice are fields
 * shared by the listeners. An SMS inbox observer is registered in onCreate and removed in
 * onDestroy, and a static flag set through setLoginActivityFlag is cleared there too.
 */
package com.pelterel.account.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelterel.account.JoloAccount;
import com.pelterel.account.adapter.AccoutsListAdapter;
import com.pelterel.account.beans.ClientInfo;
import com.pelterel.account.beans.UserBean;
import com.pelterel.account.constants.Constants;
import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.NetSourceListener;
import com.pelterel.account.net.datasource.login.LoginData;
import com.pelterel.account.sms.SMSContentObserver;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.datamgr.LoginDataManager;
import com.pelterel.account.ui.dialog.CustomWaitingDialog;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.CommonPreferences;

public class LoginActivity extends LoginEvtActivity {

	private EditText			usernameET;
	private EditText			passwordET;
	/**
	 * Created lazily on the first doLogin and reused for later attempts.
	 */
	private LoginDataManager	loginDataManager	= null;

	private CheckBox			savePwdCBox;
	/**
	 * Follows savePwdCBox and is read in onSuccess to decide whether the password stays in the
	 * user info that gets saved.
	 */
	private boolean				isRememberPWD		= true;

	/**
	 * Written into the password field when a chosen account has a remembered password; doLogin
	 * treats an exact match as a request to send that account's saved password instead of the
	 * field text.
	 */
	private static final String	DEFAULT_PWD_STRING	= "dp8#**";

	/**
	 * Shared by all instances: set only by setLoginActivityFlag and cleared in onDestroy.
	 */
	private static boolean		isCreated			= false;

	private ListView			accoutLV;
	private ImageView			moreAccountIV;

	/**
	 * Username captured in doLogin and passed on in onSuccess when the current user info is
	 * updated.
	 */
	private String				loginName;

	private LinearLayout		moregameLL;
	/**
	 * First checked package found installed in onCreate; moregameListener launches it.
	 */
	private String				pkg;

	/**
	 * Account picked from the list or restored in onResume. doLogin uses it to decide whether the
	 * stored password may be sent, and the account listener compares against it before clearing
	 * the fields.
	 */
	private JoloAccount			chooseAccount;

	private AccoutsListAdapter	accountsAdapter;

	private SMSContentObserver	smsContentObserver;

	/**
	 * Handles a finished login request by its response code. On success with a user, flags becomes
	 * 1 when the password is remembered; otherwise flags stays 0 and the password is nulled first,
	 * so updateCurUserInfo receives the user with a null password. loginDone then continues the
	 * flow. Success without a user shows the network-error toast, the two listed codes show the
	 * username-error or password-error toast, and any other code does nothing.
	 */
	public void onSuccess(LoginData data) {
		switch (data.reponseCode) {

		case AbstractNetData.RESPONSE_CODE_SUCCESS:
			UserBean user = data.user;
			if (user != null) {
				int flags = 0;
				if (isRememberPWD) {
					flags |= 1;
				} else {
					data.user.password = null;
				}

				JoloAccoutUtil.updateCurUserInfo(data.user, flags, loginName);
				loginDone(data);
			} else {
				ToastUtils.showToast(this, ResourceUtil.getStringResIDByName(this,
						"jolo_toast_net_error"));
			}
			break;
		case 90030002:
			ToastUtils.showToast(this, ResourceUtil.getStringResIDByName(this,
					"jolo_login_toast_uname_error"));
			break;
		case 90030004:
			ToastUtils.showToast(this, ResourceUtil.getStringResIDByName(this,
					"jolo_login_toast_pwd_error"));
			break;
		default:
			break;
		}
	}

	/**
	 * Reached from uiCallBack on WHAT_NETERR.
	 */
	private void onFailed() {
		ToastUtils.showToast(this,
				ResourceUtil.getStringResIDByName(this, "jolo_toast_net_error"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutResIDByName(this, "jolo_activity_login"));
		// 设置logo
		View includView = findViewById(ResourceUtil.getIdResIDByName(this, "login_logo"));
		ImageView logoIV = (ImageView) includView.findViewById(ResourceUtil.getIdResIDByName(this,
				"logo_iv"));
		String logoUrl = (String) CommonPreferences.getData(this, JoloPay.SP_CP_FILE_NAME,
				"SP_CP_LOGO_URL_KEY", "");
		int id = ResourceUtil.getDrawableResIDByName(this, "jolo_logo");
		// Loads the logo URL stored in the CP preferences; if Glide fails to load it, the bundled
		// jolo_logo drawable is shown.
		Glide.with(this).load(logoUrl).error(id).into(logoIV);

		TextView versionTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(this,
				"jolo_version"));
		versionTV.setText("版本号: V" + ClientInfo.apkVerName);
		

		usernameET = (EditText) findViewById(ResourceUtil.getIdResIDByName(this, "login_username_et"));
		usernameET.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// filterAccout returns the number of matching saved accounts: a positive count
				// shows the list and its toggle, while zero hides only the list. The adapter and
				// both views are assigned later in onCreate. This works because the text only
				// changes after onCreate, for example through setSelectAccount in onResume.
				int size = accountsAdapter.filterAccout(s.toString());
				if (size > 0) {
					accoutLV.setVisibility(View.VISIBLE);
					moreAccountIV.setVisibility(View.VISIBLE);
				} else {
					accoutLV.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		passwordET = (EditText) findViewById(ResourceUtil.getIdResIDByName(this, "login_pwd_et"));
		passwordET.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The keyboard's Done action submits the form the same way as the login button;
				// other actions fall through to default handling.
				if (EditorInfo.IME_ACTION_DONE == actionId) {
					doLogin(v);
					return true;
				}
				return false;
			}

		});

		moregameLL = (LinearLayout) findViewById(ResourceUtil.getIdResIDByName(this,
				"moregames_iv"));
		boolean isExist = false;
		// Checks the four packages in this order and keeps the first installed one in pkg.
		if (JoloAccoutUtil.isAppExist(this, "com.socogame.ppc")) {
			pkg = "com.socogame.ppc";
			isExist = true;
		} else if (JoloAccoutUtil.isAppExist(this, "com.socogame.ppc1")) {
			pkg = "com.socogame.ppc1";
			isExist = true;
		} else if (JoloAccoutUtil.isAppExist(this, "com.joloplay.gamecenter")) {
			pkg = "com.joloplay.gamecenter";
			isExist = true;
		} else if (JoloAccoutUtil.isAppExist(this, "com.joloplay.dixintong.gz")) {
			pkg = "com.joloplay.dixintong.gz";
			isExist = true;
		}

		// With a matching app installed, the button launches it and is always shown. Otherwise the
		// button opens a web page and is hidden only when the stored show setting is 2; for
		// example, the default 1 keeps it visible.
		if (isExist) {
			moregameLL.setOnClickListener(moregameListener);
			moregameLL.setVisibility(View.VISIBLE);
		} else {
			moregameLL.setOnClickListener(loadGamezoneListener);
			int isShow = (Integer) CommonPreferences.getData(this, JoloPay.SP_CP_FILE_NAME,
					"SP_CP_APKDOWNLOAD_ISSHOW_KEY", 1);
			if (isShow == 2) {
				moregameLL.setVisibility(View.GONE);
			} else {
				moregameLL.setVisibility(View.VISIBLE);
			}

		}

		savePwdCBox = (CheckBox) findViewById(ResourceUtil.getIdResIDByName(this, "savepwd_cb"));
		// Keeps isRememberPWD in step with the checkbox, including when setSelectAccount checks or
		// unchecks it.
		savePwdCBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					isRememberPWD = true;
				} else {
					isRememberPWD = false;
				}
			}
		});

		accoutLV = (ListView) findViewById(ResourceUtil.getIdResIDByName(this, "accout_lv"));

		AccoutsListAdapter.AccountUpdateListener accountListener = new AccoutsListAdapter.AccountUpdateListener() {

			@Override
			public void onAccountListener(JoloAccount account) {
				if (account == null) {
					return;
				}
				// This is a reference comparison: both fields are cleared only when the reported
				// account is the very object held in chooseAccount. Once JoloAccoutUtil reports no
				// accounts, the list and its toggle are hidden.
				if (account == chooseAccount) {
					usernameET.setText("");
					passwordET.setText("");
				}
				if (JoloAccoutUtil.isEmpty()) {
					moreAccountIV.setVisibility(View.INVISIBLE);
					accoutLV.setVisibility(View.INVISIBLE);
				}
			}
		};

		// Must be assigned before any text change reaches the watcher set above.
		accountsAdapter = new AccoutsListAdapter(getApplicationContext(), accountListener);

		accoutLV.setAdapter(accountsAdapter);

		accoutLV.setVisibility(View.INVISIBLE);
		accoutLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Selecting a row fills the form from that account and hides the list.
				LoginActivity.this.setSelectAccount(accountsAdapter.getItem(position));
			}
		});

		moreAccountIV = (ImageView) findViewById(ResourceUtil.getIdResIDByName(this, "more_iv"));
		// With no saved accounts the toggle starts hidden; the list itself was already hidden
		// above.
		if (JoloAccoutUtil.isEmpty()) {
			moreAccountIV.setVisibility(View.INVISIBLE);
		}

		moreAccountIV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap hides the list when it is showing. Otherwise the adapter is switched
				// through setAllAcounts before the list and toggle are shown.
				if (accoutLV.isShown()) {
					accoutLV.setVisibility(View.INVISIBLE);
				} else {
					accountsAdapter.setAllAcounts();
					accoutLV.setVisibility(View.VISIBLE);
					moreAccountIV.setVisibility(View.VISIBLE);
				}
			}
		});
		View actionbarLL=findViewById(ResourceUtil.getIdResIDByName(this, "action_bar_LL"));
		actionbarLL.setVisibility(View.GONE);
		
		// 读取短信
		Uri smsUri = Uri.parse("content://sms/inbox");
		// The observer gets the handler inherited from LoginEvtActivity. notifyForDescendants is
		// true, so changes under child URIs of the inbox are reported as well.
		smsContentObserver = new SMSContentObserver(handler);
		getContentResolver().registerContentObserver(smsUri, true, smsContentObserver);

	}

	/**
	 * Copies a saved account into the form and makes its user the current one. A null account only
	 * hides the list, while an account without a user returns early and leaves the list as it was.
	 * A remembered password puts DEFAULT_PWD_STRING in the field and checks the box; otherwise the
	 * box is unchecked and the field cleared. Setting the username fires the watcher, which may
	 * show the list again, so the final hide has to come last.
	 */
	private void setSelectAccount(JoloAccount selAccount) {
		if (selAccount != null) {
			chooseAccount = selAccount;
			UserBean user = chooseAccount.getUser();
			if (user == null) {
				return;
			}

			usernameET.setText(chooseAccount.getLoginStr());
			if (chooseAccount.isRememberPWD()) {
				passwordET.setText(DEFAULT_PWD_STRING);
				savePwdCBox.setChecked(true);
			} else {
				savePwdCBox.setChecked(false);
				passwordET.setText("");
			}
			if (chooseAccount.isUnchangePWD()) {
				ToastUtils.showToast(this, ResourceUtil.getStringResIDByName(this,
						"jolo_modify_pwd_tip"));
			}
			JoloAccoutUtil.selectCurUser(user);
		}
		accoutLV.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refills the form on every resume: the last-login account the first time, the already
		// chosen one afterwards. Returning from another screen therefore resets the password field
		// to the account's saved state.
		if (chooseAccount == null) {
			setSelectAccount(JoloAccoutUtil.getLastLoginAccount());
			
		} else {
			setSelectAccount(chooseAccount);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; clearing isCreated makes hasCreateLoginActivity
		// return false again.
		getContentResolver().unregisterContentObserver(smsContentObserver);

		isCreated = false;
	}

	private View.OnClickListener	moregameListener		= new View.OnClickListener() {
															@Override
															public void onClick(View v) {
																// pkg is set only when a matching app was found, and
																// this listener is attached only in that case.
																Intent intent = getPackageManager()
																		.getLaunchIntentForPackage(
																				pkg);
																intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
																startActivity(intent);
															}
														};

	private View.OnClickListener	loadGamezoneListener	= new View.OnClickListener() {
															@Override
															public void onClick(View v) {
																Intent intent = new Intent(
																		Intent.ACTION_VIEW);
																intent.setData(Uri
																		.parse("http://service.gamezone.example/page?id=gc"));
																startActivity(intent);
															}
														};

	public void onClear(View v) {
		usernameET.setText("");
	}

	
	/**
	 * Opens phone verification in reset mode.
	 */
	public void forgetPwd(View v){
		 Intent intent=new  Intent(this, RegisterPhoneActivity.class);
		 intent.putExtra("auth_type", RegisterPhoneActivity.MODE_RESET);
		 startActivity(intent);
	}
	
	
	
	/**
	 * Submits the form. If the password field equals DEFAULT_PWD_STRING and an account is chosen,
	 * that account's stored password is sent and no length checks run. Otherwise the username and
	 * then the password are checked against their minimum lengths, and only a passing pair is
	 * sent. The waiting dialog is shown only when a request goes out, and uiCallBack dismisses it.
	 */
	public void doLogin(View v) {
		loginName = usernameET.getText().toString();
		String pwd = passwordET.getText().toString();
		if (loginDataManager == null) {
			loginDataManager = new LoginDataManager(uiCallBack);
		}
		if (DEFAULT_PWD_STRING.equals(pwd) && chooseAccount != null) {
			loginDataManager.doRememberPwdLogin(loginName, chooseAccount.getUser().password);
			CustomWaitingDialog.showWaitDlg(this);
		} else {
			if (loginName.length() < Constants.USERNAME_MIN_LEN) {
				ToastUtils.showToast(this, ResourceUtil.getStringResIDByName(this,
						"jolo_login_toast_uname_input_error"));
			} else if (pwd.length() < Constants.PASSWORD_MIN_LEN) {
				ToastUtils.showToast(this, ResourceUtil.getStringResIDByName(this,
						"jolo_login_toast_pwd_input_error"));
			} else {
				loginDataManager.doLogin(loginName, pwd);
				CustomWaitingDialog.showWaitDlg(this);
			}

		}

	}
	
	
	
	

	/**
	 * Receives every LoginDataManager result. Success casts obj to LoginData for onSuccess, a
	 * network error shows a toast, and other codes are ignored; the waiting dialog is dismissed in
	 * every case.
	 */
	private DataManagerCallBack		uiCallBack	= new DataManagerCallBack() {

													@Override
													public void onBack(int what, int arg1,
															int arg2, Object obj) {
														switch (what) {
														case NetSourceListener.WHAT_SUCCESS:
															LoginActivity.this
																	.onSuccess((LoginData) obj);
															break;
														case NetSourceListener.WHAT_NETERR:
															LoginActivity.this
																	.onFailed();
															break;
														default:
															break;
														}
														CustomWaitingDialog.dismissWaitDlg();

													}
												};

	/**
	 * Opens ModifyPwdActivity without waiting for a result.
	 */
	public void findPwd(View v) {
		Intent intent = new Intent(this, ModifyPwdActivity.class);
		startActivity(intent);
	}

	public void doRegister(View v) {
		Intent intent = new Intent(this, RegisterOptionActivity.class);
		// An OK result is handled by LoginEvtActivity.onActivityResult, which forwards it and
		// finishes this screen.
		startActivityForResult(intent, Constants.REQUEST_CODE_REGISTER);
	}

	/**
	 * Sets the shared flag that hasCreateLoginActivity returns until an instance is destroyed.
	 */
	public static void setLoginActivityFlag() {
		isCreated = true;
	}

	public static boolean hasCreateLoginActivity() {
		return isCreated;
	}

}
