/*
 * Shows the user's claimed gifts with their activation codes in a pull-to-refresh, load-more
 * XListView backed by GetMyGameGiftListMgr. onCreateView binds the views, fires the first request
 * for usable gifts, and then builds the adapter over myGiftList. Each successful non-empty page is
 * appended to myGiftList, and isFirstReq decides whether an empty page shows the empty-state text.
 * Pull to refresh, load more, the reload button, tapping the empty-state text and the page
 * becoming visible all go back to the same manager. Some of these paths change the loading views
 * only when the manager returns true.
 */
package com.tordarex.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.NetSourceListener;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;
import com.tordarex.home.adapter.CommonBaseAdapter;
import com.tordarex.home.bean.GameGift;
import com.tordarex.home.bean.GetMyGameGiftListData;
import com.tordarex.home.datamgr.GetMyGameGiftListMgr;
import com.tordarex.home.ui.widget.xlistview.CommonViewHolder;
import com.tordarex.home.ui.widget.xlistview.XListView;
import com.tordarex.home.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:我的礼品页面
 */
public class MyGiftFragment extends Fragment implements XListView.IXListViewListener {

    private Context mContext;
    private View view;
    /**
     * Never null: it starts empty, grows with each successful page, and is handed to the adapter,
     * so its size tells whether anything is on screen.
     */
    private List<GameGift> myGiftList = new ArrayList<GameGift>();
    private GetMyGameGiftListMgr getMyGameGiftListMgr;
    private XListView myGiftLv;
    private ProgressBar loadingViewPb;
    private TextView noMoreGiftTv;
    private MyGiftLvAdapter myGiftLvAdapter;
    /**
     * Request type passed to every manager call in this class; only usable gifts are ever asked
     * for.
     */
    private static final byte GIFT_STATE_USABLE = 1;
    private Button reloadBtn;
    private View netErrorRl;
    /**
     * Stays true until a non-empty page arrives. While it is true, an empty response hides the
     * list and shows the empty-state text; after that, an empty page changes nothing.
     */
    private boolean isFirstReq =true;

