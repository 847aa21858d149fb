/*
 * Submits a question for the current game. submitGameQuestion stores the content, image string and
 * contact in fields, then calls doRequest. getRequest copies those fields into the request along
 * with the game code. Nothing beyond the base response is read, so parseResp returns an empty
 * AbstractNetData.
 */
package com.tordarex.home.net;

import com.pelterel.account.constants.Constants;
import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.net.beans.SubmitGameQuestionReq;

/**
 * 提交游戏问题
 */
public class SubmitGameQuestionNetSrc extends AbstractNetSource<AbstractNetData, SubmitGameQuestionReq, BaseResp> {
	private String questionContent;
	private String questionImgs;
	private String userContact;

	@Override
	public String getUrl() {
		return Constants.GIS_URL + "/submitgamequestion";
	}

	@Override
	protected SubmitGameQuestionReq getRequest() {
		SubmitGameQuestionReq req = new SubmitGameQuestionReq();
		req.setGameCode(JoloAccoutUtil.getGameCode());
		req.setQuestionContent(questionContent);
		req.setQuestionImgs(questionImgs);
		req.setUserContact(userContact);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		// Plain BaseResp suffices because no field beyond the base is read.
		return BaseResp.class;
	}

	@Override
	protected AbstractNetData parseResp(BaseResp resp) {
		return new AbstractNetData();
	}

	public void submitGameQuestion(String questionContent, String questionImgs, String userContact) {
		this.questionContent = questionContent;
		this.questionImgs = questionImgs;
		this.userContact = userContact;
		doRequest();
	}
}
