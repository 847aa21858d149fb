/*
 * Hosts a feedback form where the user types a question and an optional contact and submits them
 * through SubmitGameQuestionMgr. A waiting dialog stays up until the shared callBack reports the
 * result. onCreateView looks up every view by resource name, fills the support phone and QQ lines
 * from stored preferences with resource defaults, and routes clicks to onClick, which dispatches
 * by comparing view ids. The manager is created on the first submission and kept for later ones.
 * onActivityResult takes a list of chosen image paths and shows how many there are.
 */
package com.tordarex.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelterel.account.beans.ClientInfo;
import com.pelterel.account.net.NetSourceListener;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.ui.dialog.CustomWaitingDialog;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.tordarex.home.activity.NormalQuestionActivity;
import com.tordarex.home.datamgr.SubmitGameQuestionMgr;
import com.tordarex.home.utils.CommonUtils;

import java.util.ArrayList;

/**
 * 提问
 *
 */
public class AskQuestionFragment extends Fragment implements View.OnClickListener{

	/**
	 * Rendered through Html.fromHtml in onCreateView, so the part inside the font tag shows in
	 * red.
	 */
	private static final String Suggestion_Str = "建议输入您的联系方式，以便我们能尽快帮您解决问题。<font color='#FF0000'>反馈建议必填，其他选填。";
	

	/**
	 * Request code matched in onActivityResult before the image list is read.
	 */
	private static final int RESULT_LOAD_IMAGE = 1;
	
	private View rootView;
	private TextView joloSuggestionTv;
	private Button confirmCommitBt;
	private Button lookForNormalQuestionBt;
	private EditText questionDetailEt;
	private Context mContext;
	private TextView choosedImgCountTv;
	private TextView customerTelTv;
	private EditText submitLinkEt;
	//选择的图片
	private ArrayList<String> imgList;
	
	
	private SubmitGameQuestionMgr submitGameQuestionMgr;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onAttach runs before onCreateView, so every lookup by resource name below already has a
		// context.
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(ResourceUtil.getLayoutResIDByName(mContext,"fragment_askquestion"), container, false);
		