    @Override
    public void onAttach(Activity activity) {
        // Kept until the fragment is torn down; every ResourceUtil lookup here resolves names
        // through it.
        mContext = getActivity();
        super.onAttach(activity);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(ResourceUtil.getLayoutResIDByName(mContext,"my_gift_fragment"), container, false);
        netErrorRl = view.findViewById(ResourceUtil.getIdResIDByName(mContext, "net_error_rl"));
        reloadBtn = (Button) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "reload_btn"));
        loadingViewPb = (ProgressBar) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "loading_view_pb"));
        noMoreGiftTv = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "no_more_gift_tv"));
        myGiftLv = (XListView) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "my_gift_lv"));
        // The request is fired before initView creates myGiftLvAdapter; the success callback calls
        // the adapter, so it must exist by the time a result is delivered.
        obtainMyGameGiftList(GIFT_STATE_USABLE);
        initView();
        noMoreGiftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Tapping the empty-state text reloads; the loading views change only when the manager
            // accepts the request and returns true.
            if(getMyGameGiftListMgr.reloadMyGifts(GIFT_STATE_USABLE, myGiftList)){
                netErrorRl.setVisibility(View.GONE);
                loadingViewPb.setVisibility(View.VISIBLE);
                noMoreGiftTv.setVisibility(View.GONE);
            }
            }
        });
        return view;
    }

    /**
     * Creates the manager on first use, tied to callback, and returns whether it took the request.
     * The parameter is a boxed Byte, so the byte constant is autoboxed at each call.
     */
    private boolean obtainMyGameGiftList(Byte gameGiftReqType) {
        if (getMyGameGiftListMgr==null){
            getMyGameGiftListMgr = new GetMyGameGiftListMgr(callback);
        }
        return getMyGameGiftListMgr.getMyGameGiftList(gameGiftReqType);
    }

    private DataManagerCallBack callback =new DataManagerCallBack() {
        @Override
        public void onBack(int what, int arg1, int arg2, Object obj) {
            // The progress bar is hidden for any result, before checking which kind it is.
            loadingViewPb.setVisibility(View.GONE);
            if (what == NetSourceListener.WHAT_SUCCESS) { // 我的礼品数据返回
                if (obj != null && obj instanceof GetMyGameGiftListData) {
                    GetMyGameGiftListData data = (GetMyGameGiftListData) obj;
                    if (data.reponseCode == AbstractNetData.RESPONSE_CODE_SUCCESS) {
                        loadingViewPb.setVisibility(View.GONE);
                        netErrorRl.setVisibility(View.GONE);
                        if (null != data.myGameGiftList&& data.myGameGiftList.size() >0) {
                            isFirstReq =false;
                            myGiftLv.setVisibility(View.VISIBLE);
                            myGiftLv.getFooterView().setVisibility(View.VISIBLE);
                            myGiftLv.getHeaderView().setVisibility(View.VISIBLE);
                            noMoreGiftTv.setVisibility(View.INVISIBLE);
                            // Appends rather than replaces: a first page of 10 gifts followed by a
                            // load-more page of 5 gives 15 rows.
                            myGiftList.addAll(data.myGameGiftList);
                            myGiftLvAdapter.setItems(myGiftList);
                            myGiftLvAdapter.notifyDataSetChanged();
                        } else {
                            // A later empty page, such as a load-more past the end, keeps the rows
                            // already shown.
                            if(isFirstReq){
                                myGiftLv.getFooterView().setVisibility(View.INVISIBLE);
                                myGiftLv.getHeaderView().setVisibility(View.INVISIBLE);
                                myGiftLv.setVisibility(View.INVISIBLE);
                                noMoreGiftTv.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        ToastUtils.showToast(mContext, data.responseMsg);
                    }
                }
            } else if (what == NetSourceListener.WHAT_NETERR) { // 网络错误
                noMoreGiftTv.setVisibility(View.GONE);
                loadingViewPb.setVisibility(View.GONE);
                // An empty list means nothing is on screen, so the list and its header and footer
                // are hidden and the full error panel with the reload button is shown; otherwise
                // the rows stay and only a toast reports the failure.
                if (myGiftList.size()==0){
                    myGiftLv.getFooterView().setVisibility(View.INVISIBLE);
                    myGiftLv.getHeaderView().setVisibility(View.INVISIBLE);
                    myGiftLv.setVisibility(View.INVISIBLE);
                    netErrorRl.setVisibility(View.VISIBLE);
                }else {
                    CommonUtils.showSingleToast(mContext, ResourceUtil.getStringResIDByName(mContext, "net_error_connect"));
                }
            }
        }
    };

    private void initView() {
        myGiftLv.setPullLoadEnable(true);
        myGiftLv.setPullRefreshEnable(true);
        // Id 0 is passed back to onRefresh, onLoadMore and hasMoreData, which ignore it.
        myGiftLv.setXListViewListener(this,0);
        myGiftLv.setRefreshTime();
        // The adapter gets myGiftList, the same list the callback appends to.
        myGiftLvAdapter=new MyGiftLvAdapter(myGiftList,mContext);
        myGiftLv.setAdapter(myGiftLvAdapter);
        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the error panel; the panel and the progress bar switch only when the
                // manager accepts the request.
                if(obtainMyGameGiftList(GIFT_STATE_USABLE)) {
                    netErrorRl.setVisibility(View.GONE);
                    loadingViewPb.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private class MyGiftLvAdapter extends CommonBaseAdapter<GameGift> {
        public MyGiftLvAdapter(List<GameGift> itmes, Context mConText) {
            super(itmes, mConText);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CommonViewHolder holder = CommonViewHolder.getCommonViewHolder(convertView, getActivity(),ResourceUtil.getLayoutResIDByName(mContext,"my_gift_list_item"));
            ImageView gameIconIv = holder.getView(ResourceUtil.getIdResIDByName(mContext, "game_icon_iv"), ImageView.class);
            TextView giftNameTv = holder.getView(ResourceUtil.getIdResIDByName(mContext, "gift_name_tv"), TextView.class);
            TextView giftDescriptionTv = holder.getView(ResourceUtil.getIdResIDByName(mContext, "gift_description_tv"), TextView.class);
            TextView activateCodeTv = holder.getView(ResourceUtil.getIdResIDByName(mContext, "activate_code_tv"), TextView.class);
            Button copyBtn = holder.getView(ResourceUtil.getIdResIDByName(mContext, "copy_btn"), Button.class);
            // Rows read the myGiftList field rather than the adapter's own items.
            if (myGiftList == null) {
                return null;
            }
            final GameGift gameGift = myGiftList.get(position);
            Glide.with(mConText).load(gameGift.getGameGiftIconUrl())
                    .error(ResourceUtil.getDrawableResIDByName(mContext,"joloplay_icon"))
                    .centerCrop()
                    .into(gameIconIv);
            giftNameTv.setText(gameGift.getGameGiftName());
            giftDescriptionTv.setText(gameGift.getGameGiftDesc());
            activateCodeTv.setText(gameGift.getGameGiftGoodsCode());
            // A new listener is set on each bind and captures this row's gift, so a recycled row
            // copies the code it currently shows.
            copyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the activation code shown in this row, then confirms with the
                    // copy_right string.
                    CommonUtils.copyStr(gameGift.getGameGiftGoodsCode(), mConText);
                    CommonUtils.showSingleToast(mConText, getText(ResourceUtil.getStringResIDByName(mContext, "copy_right")).toString());
                }
            });
            return holder.convertView;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Issues another request every time the page becomes visible. Its results are appended to
        // myGiftList like any other page. Before the view exists onCreateView makes the request.
        if (isVisibleToUser && view != null) {
            Log.i("xkv","obtainMyGameGiftList");
            // Unlike the reload button, this path hides the panels without showing the progress
            // bar.
            if(obtainMyGameGiftList(GIFT_STATE_USABLE)) {
                netErrorRl.setVisibility(View.GONE);
                noMoreGiftTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    @Override
    public void onRefresh(int id) {
        // Pull to refresh makes none of the visibility changes the other reload paths make and
        // ignores the boolean result. getMyGameGiftListMgr is created in onCreateView, so these
        // listener calls rely on the view having been built.
        getMyGameGiftListMgr.reloadMyGifts(GIFT_STATE_USABLE, myGiftList);
    }

    @Override
    public boolean hasMoreData(int id) {
        // The list asks the manager whether to offer loading more.
        return getMyGameGiftListMgr.hasMoreData();
    }

    @Override
    public void onLoadMore(int id) {
        // Load more requests the next page, and the callback appends it to myGiftList.
        getMyGameGiftListMgr.getMyGameGiftList(GIFT_STATE_USABLE);
    }
}
