/*
 * Request body for submitting a question: game code, question text, image string and user contact,
 * all filled by SubmitGameQuestionNetSrc.getRequest.
 */
package com.tordarex.home.net.beans;

import com.pelterel.fd.codec.bean.BaseReq;

public class SubmitGameQuestionReq extends BaseReq {
	private String gameCode;
	private String questionContent;
	/**
	 * A single String, not a list; SubmitGameQuestionNetSrc passes its caller's value through
	 * unchanged.
	 */
	private String questionImgs;
	private String userContact;

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getQuestionContent() {
		return questionContent;
	}

	public void setQuestionContent(String questionContent) {
		this.questionContent = questionContent;
	}

	public String getQuestionImgs() {
		return questionImgs;
	}

	public void setQuestionImgs(String questionImgs) {
		this.questionImgs = questionImgs;
	}

	public String getUserContact() {
		return userContact;
	}

	public void setUserContact(String userContact) {
		this.userContact = userContact;
	}
}
