/*
 * Binds ticket records to list rows in one of two modes, chosen by the flag passed to the
 * constructor. A flag of 1 shows plain rows, and any other value adds a status label to each row.
 * getView reuses row views through a ViewHolder stored as the view tag and reads each item from
 * the inherited list. It fills in the amount, name and end time through format strings from
 * resources that are looked up by name.
 */
package com.tordarex.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.bean.GameTicketNumber;
import com.tordarex.home.utils.CommonUtils;
import com.tordarex.home.utils.JoloDateUtils;

import java.util.ArrayList;

/**
 * 可用和过期的券
 *
 */
public class TicketUsableOverdueAdapter extends TicketBaseAdapter<GameTicketNumber> {
    /**
     * Flag value for usable tickets; with any other flag value the adapter shows the status label
     * on every row.
     */
    private static final int USABLE_TICKET_FLAG = 1;
    /**
     * Status codes compared with getTicketStatus to choose the label text: 2 gives the
     * ticket_consume string and 3 gives the ticket_overdue string.
     */
    private static final Byte TICKET_CONSUME = 2;
    private static final Byte TICKET_OVERUE = 3;
    /**
     * Set once in the constructor, so the label decision applies to the whole adapter rather than
     * to single rows.
     */
    private int flag;
    
    public TicketUsableOverdueAdapter(Context context, int flag) {
       super(context);
       this.flag = flag;
    }
    
    @Override
    public void setData(ArrayList<GameTicketNumber> list) {
        super.setData(list);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder;
        // A new row inflates the layout and caches its four TextViews in a ViewHolder set as the
        // tag, so recycled rows skip the findViewById lookups.
        if(convertView == null) {
            vHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutResIDByName(context,"ticket_common_listvie_item"), null);
            vHolder.realAmountTV = (TextView) convertView.findViewById(ResourceUtil.getIdResIDByName(context,"bg_big_explain_tv"));
            vHolder.ticketNameDescTV = (TextView)convertView.findViewById(ResourceUtil.getIdResIDByName(context,"common_ticketdesc_tv"));
            vHolder.lastTimeTV = (TextView) convertView.findViewById(ResourceUtil.getIdResIDByName(context,"lasttime_tv"));
            vHolder.buyOutOfDateTV = (TextView) convertView.findViewById(ResourceUtil.getIdResIDByName(context,"buy_outofdate_tv"));
            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }
        GameTicketNumber dataBean = list.get(position);
        // A null item returns the view unchanged, so a recycled row keeps the texts of the item it
        // showed before.
        if(dataBean == null) {
            return convertView;
        }
        // The formatted amount and the end time are each placed into a resource format string, so
        // the surrounding wording comes from resources, not from code.
        String realAmount = CommonUtils.Integer2Float2String(dataBean.getRealAmount());
        vHolder.realAmountTV.setText(context.getString(ResourceUtil.getStringResIDByName(context,"ticket_real_money"), realAmount));
        vHolder.ticketNameDescTV.setText(dataBean.getTicketName());
        String time = JoloDateUtils.getTimeYMDHMS(dataBean.getTicketEndTime());
        vHolder.lastTimeTV.setText(context.getString(ResourceUtil.getStringResIDByName(context,"ticket_last_time"), time));
       
        // Usable tickets hide the label; otherwise it is shown and its text chosen by status, and
        // a status other than 2 or 3 leaves whatever text the label already had.
        if(flag == USABLE_TICKET_FLAG) {
            vHolder.buyOutOfDateTV.setVisibility(View.GONE);
        } else {
            vHolder.buyOutOfDateTV.setVisibility(View.VISIBLE);
            if(TICKET_CONSUME == dataBean.getTicketStatus()) {
                vHolder.buyOutOfDateTV.setText(context.getString(ResourceUtil.getStringResIDByName(context,"ticket_consume")));
            } else if(TICKET_OVERUE == dataBean.getTicketStatus()) {
                vHolder.buyOutOfDateTV.setText(context.getString(ResourceUtil.getStringResIDByName(context,"ticket_overdue")));
            }
        }
        
        return convertView;
    }

    class ViewHolder {
    	public TextView realAmountTV;
    	public TextView ticketNameDescTV;
    	public TextView lastTimeTV;
    	public TextView buyOutOfDateTV;
    }

}
