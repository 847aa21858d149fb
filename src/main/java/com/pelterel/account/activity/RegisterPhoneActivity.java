/*
 * One screen serves three flows chosen by getMode, and mode - 1 indexes parallel arrays for the
 * title and the SMS code type. getCode and submit check the input, show a wait dialog and start a
 * net source. The answer reaches onBack, which closes the dialog and then toasts, stores the user
 * or finishes according to the request tag. An SMS content observer registered in onCreate passes
 * codes to the handler, which fills the code field; onDestroy unregisters it.
 */
package com.pelterel.account.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelterel.account.actionBar.ActionBarActivity;
import com.pelterel.account.constants.Constants;
import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.AuthCodeNetSrc;
import com.pelterel.account.net.BindPhoneNetSrc;
import com.pelterel.account.net.NetSourceListener;
import com.pelterel.account.net.RegisterByPhoneNetSrc;
import com.pelterel.account.net.ResetPwdNetSrc;
import com.pelterel.account.net.datasource.login.LoginData;
import com.pelterel.account.sms.SMSContentObserver;
import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.dialog.CustomWaitingDialog;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;

/**
 * The phone + SMS code screen. Extra auth_type: 1 registers (default), 2 resets a forgotten
 * password; bind mode (BindPhoneActivity) binds the phone to the current user.
 */
public class RegisterPhoneActivity extends ActionBarActivity {

	/**
	 * The modes are 1-based so that mode - 1 indexes the arrays; an auth_type outside 1 to 3
	 * throws ArrayIndexOutOfBoundsException in onCreate.
	 */
	protected static final int MODE_REGISTER = 1;
	protected static final int MODE_RESET = 2;
	protected static final int MODE_BIND = 3;
	/**
	 * Tag for the SMS code request; 0 cannot clash with the modes 1 to 3 that submit uses as tags,
	 * which is how onBack tells the answers apart.
	 */
	private static final int REQ_CODE = 0;

	private int mode;
	private EditText phoneET;
	private EditText codeET;
	private EditText pwdET;
	/**
	 * Set in submit and read in onBack, so registration and binding use the number that was
	 * submitted even if the field changes meanwhile.
	 */
	private String phone;
	private SMSContentObserver smsContentObserver;

	/**
	 * Created without a Looper, so it runs on the activity's main thread, where codeET may be
	 * changed; codes arrive as MSG_SMS_CODE with the code string in obj.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SMSContentObserver.MSG_SMS_CODE) {
				codeET.setText((String) msg.obj);
			}
		}
	};

	/**
	 * Subclasses override this to fix the mode; here the mode comes from the auth_type extra, and
	 * is 1 when the extra is absent.
	 */
	protected int getMode() {
		return getIntent().getIntExtra("auth_type", MODE_REGISTER);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutResIDByName(this, "jolo_activity_register_phone"));
		// mode must be set before the title lookup, and before getCode or submit use it as an
		// index.
		mode = getMode();
		String[] titles = { "jolo_register_title", "jolo_reset_title", "jolo_bind_title" };
		((TextView) find("title_tv")).setText(ResourceUtil.getStringResIDByName(this, titles[mode - 1]));
		phoneET = (EditText) find("phone_et");
		codeET = (EditText) find("code_et");
		pwdET = (EditText) find("pwd_et");
		// Bind takes no password, and submit skips the length check in this mode.
		if (mode == MODE_BIND) {
			pwdET.setVisibility(View.GONE);
		}
		smsContentObserver = new SMSContentObserver(handler);
		// notifyForDescendants is true, so changes under any URI below the inbox also reach the
		// observer.
		getContentResolver().registerContentObserver(Uri.parse("content://sms/inbox"), true, smsContentObserver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; dismissWaitDlg clears a dialog still showing if
		// the screen closes mid-request.
		getContentResolver().unregisterContentObserver(smsContentObserver);
		CustomWaitingDialog.dismissWaitDlg();
	}

	private View find(String id) {
		return findViewById(ResourceUtil.getIdResIDByName(this, id));
	}

	private void toast(String name) {
		ToastUtils.showToast(this, ResourceUtil.getStringResIDByName(this, name));
	}

