/*
 * Sends a user's question report by two separate paths. submitGameQuestion creates one
 * SubmitGameQuestionNetSrc on first use, attaches a data-manager listener to it and reuses it for
 * every later submission. uploadPics is static and stands alone: it builds a multipart request
 * from the given text parameters and the existing files, posts it with AsyncHttpClient and reports
 * only success or failure through UiCallBack.
 */
package com.tordarex.home.datamgr;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.net.SubmitGameQuestionNetSrc;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 提交游戏问题
 *
 */
public class SubmitGameQuestionMgr extends AbstractDataManager {

	/**
	 * Result codes that AskQuestionFragment's callback also switches on as what values.
	 */
	public static final int UPLOAD_PROTRAIT_FAILED 	= 0;
	public static final int UPLOAD_PROTRAIT_SUCCESS = 1;
	public static final int NO_UPLOAD 				= -1; //没有上传头像
	
	//提交问题的接口
	private static final String UPLOAD_PIC_URL = "http://upload.example/userpicservice/questionupload.do";
	
	private SubmitGameQuestionNetSrc submitGameQuestionNetSrc;

    public SubmitGameQuestionMgr(DataManagerCallBack callback) {
        super(callback);
    }

    @Override
    protected void handleMessage(int what, int arg1, int arg2, Object obj) {
        
    }
    
    public void submitGameQuestion(String questionContent, String questionImgs, String userContact){
    	// The net source and its listener are built only on the first call, so every later call
    	// goes through the same instance.
    	if(submitGameQuestionNetSrc == null) {
    		
    		submitGameQuestionNetSrc = new SubmitGameQuestionNetSrc();
    		AbstractDataManager.DataManagerListener<AbstractNetData> dataManagerListener = new AbstractDataManager.DataManagerListener<AbstractNetData>();
    		submitGameQuestionNetSrc.setListener(dataManagerListener);
    	}
    	submitGameQuestionNetSrc.submitGameQuestion(questionContent, questionImgs, userContact);
    }

    public static void uploadPics(List<String> filePaths, Map<String, String>params, final UiCallBack mCallback) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams requestParams = new RequestParams();
		// Every entry of params is copied into the request as a text field; a null map adds none.
		if(params != null){
			Iterator<String> iter = params.keySet().iterator();
			String key;
			while(iter.hasNext()){
				key = iter.next();
				requestParams.put(key,params.get(key));
			}
		}
		// A null path list returns here, before any request is sent, so neither callback method
		// runs.
		if(filePaths == null){
			return ;
		}
		for(String filePath :filePaths){
			File file = new File(filePath);
			// Missing files are skipped; if none exist, the post still goes out with only the text
			// fields.
			if(!file.exists()){
				continue;
			}
			// The field name is the path from its last slash on, slash included: for
			// /sdcard/pics/a.png it is /a.png.
			String formName = filePath.substring(filePath.lastIndexOf("/"));
			try {
				requestParams.put(formName,file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		
        // The post runs asynchronously, and mCallback gets onSuccess or onFaile depending on how
        // AsyncHttpClient classifies the response.
        client.post(UPLOAD_PIC_URL, requestParams, new AsyncHttpResponseHandler() {
        	@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
        		mCallback.onFaile();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				mCallback.onSuccess();
			}
		});
	}
    
    public interface UiCallBack{
		void onSuccess();
		void onFaile();
	}
}
