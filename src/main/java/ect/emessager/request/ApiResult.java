/*
 * Result of a server call: an int state plus either a list of fail causes or a response body.
 * BackupTask uses 1 for success and 0 for failure.
 */
package ect.emessager.request;

import ect.emessager.main.user.model.ErrorMessage;

import java.util.LinkedList;

public class ApiResult {
	/**
	 * 服务器操作状态
	 */
	private int state;
	/**
	 * 错误描述，一组错误信息
	 */
	private LinkedList<ErrorMessage> failCauses;
	/**
	 * 请求成功的响应报文体
	 */
	private ApiBody eCloudBody;

	/**
	 * Each constructor sets one of failCauses or eCloudBody and leaves the other null.
	 */
	public ApiResult(int state, LinkedList<ErrorMessage> failCauses) {
		super();
		this.state = state;
		this.failCauses = failCauses;
	}

	public ApiResult(int state, ApiBody eCloudBody) {
		super();
		this.state = state;
		this.eCloudBody = eCloudBody;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public LinkedList<ErrorMessage> getFailCauses() {
		return failCauses;
	}

	public void setFailCauses(LinkedList<ErrorMessage> failCauses) {
		this.failCauses = failCauses;
	}

	public ApiBody geteCloudBody() {
		return eCloudBody;
	}

	public void seteCloudBody(ApiBody eCloudBody) {
		this.eCloudBody = eCloudBody;
	}

}
