/*
 * Reads the order and the recharge amount from the starting intent and opens the pay view with the
 * recharge title. When the payment ends, the caller gets RESULT_OK with the new Gbao, or
 * RESULT_CANCELED with an empty intent.
 */
package com.pelterel.jolopay;

import android.content.Intent;
import android.os.Bundle;

import com.pelterel.jolopay.units.JoloOrderResult;
import com.pelterel.jolopay.units.OrderBean;

/** A Gbao recharge of RECHARGE_REQ_AMOUNT (JoloPay.startRecharge); the game gets the new balance. */
public class JoloRechargeActivity extends ChannelPayActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mjoloorderString = getIntent().getStringExtra(JoloPay.RECHARGE_REQ_ORDER);
		mOrder = (OrderBean) getIntent().getSerializableExtra(JoloPay.RECHARGE_ORDER);
		// If the amount extra is absent, the order keeps its own amount.
		mOrder.amount = getIntent().getIntExtra(JoloPay.RECHARGE_REQ_AMOUNT, mOrder.amount);
		initPayView("jolopay_title_recharge", true);
	}

	@Override
	public void onResultBack(boolean isSuccess, JoloOrderResult result) {
		Intent data = new Intent();
		if (isSuccess) {
			data.putExtra(JoloPay.RECHARGE_RESP_GBAO, result.getGBao());
		}
		setResult(isSuccess ? RESULT_OK : RESULT_CANCELED, data);
		finish();
	}
}
