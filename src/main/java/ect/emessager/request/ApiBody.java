/*
 * Request body model that Gson serializes into the JSON body of server requests, holding user,
 * software and file descriptions. Both getBody overloads ignore the fields of the instance they
 * are called on. Each builds a fresh ApiBody, fills all three parts from the arguments and returns
 * its JSON.
 */
package ect.emessager.request;

import android.content.Context;

import com.google.gson.Gson;

import ect.emessager.crypto.DataFormat;
import ect.emessager.crypto.EncryptionType;
import ect.emessager.crypto.IdentifierType;
import ect.emessager.crypto.SyncModule;
import ect.emessager.main.user.model.SoftwareInfo;

import java.io.File;

/**
 * 请求报文体
 */
public class ApiBody {
	/**
	 * 用户信息
	 */
	private UserInfo user;
	/**
	 * 软件信息
	 */
	private SoftwareInfo software;
	/**
	 * 文件描述
	 */
	private FileDesc fileDesc;

	public UserInfo getUser() {
		return user;
	}

	public void setUser(UserInfo user) {
		this.user = user;
	}

	public SoftwareInfo getSoftware() {
		return software;
	}

	public void setSoftware(SoftwareInfo software) {
		this.software = software;
	}

	public FileDesc getFileDesc() {
		return fileDesc;
	}

	public void setFileDesc(FileDesc fileDesc) {
		this.fileDesc = fileDesc;
	}

	public ApiBody() {
		super();
	}

	/**
	 * Leaves user null, so with Gson's default settings it is left out of any JSON made from this
	 * object.
	 */
	public ApiBody(SoftwareInfo softwareInfo, FileDesc fileDesc) {
		super();
		this.software = softwareInfo;
		this.fileDesc = fileDesc;
	}

	// backup body
	public String getBody(Context context,
			IdentifierType enumUserInfoType, String strIdentifier,
			String strPwdCert, EncryptionType enumConEncType,
			DataFormat enumConFormType, int intConFormVer, SyncModule enumConType,
			File fileNameOrg) {
		// Used by BackupTask: the FileDesc built here reads the file's name, path, size, type and
		// the current date.
		ApiBody eCloudBody = new ApiBody();

		eCloudBody.setUser(new UserInfo(context, enumUserInfoType,
				strIdentifier, strPwdCert));
		eCloudBody.setSoftware(new SoftwareInfo(context));
		eCloudBody.setFileDesc(new FileDesc(context, enumConEncType,
				enumConFormType, intConFormVer, enumConType, fileNameOrg));
		Gson gson = new Gson();
		String jsonStr = gson.toJson(eCloudBody);
		return jsonStr;
	}

	// 只带数据内容类型的报文体
	public String getBody(Context context,
			IdentifierType enumUserInfoType, String strIdentifier,
			String strPwdCert, SyncModule enumConType) {
		// This variant describes only the content type. Its FileDesc sets conType alone, so with
		// Gson defaults the other null file fields are dropped from the JSON.
		ApiBody eCloudBody = new ApiBody();

		eCloudBody.setUser(new UserInfo(context, enumUserInfoType,
				strIdentifier, strPwdCert));
		eCloudBody.setSoftware(new SoftwareInfo(context));
		eCloudBody.setFileDesc(new FileDesc(context, enumConType));
		Gson gson = new Gson();
		String jsonStr = gson.toJson(eCloudBody);
		return jsonStr;
	}

}
