/*
 * Fetches the user's unused tickets by delegating to a TicketNetSrc that the constructor builds
 * with a listener already attached. The source is therefore ready before request, requestMore or
 * hasMore is called. Both request methods pass the same ticket type byte.
 */
package com.tordarex.home.datamgr;

import android.os.Message;

import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.bean.TicketNumberData;
import com.tordarex.home.net.TicketNetSrc;

/**
 * 获取没有使用的券
 *
 */
public class TicketUsableMgr extends AbstractDataManager {
    private TicketNetSrc ticketNetSrc;
    /**
     * Type value 1, sent unchanged with both request and requestMore.
     */
    private static final Byte ticketReqType = 1;

    public TicketUsableMgr(DataManagerCallBack callback) {
       super(callback);
       if(ticketNetSrc == null) {
           ticketNetSrc = new TicketNetSrc();
           AbstractDataManager.DataManagerListener<TicketNumberData> dataManagerListener = 
                   new AbstractDataManager.DataManagerListener<TicketNumberData>(){
               // Overrides onSuccess only to call the parent, so results go through the listener's
               // default handling.
               @Override
               protected Message onSuccess(int what, TicketNumberData resObj) {
                   return super.onSuccess(what, resObj);
               }
           };
           ticketNetSrc.setListener(dataManagerListener);
       }
    }

    @Override
    protected void handleMessage(int what, int arg1, int arg2, Object obj) {
       
    }
    
    /**
     * Reports the net source's own paging state and keeps no paging state of its own.
     */
    public boolean hasMore() {
        return ticketNetSrc.hasMoreNext();
    }
    
    public void request() {
    	
        ticketNetSrc.request(ticketReqType);
    }
    
    public void requestMore() {
    	
        ticketNetSrc.requestMore(ticketReqType);
    }

}
