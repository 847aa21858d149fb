/*
 * Pages through the user's gifts with GetMyGameGiftListNetSrc and keeps at most one request in
 * flight through the loading flag. Callers use getMyGameGiftList for the next page or
 * reloadMyGifts to start over from offset 0. handleMessage clears loading on any result and, after
 * a successful reload, empties the list the caller passed in.
 */
package com.tordarex.home.datamgr;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.NetSourceListener;
import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.bean.GetMyGameGiftListData;
import com.tordarex.home.net.GetMyGameGiftListNetSrc;

import java.util.List;

/**
 * 分页获取我的礼包
 */
public class GetMyGameGiftListMgr extends AbstractDataManager {
	private GetMyGameGiftListNetSrc netSrc;
	/**
	 * True from the moment a request is sent until handleMessage runs; it blocks both paging and
	 * reload meanwhile.
	 */
	private boolean loading;
	// 刷新时要清空的列表: 第一页回来时才清空, 以免列表在等待时与界面不一致
	private List<?> reloadList;

	public GetMyGameGiftListMgr(DataManagerCallBack callback) {
		super(callback);
		netSrc = new GetMyGameGiftListNetSrc();
		netSrc.setListener(new AbstractDataManager.DataManagerListener<GetMyGameGiftListData>());
	}

	@Override
	protected void handleMessage(int what, int arg1, int arg2, Object obj) {
		loading = false;
		// Clears only on transport success with a success response code, so a failed reload leaves
		// the old items in place.
		if (reloadList != null && what == NetSourceListener.WHAT_SUCCESS && ((AbstractNetData) obj).reponseCode == AbstractNetData.RESPONSE_CODE_SUCCESS) {
			reloadList.clear();
		}
		// Reset in every case, so a later next-page result can never clear the list.
		reloadList = null;
	}

	/** 取下一页; 正在加载或没有更多时返回false */
	public boolean getMyGameGiftList(Byte gameGiftReqType) {
		// hasMoreNext is true while total is still -1, so the first call here can also start
		// paging.
		if (loading || !netSrc.hasMoreNext()) {
			return false;
		}
		loading = true;
		netSrc.requestMore(gameGiftReqType);
		return true;
	}

	/** 清空list并重新取第一页; 正在加载时返回false */
	public boolean reloadMyGifts(byte gameGiftReqType, List list) {
		if (loading) {
			return false;
		}
		loading = true;
		reloadList = list;
		netSrc.request(gameGiftReqType);
		return true;
	}

	public boolean hasMoreData() {
		return netSrc.hasMoreNext();
	}
}
