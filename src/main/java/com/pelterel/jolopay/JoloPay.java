/*
 * Static entry point for starting payment screens, plus key constants for intent extras and
 * preferences. startDirectPay packs an order string and its sign into an Intent and opens
 * JoloPayActivity for a result. startRecharge opens JoloRechargeActivity with the raw order, an
 * amount and a parsed JoloPayJoloOrder. The remaining statics are constants, a result-callback
 * slot and SDK version fields.
 */
package com.pelterel.jolopay;

import android.app.Activity;
import android.content.Intent;

import com.pelterel.jolopay.utils.JoloPayJoloOrder;

public class JoloPay {
	
	/**
	 * Unlike the other key strings, these two are not final, so any code can reassign them at run
	 * time.
	 */
	public static String SP_CP_FILE_NAME = "SP_CP_FILE_NAME";
	public static String SP_CP_TIME_KEY = "SP_CP_TIME_KEY";
	
	public static final String SP_CP_NAME_KEY = "SP_CP_NAME_KEY";
	public static final String SP_CP_LOGO_URL_KEY = "SP_CP_LOGO_URL_KEY";
	public static final String SP_CP_PHONE_KEY = "SP_CP_PHONE_KEY";
	public static final String SP_CP_QQ_KEY = "SP_CP_QQ_KEY";
	public static final String SP_CP_USEPROTOCOL_URL_KEY = "SP_CP_USEPROTOCOL_URL_KEY";
	public static final String SP_CP_QUESTION_URL_KEY = "SP_CP_QUESTION_URL_KEY";
	public static final String SP_CP_APKDOWNLOAD_ISSHOW_KEY = "SP_CP_APKDOWNLOAD_ISSHOW_KEY";
	
    public static final String SP_CP_FLOAT_LINGH_URL_KEY = "SP_CP_FLOAT_LINGH_URL_KEY";
    public static final String SP_CP_FLOAT_DARK_URL_KEY = "SP_CP_FLOAT_DARK_URL_KEY";
    public static final String SP_CP_FLOAT_LEFT_URL_KEY = "SP_CP_FLOAT_LEFT_URL_KEY";
    public static final String SP_CP_FLOAT_RIGHT_URL_KEY = "SP_CP_FLOAT_RIGHT_URL_KEY";
	
	
	public static final String TICKET_PAY_BROADCAST = "ticket_pay_broadcast";
	public static final String TICKET_SELECT_GOOD_KEY = "ticket_select_good_key";
	public static final String TICKET_SELECT_NUMBER_KEY = "ticket_select_number_key";
	public static final String TICKET_REAL_AMOUNT = "ticket_real_amount";
	public static final String TICKET_SALE_AMOUNT = "ticket_sale_amount";
	public static final String TICKET_APPLY_GAME = "ticket_apply_game";
	public static final String TICKET_NAME = "ticket_name";
	
	// 支付请求的订单数据
	public static final String PAY_REQ_ORDER = "pay_req_order";
	public static final String PAY_REQ_SIGN = "pay_req_sign";
	
	// 最终的回应数据信息
	public static final String PAY_RESP_ORDER = "pay_resp_order";
	public static final String PAY_RESP_SIGN = "pay_resp_sign";
	public static final String PAY_RESP_GBAO = "pay_resp_gbao";
	
	// 充值界面使用的订单
	public static final String RECHARGE_ORDER = "recharge_order";
	
	// 充值请求及回应数据
	public static final String RECHARGE_REQ_ORDER = "recharge_req_order";
	/**
	 * The key's stored text is "recharge_req_amout", so code that reads this extra should use the
	 * constant rather than retype the key.
	 */
	public static final String RECHARGE_REQ_AMOUNT = "recharge_req_amout";
	public static final String RECHARGE_RESP_GBAO = "recharge_resp_gbao";


	/**
	 * 支付渠道版本号
	 */
	public final static int PAY_CHANNEL_VERSION = 8;

	public static final String TICKET_RECHARGE_TICETCODE = "ticket_recharge_ticetcode";
	
	
    public static final String VISA_CODE = "00";

	/**
	 * Callback shape for passing back a result code and Intent data, the same pair that Activity
	 * results carry.
	 */
	public interface onPayResult {
		public void onPay(int resultCode, Intent data);
	}

	/**
	 * A single process-wide slot that starts as null; setting it replaces any earlier listener.
	 */
	public static onPayResult payListener = null;

	/**
	 * 启动支付过程
	 * 
	 * @param activity
	 *            需要调用的Activity
	 * @param joloorderString
	 *            订单data数据
	 * @param joloordersign
	 *            订单sign数据
	 * @param requestCode
	 *            自己定义的结果返回码
	 */
	public static void startDirectPay(Activity activity, String joloorderString,
			String joloordersign, int requestCode) {

		// The result comes back to the caller's onActivityResult under the given requestCode.
		Intent intent = new Intent(activity, JoloPayActivity.class);
		intent.putExtra(JoloPay.PAY_REQ_ORDER, joloorderString);
		intent.putExtra(JoloPay.PAY_REQ_SIGN, joloordersign);
		activity.startActivityForResult(intent, requestCode);

	}
	
		
	/**
	 * 启动充值过程
	 * 
	 * @param activity
	 *            需要调用的Activity
	 * @param joloorderString
	 *            订单data数据
	 * @param amount
	 *            充值金额
	 * @param requestCode
	 *            自己定义的结果返回码
	 */
	public static void startRecharge(Activity activity, String joloorderString,
			int amount, int requestCode) {

		Intent intent = new Intent(activity, JoloRechargeActivity.class);
		intent.putExtra(JoloPay.RECHARGE_REQ_ORDER, joloorderString);
		intent.putExtra(JoloPay.RECHARGE_REQ_AMOUNT, amount);
		// The order string is parsed here and sent along with the raw string, so putExtra needs
		// JoloPayJoloOrder to be Parcelable or Serializable.
		JoloPayJoloOrder order = new JoloPayJoloOrder(joloorderString);
		intent.putExtra(JoloPay.RECHARGE_ORDER, order);
		activity.startActivityForResult(intent, requestCode);
	}
	

	/**
	 * Mutable static defaults, an empty string and 0, held for the whole process.
	 */
	public static String sdkversion = "";

	public static int sdkversioncode = 0;
}
