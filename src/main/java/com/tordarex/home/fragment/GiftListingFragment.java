/*
 * Shows the game gift list fetched through GetGameGiftListMgr and opens GiftDetailActivity for a
 * tapped gift. onCreateView inflates the layout, and initView starts the request, binds the views
 * and wires the adapter and the reload button. Results come back through the DataManagerCallBack
 * field, which switches between the progress bar, the list, the empty-state text and the
 * network-error panel. giftList holds the latest successful page and is read by both the adapter
 * rows and item clicks, so both index the same data. mContext is held from onAttach to onDetach
 * and is used for every resource lookup by name.
 */
package com.tordarex.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.NetSourceListener;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.account.util.ToastUtils;
import com.tordarex.home.activity.GiftDetailActivity;
import com.tordarex.home.adapter.CommonBaseAdapter;
import com.tordarex.home.bean.GameGiftBean;
import com.tordarex.home.bean.GetGameGiftListData;
import com.tordarex.home.datamgr.GetGameGiftListMgr;
import com.tordarex.home.ui.widget.xlistview.CommonViewHolder;
import com.tordarex.home.utils.CommonUtils;

import java.util.List;

/**
 * 功能描述:游戏礼品Fragment
 */
public class GiftListingFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Root of the inflated layout; initView looks up every child view from it, so it must be set
     * before initView runs.
     */
    private View view;
    private Context mContext;
    public static final String GAME_GIFT_CODE = "gameGiftCode";
    private GetGameGiftListMgr getGameGiftListMgr;
    private ListView giftListLv;
    /**
     * Null until the first successful non-empty response; each such response replaces it whole
     * rather than appending to it.
     */
    private List<GameGiftBean> giftList;
    private GiftListAdapter giftListAdapter;
    private TextView noMoreGiftTv;
    private ProgressBar loadingViewPb;
    private Button reloadBtn;
    private View netErrorRl;
    /**
     * Status codes compared against GameGiftBean.gameGiftStatus in the row adapter; a status
     * matching none of the four sets no status text in that bind.
     */
    private static final byte GIFT_STATE_GETATABLE = 1; // 可领取
    private static final byte GIFT_STATE_GOTTERN =2; //已领取
    private static final byte GIFT_STATE_OUT_OF_DATE =3; //过期
    private static final byte GIFT_STATE_TAKE_OUT =4; //被抢光

    @Override
    public void onAttach(Activity activity) {
        // Kept until onDetach clears it; every ResourceUtil lookup in this class resolves layout,
        // id, string, drawable and color names through it.
        mContext=getActivity();
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(ResourceUtil.getLayoutResIDByName(mContext,"gift_listing_fragment"), container, false);
        initView();
        return view;
    }

    /**
     * Receives the manager's result: success with GetGameGiftListData fills the list or shows the
     * empty text, a failure code shows the server message, and a network error shows either the
     * error panel or a toast.
     */
    private DataManagerCallBack callback =new DataManagerCallBack() {
        @Override
        public void onBack(int what, int arg1, int arg2, Object obj) {
            // Other values of what are ignored, and an obj of any other type is dropped without
            // changing the screen.
            if (what == NetSourceListener.WHAT_SUCCESS) { // 礼品列表数据返回
                if (obj != null && obj instanceof GetGameGiftListData) {
                    GetGameGiftListData data = (GetGameGiftListData) obj;
                    // A response with a failure code only shows the server message; the progress
                    // bar keeps its current visibility.
                    if(data.reponseCode == AbstractNetData.RESPONSE_CODE_SUCCESS){
                        loadingViewPb.setVisibility(View.GONE);
                        if (null != data.listGameGift && data.listGameGift.size() >0) {
                            giftListLv.setVisibility(View.VISIBLE);
                            // Replaces the list, so a reload shows the new page instead of
                            // appending to the old one; the adapter gets the same list, so rows
                            // and clicks stay in step.
                            giftList = data.listGameGift;
                            giftListAdapter.setItems(giftList);
                            giftListAdapter.notifyDataSetChanged();
                        } else {
                            // An empty or missing list shows the empty-state text, and the
                            // ListView keeps its previous visibility.
                            noMoreGiftTv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtils.showToast(mContext, data.responseMsg);
                    }
                }
            } else if (what == NetSourceListener.WHAT_NETERR) { // 网络错误
                loadingViewPb.setVisibility(View.GONE);
                noMoreGiftTv.setVisibility(View.GONE);
                // With nothing loaded yet, the full error panel with its reload button appears; if
                // gifts are already shown, they stay and only a toast reports the failure.
                if(giftList==null || giftList.size()==0){
                    netErrorRl.setVisibility(View.VISIBLE);
                }else {
                    CommonUtils.showSingleToast(mContext, ResourceUtil.getStringResIDByName(mContext, "net_error_connect"));
                }
            }
        }
    };

    private void initView() {
        if (getGameGiftListMgr==null) {
            getGameGiftListMgr = new GetGameGiftListMgr(callback);
        }
        // The request starts before the views are looked up; the callback touches loadingViewPb,
        // giftListLv and the other view fields, so they must be assigned before it delivers a
        // result.
        getGameGiftListMgr.getGameGiftList();
        netErrorRl = view.findViewById(ResourceUtil.getIdResIDByName(mContext, "net_error_rl"));
        reloadBtn = (Button) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "reload_btn"));
        loadingViewPb = (ProgressBar) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "loading_view_pb"));
        noMoreGiftTv = (TextView) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "no_more_gift_tv"));
        giftListLv = (ListView) view.findViewById(ResourceUtil.getIdResIDByName(mContext, "gift_list_lv"));
        // The adapter starts with giftList, which is null on a first view; the callback later
        // fills it through setItems.
        giftListAdapter = new GiftListAdapter(giftList, mContext);
        if(giftListAdapter==null) {
            giftListAdapter = new GiftListAdapter(giftList, mContext);
        }
        giftListLv.setAdapter(giftListAdapter);
        giftListLv.setOnItemClickListener(this);
        // Retry after a network error: hide the error panel, show the progress bar, and repeat the
        // request through the same manager and callback.
        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                netErrorRl.setVisibility(View.GONE);
                loadingViewPb.setVisibility(View.VISIBLE);
                getGameGiftListMgr.getGameGiftList();
            }
        });
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes giftList directly; this lines up because no header views are added to
        // giftListLv here. Before any data has loaded, a click does nothing.
        if (giftList!=null) {
            GameGiftBean giftBean = giftList.get(position);
            Intent intent = new Intent(mContext, GiftDetailActivity.class);
            // Only the gift's code is passed, under the GAME_GIFT_CODE key.
            intent.putExtra(GAME_GIFT_CODE, giftBean.gameGiftCode);
            startActivity(intent);
        }
    }

    private class GiftListAdapter extends CommonBaseAdapter<GameGiftBean> {
        public GiftListAdapter(List<GameGiftBean> itmes, Context mConText) {
            super(itmes, mConText);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled through CommonViewHolder, so any view state set below has to be
            // set again on each bind.
            CommonViewHolder holder = CommonViewHolder.getCommonViewHolder(convertView, getActivity(),ResourceUtil.getLayoutResIDByName(mContext,"gift_list_lv_item"));
            ImageView gameIconIv = holder.getView(ResourceUtil.getIdResIDByName(mContext, "game_icon_iv"), ImageView.class);
            TextView gameNameTv = holder.getView(ResourceUtil.getIdResIDByName(mContext, "game_name_tv"), TextView.class);
            TextView remainTicketCountTv = holder.getView(ResourceUtil.getIdResIDByName(mContext, "remain_ticket_count_tv"), TextView.class);
            TextView takeOutTv = holder.getView(ResourceUtil.getIdResIDByName(mContext, "take_out_tv"), TextView.class);
            // Rows read the outer giftList field rather than the adapter's own items.
            if (giftList == null) {
                return null;

            }
            GameGiftBean gameGiftBean = giftList.get(position);
            Glide.with(mConText).load(gameGiftBean.gameGiftIconUrl)
                    .error(ResourceUtil.getDrawableResIDByName(mContext,"menu_gift"))
                    .centerCrop()
                    .into(gameIconIv);
            gameNameTv.setText(gameGiftBean.gameGiftName);
            remainTicketCountTv.setText(getString(ResourceUtil.getStringResIDByName(mContext, "ticket_remain"), gameGiftBean.gameGiftGoodsRemainNum));
            // Clears any background left by a recycled row that showed an expired or taken-out
            // gift; only those two states set one again.
            takeOutTv.setBackgroundResource(0);
            // For example, status 3 shows the ticket_without text on the jolo_takeout_color
            // background and forces the remaining count to 0 whatever the server sent; status 4
            // uses the same text and background but keeps the server's count.
            if(gameGiftBean.gameGiftStatus == GIFT_STATE_GETATABLE){
                takeOutTv.setText(ResourceUtil.getStringResIDByName(mContext, "ticket_getatable"));
            }else if(gameGiftBean.gameGiftStatus ==GIFT_STATE_GOTTERN){
                takeOutTv.setText(ResourceUtil.getStringResIDByName(mContext, "ticket_gottern"));
            }else if(gameGiftBean.gameGiftStatus ==GIFT_STATE_OUT_OF_DATE){
                takeOutTv.setText(ResourceUtil.getStringResIDByName(mContext, "ticket_without"));
                takeOutTv.setBackgroundResource(ResourceUtil.getColorResIDByName(mContext, "jolo_takeout_color"));
                remainTicketCountTv.setText(getString(ResourceUtil.getStringResIDByName(mContext, "ticket_remain"), 0));
            }else if(gameGiftBean.gameGiftStatus ==GIFT_STATE_TAKE_OUT){
                takeOutTv.setText(ResourceUtil.getStringResIDByName(mContext, "ticket_without"));
                takeOutTv.setBackgroundResource(ResourceUtil.getColorResIDByName(mContext, "jolo_takeout_color"));
            }


            return holder.convertView;
        }
    }

    @Override
    public void onDetach() {
        // Cleared on detach; the callback and the adapter both use mContext, so they rely on
        // running before this point.
        mContext=null;
        super.onDetach();
    }
}
