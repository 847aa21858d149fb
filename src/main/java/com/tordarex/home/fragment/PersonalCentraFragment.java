/*
 * Personal center: shows the user name and balance, then loads usable tickets page by page through
 * TicketUsableMgr into the tickets list that backs the adapter. onCreateView sets firstPage and
 * requests the first page. The callback replaces the list on the first successful page and appends
 * later pages. It also updates the shown and saved total, then shows the more button only while
 * the manager reports more.
 */
package com.tordarex.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelterel.account.beans.UserBean;
import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.NetSourceListener;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.adapter.TicketUsableOverdueAdapter;
import com.tordarex.home.bean.GameTicketNumber;
import com.tordarex.home.bean.TicketNumberData;
import com.tordarex.home.datamgr.TicketUsableMgr;
import com.tordarex.home.utils.CommonUtils;
import com.tordarex.home.utils.SaveDataBeanMgr;

import java.util.ArrayList;

/**
 * 个人中心：用户名、G宝余额和可用的券（分页加载）
 */
public class PersonalCentraFragment extends Fragment {
	private static final int USABLE_TICKET_FLAG = 1;
	/**
	 * A field, so it survives view recreation; the first successful page of each new load clears
	 * it.
	 */
	private final ArrayList<GameTicketNumber> tickets = new ArrayList<GameTicketNumber>();
	private TicketUsableOverdueAdapter adapter;
	private TicketUsableMgr ticketUsableMgr;
	private TextView ticketTotalTv;
	private View moreBt;
	/**
	 * Set before the first request so its result replaces tickets left from an earlier view
	 * instead of appending to them.
	 */
	private boolean firstPage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context ctx = getActivity();
		View root = inflater.inflate(ResourceUtil.getLayoutResIDByName(ctx, "fragment_personal_centra"), container, false);
		// With no logged-in user, an empty name is shown instead of a null dereference.
		UserBean user = JoloAccoutUtil.getCurUser();
		((TextView) root.findViewById(ResourceUtil.getIdResIDByName(ctx, "user_name_tv")))
				.setText(user == null ? "" : user.userName);
		((TextView) root.findViewById(ResourceUtil.getIdResIDByName(ctx, "gbao_tv"))).setText(getString(
				ResourceUtil.getStringResIDByName(ctx, "home_gbao_balance"), SaveDataBeanMgr.getInstance().getGbao()));
		ticketTotalTv = (TextView) root.findViewById(ResourceUtil.getIdResIDByName(ctx, "ticket_total_tv"));
		adapter = new TicketUsableOverdueAdapter(ctx, USABLE_TICKET_FLAG);
		adapter.setData(tickets);
		((ListView) root.findViewById(ResourceUtil.getIdResIDByName(ctx, "ticket_lv"))).setAdapter(adapter);
		moreBt = root.findViewById(ResourceUtil.getIdResIDByName(ctx, "ticket_more_bt"));
		moreBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 加载时隐藏，结果回来再按是否还有更多显示
				moreBt.setVisibility(View.GONE);
				// The manager is created further down in this method, before any click can be
				// delivered.
				ticketUsableMgr.requestMore();
			}
		});
		ticketUsableMgr = new TicketUsableMgr(callBack);
		firstPage = true;
		ticketUsableMgr.request();
		return root;
	}

	private final DataManagerCallBack callBack = new DataManagerCallBack() {
		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {
			// 页面已离开则不再更新
			if (!isAdded()) {
				return;
			}
			// The && means obj is cast only after what reports success.
			if (what == NetSourceListener.WHAT_SUCCESS && ((TicketNumberData) obj).reponseCode == AbstractNetData.RESPONSE_CODE_SUCCESS) {
				TicketNumberData data = (TicketNumberData) obj;
				if (firstPage) {
					tickets.clear();
					firstPage = false;
				}
				tickets.addAll(data.ticketList);
				adapter.notifyDataSetChanged();
				// Also stored on the SaveDataBeanMgr singleton, alongside the total shown here.
				SaveDataBeanMgr.getInstance().mAbleTicketTotal = data.totalNumber;
				ticketTotalTv.setText(getString(ResourceUtil.getStringResIDByName(getActivity(), "home_ticket_total"),
						data.totalNumber));
			} else {
				// Transport failure and a bad response code show the same toast; firstPage stays
				// true, so the next success still clears the list.
				CommonUtils.showSingleToast(getActivity(),
						ResourceUtil.getStringResIDByName(getActivity(), "jolo_toast_net_error"));
			}
			// Runs on success and failure alike, so after a failed load-more the button comes back
			// if the manager still reports more.
			moreBt.setVisibility(ticketUsableMgr.hasMore() ? View.VISIBLE : View.GONE);
		}
	};
}
