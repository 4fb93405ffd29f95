/*
 * Request header model: an encryption-type name and an action string, serialized by Gson into the
 * "head" parameter.
 */
package ect.emessager.request;

import android.content.Context;

import com.google.gson.Gson;

import ect.emessager.crypto.EncryptionType;
import ect.emessager.crypto.EnumSwitchMaps;

/**
 * 请求报文头
 */
public class HeadInfo {
	/**
	 * 加密方式
	 */
	private String descEADType;
	/**
	 * 请求参数
	 */
	private String action;

	public String getDescEADType() {
		return descEADType;
	}

	public void setDescEADType(String descEADType) {
		this.descEADType = descEADType;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public HeadInfo() {
		super();
	}

	public HeadInfo(String descEADType, String action) {
		super();
		this.descEADType = descEADType;
		this.action = action;
	}

	/**
	 * Builds a new HeadInfo instead of using this one's fields. For example, BackupTask passes
	 * AES128 and "backUp", giving JSON with descEADType set to the EnumSwitchMaps name for AES128
	 * and action set to "backUp".
	 */
	public String getHeadInfo(Context context, EncryptionType enumURLEncryType,
			String action) {
		HeadInfo headInfo = new HeadInfo(
				EnumSwitchMaps.encryptionName(enumURLEncryType), action);
		Gson gson = new Gson();
		String headStr = gson.toJson(headInfo);
		return headStr;
	}
}
