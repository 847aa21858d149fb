/*
 * Sets up the SDK with a game code, registers a callback that prints account results and one that
 * prints payment results, shows a single button that starts a payment, and then starts login.
 * Setup, callbacks, content view and login run in that order within onCreate. Results returned to
 * onActivityResult are printed too.
 */
package example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.pelterel.account.Jolo;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.sdk.TordaRex;

/** A game's part: start the SDK, log in, pay behind a button, and print what comes back. */
public class GameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TordaRex.initTordaRex(this, "G1001");
		TordaRex.initCallBack(new Jolo.onAccountResult() {
			@Override
			public void onAccount(int requestCode, Intent data) {
				System.out.println("account callback " + requestCode + ": " + data.getExtras());
			}
		}, new JoloPay.onPayResult() {
			@Override
			public void onPay(int resultCode, Intent data) {
				System.out.println("pay callback " + resultCode + ": " + (data == null ? null : data.getExtras()));
			}
		});
		Button pay = new Button(this);
		pay.setText("Pay 6.00");
		// The click passes the order as a JSON string (product name, amount, game order id) and a
		// signature string, both as given.
		pay.setOnClickListener(v -> TordaRex.startPay(this,
				"{\"productname\":\"60 gems\",\"amount\":600,\"gameorderid\":\"order-1\"}", "game-sign"));
		setContentView(pay);
		// Login runs last, once the content view is set; GameStart reads the activity this call
		// starts.
		TordaRex.login(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Null data prints as null instead of being dereferenced.
		System.out.println("game got " + requestCode + "/" + resultCode + ": " + (data == null ? null : data.getExtras()));
	}
}
