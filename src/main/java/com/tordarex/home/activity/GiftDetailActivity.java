/*
 * Shows one gift's details for the gift code passed in the intent and lets the user take it. The
 * detail request at start and each take request go through one GiftDetailMgr, whose answers reach
 * the same callback. A success answer refills the screen through showGift, and a refusal shows the
 * server's message. A network error shows a toast and re-enables the take button only if the last
 * shown gift can be taken. showGift keeps the gift for copyCode.
 */
package com.tordarex.home.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.NetSourceListener;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;
import com.tordarex.home.bean.GameGift;
import com.tordarex.home.bean.GameGiftData;
import com.tordarex.home.datamgr.GiftDetailMgr;
import com.tordarex.home.fragment.GiftListingFragment;
import com.tordarex.home.utils.CommonUtils;

/**
 * 礼包详情: 显示礼包, 可领取; 领到后显示激活码和复制按钮
 */
public class GiftDetailActivity extends Activity {
	/**
	 * Only status 1 allows taking, and status 3 picks the overdue label; the other statuses fall
	 * through to the goods-code check.
	 */
	private static final byte GIFT_STATE_GETATABLE = 1;
	private static final byte GIFT_STATE_OUT_OF_DATE = 3;

	private GiftDetailMgr giftDetailMgr;
	private String gameGiftCode;
	/**
	 * Null until the first success answer. copyBtn only becomes visible in showGift, after this is
	 * set, so copyCode can read it.
	 */
	private GameGift gameGift;
	private Button takeBtn;
	private View copyBtn;
	private TextView codeTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutResIDByName(this, "gift_detail_activity"));
		takeBtn = (Button) findViewById(ResourceUtil.getIdResIDByName(this, "gift_take_btn"));
		copyBtn = findViewById(ResourceUtil.getIdResIDByName(this, "gift_copy_btn"));
		codeTv = (TextView) findViewById(ResourceUtil.getIdResIDByName(this, "gift_code_tv"));
		gameGiftCode = getIntent().getStringExtra(GiftListingFragment.GAME_GIFT_CODE);
		giftDetailMgr = new GiftDetailMgr(callback);
		giftDetailMgr.getGameGiftDetail(gameGiftCode);
	}

	private DataManagerCallBack callback = new DataManagerCallBack() {
		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {
			// Any other message from the data manager is ignored.
			if (what == NetSourceListener.WHAT_SUCCESS) {
				GameGiftData data = (GameGiftData) obj;
				if (data.reponseCode == AbstractNetData.RESPONSE_CODE_SUCCESS) {
					showGift(data.gameGift);
				} else {
					ToastUtils.showToast(GiftDetailActivity.this, data.responseMsg);
				}
			} else if (what == NetSourceListener.WHAT_NETERR) {
				CommonUtils.showSingleToast(GiftDetailActivity.this,
						ResourceUtil.getStringResIDByName(GiftDetailActivity.this, "net_error_connect"));
				// 网络错误可以再试; 被服务器拒绝(已抢光等)则不能
				takeBtn.setEnabled(gameGift != null && gameGift.gameGiftStatus == GIFT_STATE_GETATABLE);
			}
		}
	};

	private void showGift(GameGift gift) {
		gameGift = gift;
		Glide.with(this).load(gift.gameGiftIconUrl)
				.error(ResourceUtil.getDrawableResIDByName(this, "menu_gift")).into(
						(ImageView) findViewById(ResourceUtil.getIdResIDByName(this, "gift_icon_iv")));
		text("gift_name_tv", gift.gameGiftName);
		text("gift_desc_tv", gift.gameGiftDesc);
		text("gift_remain_tv", getString(ResourceUtil.getStringResIDByName(this, "ticket_remain"), gift.gameGiftGoodsRemainNum));
		// Picks the label. Status 1 gives getatable and 3 gives overdue; for any other status, a
		// goods code gives gottern and no code gives without. For example, status 2 with a code
		// shows ticket_gottern, and status 4 with no code shows ticket_without.
		String state = gift.gameGiftStatus == GIFT_STATE_GETATABLE ? "ticket_getatable"
				: gift.gameGiftStatus == GIFT_STATE_OUT_OF_DATE ? "ticket_overdue"
				: gift.gameGiftGoodsCode != null ? "ticket_gottern" : "ticket_without";
		takeBtn.setText(ResourceUtil.getStringResIDByName(this, state));
		// takeGift disabled the button; each answer restores it, but only for status 1.
		takeBtn.setEnabled(gift.gameGiftStatus == GIFT_STATE_GETATABLE);
		// The code views are shown here and never hidden again, so a code stays on screen once it
		// has appeared.
		if (gift.gameGiftGoodsCode != null) {
			codeTv.setText(gift.gameGiftGoodsCode);
			codeTv.setVisibility(View.VISIBLE);
			copyBtn.setVisibility(View.VISIBLE);
		}
	}

	private void text(String id, String text) {
		((TextView) findViewById(ResourceUtil.getIdResIDByName(this, id))).setText(text);
	}

	/** 领取 */
	public void takeGift(View v) {
		// Disabled at once so that a second tap can't send another take request before the answer
		// comes.
		takeBtn.setEnabled(false);
		giftDetailMgr.takeGameGift(gameGiftCode);
	}

	/** 复制激活码 */
	public void copyCode(View v) {
		CommonUtils.copyStr(gameGift.gameGiftGoodsCode, this);
		CommonUtils.showSingleToast(this, ResourceUtil.getStringResIDByName(this, "copy_right"));
	}
}
