/*
 * Game payment screen: reads the order and its signature from the launching Intent, builds the
 * order, and opens the channel pay view in pay mode rather than recharge mode. When the pay flow
 * reports back, it returns the signed result to the game as the Activity result and through
 * JoloPay.payListener, then closes.
 */
package com.pelterel.jolopay;

import android.content.Intent;
import android.os.Bundle;

import com.pelterel.jolopay.units.JoloOrderResult;
import com.pelterel.jolopay.utils.JoloPayJoloOrder;

/** Pays the game's order (TordaRex.startPay) and hands the game the signed result. */
public class JoloPayActivity extends ChannelPayActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mjoloorderString = getIntent().getStringExtra(JoloPay.PAY_REQ_ORDER);
		mjoloorderSign = getIntent().getStringExtra(JoloPay.PAY_REQ_SIGN);
		mOrder = new JoloPayJoloOrder(mjoloorderString);
		mOrder.sign = mjoloorderSign;
		initPayView("jolopay_title_pay", false);
	}

	@Override
	public void onResultBack(boolean isSuccess, JoloOrderResult result) {
		Intent data = new Intent();
		// On failure the Intent carries no extras, and the result code is RESULT_CANCELED.
		if (isSuccess) {
			data.putExtra(JoloPay.PAY_RESP_ORDER, result.getResultOrder());
			data.putExtra(JoloPay.PAY_RESP_SIGN, result.getResultSign());
			data.putExtra(JoloPay.PAY_RESP_GBAO, result.getGBao());
		}
		int resultCode = isSuccess ? RESULT_OK : RESULT_CANCELED;
		setResult(resultCode, data);
		if (JoloPay.payListener != null) {
			JoloPay.payListener.onPay(resultCode, data);
		}
		finish();
	}
}