	/** 获取验证码 */
	public void getCode(View v) {
		// This local phone is separate from the field, which only submit sets; an invalid number
		// stops here with a toast and sends no request.
		String phone = phoneET.getText().toString().trim();
		if (!JoloAccoutUtil.isMobileAccount(phone)) {
			toast("jolo_toast_phone_error");
			return;
		}
		// Same order as the modes, so mode 2 sends AUTH_TYPE_RESET_PWD.
		int[] types = { Constants.AUTH_TYPE_REGISTER, Constants.AUTH_TYPE_RESET_PWD, Constants.AUTH_TYPE_BIND_PHONE };
		AuthCodeNetSrc netSrc = new AuthCodeNetSrc();
		netSrc.setListener(listener(REQ_CODE));
		netSrc.getAuthCode(phone, types[mode - 1]);
	}

	/** 提交: register, reset or bind as the mode says */
	public void submit(View v) {
		// The checks stop at the first failure: phone format, then a non-empty code, then (except
		// in bind) a password of at least PASSWORD_MIN_LEN. The password is not trimmed, so spaces
		// count toward its length.
		phone = phoneET.getText().toString().trim();
		String code = codeET.getText().toString().trim();
		String pwd = pwdET.getText().toString();
		if (!JoloAccoutUtil.isMobileAccount(phone)) {
			toast("jolo_toast_phone_error");
		} else if (code.length() == 0) {
			toast("jolo_toast_code_empty");
		} else if (mode != MODE_BIND && pwd.length() < Constants.PASSWORD_MIN_LEN) {
			toast("jolo_toast_pwd_short");
		} else if (mode == MODE_REGISTER) {
			// Tagging the listener with mode tells onBack which answer arrived; the argument order
			// differs per call, code first here and phone first for reset.
			RegisterByPhoneNetSrc netSrc = new RegisterByPhoneNetSrc();
			netSrc.setListener(listener(mode));
			netSrc.doReigsterPhone(code, phone, pwd);
		} else if (mode == MODE_RESET) {
			ResetPwdNetSrc netSrc = new ResetPwdNetSrc();
			netSrc.setListener(listener(mode));
			netSrc.resetPwd(phone, code, pwd);
		} else {
			BindPhoneNetSrc netSrc = new BindPhoneNetSrc();
			netSrc.setListener(listener(mode));
			netSrc.bindPhone(phone, code);
		}
	}

	/** Shows the wait dialog; the net source's answer reaches onBack on the main thread. */
	private <T> NetSourceListener<T> listener(final int req) {
		// The dialog shows as soon as a listener is made, before the request starts; the anonymous
		// AbstractDataManager only routes its listener's messages into onBack with the tag req.
		CustomWaitingDialog.showWaitDlg(this);
		return new AbstractDataManager(null) {
			@Override
			protected void handleMessage(int what, int arg1, int arg2, Object obj) {
				onBack(req, what, obj);
			}
		}.new DataManagerListener<T>();
	}

	/**
	 * A non-success what gives a network error toast, and a server code other than success shows
	 * the server's message. Otherwise the tag decides: 0 reports the code sent, 1 stores the new
	 * user and sets the login result, 2 just finishes, and 3 records the bound phone and returns
	 * RESULT_OK.
	 */
	private void onBack(int req, int what, Object obj) {
		CustomWaitingDialog.dismissWaitDlg();
		// obj is cast only on WHAT_SUCCESS and is ignored for any other what.
		AbstractNetData data = what == NetSourceListener.WHAT_SUCCESS ? (AbstractNetData) obj : null;
		if (data == null) {
			toast("jolo_toast_net_error");
		} else if (data.reponseCode != AbstractNetData.RESPONSE_CODE_SUCCESS) {
			ToastUtils.showToast(this, data.responseMsg);
		} else if (req == REQ_CODE) {
			toast("jolo_toast_code_sent");
		} else if (req == MODE_REGISTER) {
			LoginData reg = (LoginData) data;
			// The registered user is stored with the submitted phone before the result is handed
			// back to the caller.
			JoloAccoutUtil.updateCurUserInfo(reg.user, 1, phone);
			JoloAccoutUtil.setActivityResult(this, reg.user, reg.gameSignature, reg.gameSignatureInfo);
			toast("jolo_toast_register_ok");
			finish();
		} else if (req == MODE_RESET) {
			toast("jolo_toast_reset_ok");
			finish();
		} else {
			// getCurUser must not be null here; the phone is recorded locally only after the
			// server has accepted the binding.
			JoloAccoutUtil.getCurUser().setBindPhone(phone);
			toast("jolo_toast_bind_ok");
			setResult(RESULT_OK);
			finish();
		}
	}
}