		TextView versionTV = (TextView) rootView.findViewById(ResourceUtil.getIdResIDByName(mContext,"version_tv"));
		versionTV.setText("SDK版本:" + ClientInfo.apkVerName); //显示版本信息
		customerTelTv = (TextView) rootView.findViewById(ResourceUtil.getIdResIDByName(mContext,"customer_phone_tv"));
		TextView qqTV = (TextView) rootView.findViewById(ResourceUtil.getIdResIDByName(mContext,"customer_qq_tv"));
		// 从环境配置获取cp sdk配置的客服电话，如果没有则设置为默认
		String defaultPhone = mContext.getString(ResourceUtil.getStringResIDByName(mContext,"jolo_tel_phone"));
		String defaultQq = mContext.getString(ResourceUtil.getStringResIDByName(mContext,"jolo_tel_qq"));
		// The stored values are cast to String, so anything saved under these keys must be a
		// string.
		String phone = (String) CommonPreferences.getData(getActivity(), JoloPay.SP_CP_FILE_NAME, "SP_CP_PHONE_KEY", defaultPhone);
		String qq = (String) CommonPreferences.getData(getActivity(), JoloPay.SP_CP_FILE_NAME, "SP_CP_QQ_KEY", defaultQq);
		// The phone line is formatted text; onClick later removes everything up to the first colon
		// before dialing.
		customerTelTv.setText(mContext.getString(ResourceUtil.getStringResIDByName(mContext,"jolo_customer_tele"), phone));
		qqTV.setText(mContext.getString(ResourceUtil.getStringResIDByName(getActivity(),"jolo_customer_qq"), qq));
		joloSuggestionTv = (TextView) rootView.findViewById(ResourceUtil.getIdResIDByName(mContext,"jolo_suggestion_tv"));
		confirmCommitBt = (Button) rootView.findViewById(ResourceUtil.getIdResIDByName(mContext,"confirm_commit_bt"));
		lookForNormalQuestionBt = (Button) rootView.findViewById(ResourceUtil.getIdResIDByName(mContext,"look_for_normal_question_bt"));
		questionDetailEt = (EditText) rootView.findViewById(ResourceUtil.getIdResIDByName(mContext,"question_detail_et"));
		submitLinkEt = (EditText) rootView.findViewById(ResourceUtil.getIdResIDByName(mContext,"submit_link_et"));
		choosedImgCountTv = (TextView) rootView.findViewById(ResourceUtil.getIdResIDByName(mContext,"choosed_img_count_tv"));
		// Listeners are attached only after every field is found; the QQ line gets none here.
		initClickListener();
		joloSuggestionTv.setText(Html.fromHtml(Suggestion_Str));
		return rootView;
	}

	private void initClickListener() {
		customerTelTv.setOnClickListener(this);
		confirmCommitBt.setOnClickListener(this);
		lookForNormalQuestionBt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Ids are resolved by name on each click, because the views are identified by resource
		// names, not generated constants.
		if(id == ResourceUtil.getIdResIDByName(mContext,"confirm_commit_bt")) {
			//确认提交
			String queDetailStr = questionDetailEt.getText().toString();
			// Only the question text is required; the contact is trimmed and sent even when empty.
			if(TextUtils.isEmpty(queDetailStr)){
				CommonUtils.showSingleToast(mContext, ResourceUtil.getStringResIDByName(mContext,"commit_with_inputed"));
				return;
			}
			String userContact = submitLinkEt.getText().toString().trim();
			// The images argument is passed as null.
			doSubmitGameQuestion(queDetailStr, null, userContact);
			CustomWaitingDialog.showWaitDlg(mContext);
		} else if(id == ResourceUtil.getIdResIDByName(mContext,"look_for_normal_question_bt")){
			//查看常见问题
			Intent intent = new Intent(mContext,NormalQuestionActivity.class);
			startActivity(intent);
		} else if(id == ResourceUtil.getIdResIDByName(mContext,"customer_phone_tv")){
			String customerPhone = customerTelTv.getText().toString().trim();
			// Dials the text after the first colon, so Phone:12345 gives 12345; with no colon,
			// indexOf returns -1 and the whole text is used.
			CommonUtils.doCallPhone(customerPhone.substring(customerPhone.indexOf(":") + 1), mContext);
		}
	}
	
	
	
	private void doSubmitGameQuestion(String questionContent,String questionImgs,String userContact){
		// Created on the first submission and bound to callBack, which receives every result code
		// for this fragment.
		if(submitGameQuestionMgr == null){
			submitGameQuestionMgr = new SubmitGameQuestionMgr(callBack);
		}
		
		submitGameQuestionMgr.submitGameQuestion(questionContent, questionImgs, userContact);
	}
	
	
	
	private DataManagerCallBack callBack = new DataManagerCallBack() {
		
		@Override
		public void onBack(int what, int arg1, int arg2, Object obj) {
			// Dismissed before the switch, so codes that no case handles still close the dialog
			// opened on submit.
			CustomWaitingDialog.dismissWaitDlg();
			switch (what) {
			case SubmitGameQuestionMgr.UPLOAD_PROTRAIT_FAILED:
				Toast.makeText(mContext, ResourceUtil.getStringResIDByName(mContext,"submit_failed"), Toast.LENGTH_SHORT).show();
				break;
			// Both success codes, the manager's constant and NetSourceListener's, show the same
			// toast and clear both inputs so the form is ready for a new question.
			case SubmitGameQuestionMgr.UPLOAD_PROTRAIT_SUCCESS:
				Toast.makeText(mContext, ResourceUtil.getStringResIDByName(mContext,"submit_success"), Toast.LENGTH_SHORT).show();
				// 清空输入框的东西
				questionDetailEt.setText("");
				submitLinkEt.setText("");
				break;
			case NetSourceListener.WHAT_SUCCESS:
				Toast.makeText(mContext, ResourceUtil.getStringResIDByName(mContext,"submit_success"), Toast.LENGTH_SHORT).show();
				questionDetailEt.setText("");
				submitLinkEt.setText("");
				break;
			// A network error shows a single toast and leaves the typed inputs in place for
			// another try.
			case NetSourceListener.WHAT_NETERR:
				
				CommonUtils.showSingleToast(mContext, ResourceUtil.getStringResIDByName(mContext,"no_net_connect"));
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only a successful result for request code 1 that carries data, and reads the
		// paths from the imgList extra.
		if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK
				&& null != data) {
			imgList = data.getStringArrayListExtra("imgList");
			// Shows the count out of four, so two chosen paths display 2/4.
			choosedImgCountTv.setText(imgList.size() + "/4");
		}
	}

}
