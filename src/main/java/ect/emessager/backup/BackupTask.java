/*
 * Uploads a local .txt file as a backup: backup checks the network, the file and the credentials,
 * builds a JSON head and body prepared with AES128 plus a multipart file part, posts them up to
 * three times, and turns the server reply into an ApiResult. Each rejected check returns state 0
 * with exactly one ErrorMessage in failCauses. State 1 comes only when the decoded reply's state
 * is "success".
 */
package ect.emessager.backup;

import android.content.Context;

import ect.emessager.crypto.DataFormat;
import ect.emessager.crypto.EncryptionType;
import ect.emessager.crypto.IdentifierType;
import ect.emessager.crypto.StoreUrlProvider;
import ect.emessager.crypto.SyncModule;
import ect.emessager.request.ApiBody;
import ect.emessager.request.ApiResult;
import ect.emessager.request.HeadInfo;
import ect.emessager.main.user.FailCauseParser;
import ect.emessager.main.user.ServerResponse;
import ect.emessager.main.user.StringChecks;
import ect.emessager.main.user.model.ErrorMessage;
import ect.emessager.serve.http.FormFile;
import ect.emessager.serve.http.HttpClient;
import ect.emessager.serve.net.NetworkUtils;
import ect.emessager.serve.utils.FileUtils;
import ect.emessager.serve.utils.JsonUtils;
import ect.emessager.esms.disposal.Logger;
import ect.emessager.serve.utils.ResponseCodec;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class BackupTask {
	/**
	 * Error codes put into an ErrorMessage when a precondition fails; an empty path, a missing
	 * file and a zero-length file all share fileNotExist.
	 */
	public final String notNetwork = "not_network";
	public final String fileNotExist = "file_not_exist";
	public final String fileTypeErr = "file_type_err";
	public final String usernameNull = "username_null";
	public final String pwdNull = "pwd_null";

	public ApiResult backup(Context context, IdentifierType enumUserInfoType,
			String strIdentifier, String strPwdCert,
			EncryptionType enumConEncrType, DataFormat enumConFormType,
			int intConFormVer, SyncModule enumConType, String fileNameOrgPath) {
		boolean isSuccess = false;
		LinkedList<ErrorMessage> failCauses = new LinkedList<ErrorMessage>();
		try {
			// 是否有网络
			if (!NetworkUtils.isNetworkAvailable(context)) {
				ErrorMessage errorMessage = new ErrorMessage(notNetwork);
				failCauses.add(errorMessage);
				ApiResult eCloudResult = new ApiResult(
						0, failCauses);
				return eCloudResult;
			}
			// The checks run in a fixed order and the first failure wins, so a call with no
			// network and an empty path reports only notNetwork.
			if (!StringChecks.isNotEmpty(fileNameOrgPath)) {
				ErrorMessage errorMessage = new ErrorMessage(fileNotExist);
				failCauses.add(errorMessage);
				ApiResult eCloudResult = new ApiResult(
						0, failCauses);
				return eCloudResult;
			}
			FileUtils fileUtils = new FileUtils();
			boolean isExist = fileUtils.fileExists(fileNameOrgPath);
			if (!isExist) {
				ErrorMessage errorMessage = new ErrorMessage(fileNotExist);
				failCauses.add(errorMessage);
				ApiResult eCloudResult = new ApiResult(
						0, failCauses);
				return eCloudResult;
			}
			File fileNameOrg = new File(fileNameOrgPath);
			// A file that exists but has length 0 is reported with the same fileNotExist code, not
			// a separate one.
			if (fileNameOrg.length() == 0) {
				ErrorMessage errorMessage = new ErrorMessage(fileNotExist);
				failCauses.add(errorMessage);
				ApiResult eCloudResult = new ApiResult(
						0, failCauses);
				return eCloudResult;
			}
			boolean isTrue = isTxtFile(fileNameOrg);
			if (!isTrue) {
				ErrorMessage errorMessage = new ErrorMessage(fileTypeErr);
				failCauses.add(errorMessage);
				ApiResult eCloudResult = new ApiResult(
						0, failCauses);
				return eCloudResult;
			}
			// 验证用户名
			if (!StringChecks.isNotEmpty(strIdentifier)) {
				ErrorMessage errorMessage = new ErrorMessage(usernameNull);
				failCauses.add(errorMessage);
				ApiResult eCloudResult = new ApiResult(
						0, failCauses);
				return eCloudResult;
			}

			// 验证密码
			if (!StringChecks.isNotEmpty(strPwdCert)) {
				ErrorMessage errorMessage = new ErrorMessage(pwdNull);
				failCauses.add(errorMessage);
				ApiResult eCloudResult = new ApiResult(
						0, failCauses);
				return eCloudResult;
			}
			// The head and the body are both prepared with this fixed AES128 type, whatever
			// enumConEncrType is; enumConEncrType only describes the file's content inside the
			// body's FileDesc.
			EncryptionType enumURLEncryType = EncryptionType.AES128;
			String jsonStr = new ApiBody().getBody(context, enumUserInfoType,
					strIdentifier, strPwdCert, enumConEncrType, enumConFormType, intConFormVer, enumConType,
					fileNameOrg);
			Map<String, String> params = new HashMap<String, String>();
			params.put(
					"head",
					new HeadInfo().getHeadInfo(context, enumURLEncryType,
							"backUp")); // 对头信息进行加密
			jsonStr = new StoreUrlProvider().transformByEncryption(
					enumURLEncryType, jsonStr);
			params.put("body", jsonStr);// 对报文体进行加密
			Logger.debug("eCloud", "params:" + params.get("head"));
			// The file is sent as a form part named "file", alongside the head and body params.
			FormFile ff = new FormFile(fileNameOrg.getName(), fileNameOrg,
					"file", FileUtils.getFileType(fileNameOrg));// 附件信息
			Logger.info(
					"eCloud",
					(ff == null) ? "---formfile-- null-"
							: "---formfile--notnull-");
			String strUrlResult = "";
			StringBuffer sb = null;
			// 最多尝试上传三次
			for (int i = 1; i < 4; i++) {
				// Up to three attempts (i = 1, 2, 3). A reply counts only if it contains "200",
				// "$" and "%", and the text between the first "$" and the first "%" is not "fail".
				// For example, a reply containing "200" and "$xyz%" yields "xyz", which
				// ResponseCodec.decode turns into the JSON parsed below. Any other reply makes the
				// loop post again.
				sb = HttpClient.post(new StoreUrlProvider().getStoreUrl(context), params, ff);
				strUrlResult = sb.toString();
				Logger.debug("eCloud", "BackUp result :" + strUrlResult);
				String ver = sb.toString();
				String code = "200";
				if (ver.indexOf(code) != -1 && strUrlResult.contains("$")
						&& strUrlResult.contains("%")) {
					strUrlResult = strUrlResult.substring(
							strUrlResult.toString().indexOf("$") + 1,
							strUrlResult.toString().indexOf("%"));
					if (!strUrlResult.equals("fail")) {
						strUrlResult = ResponseCodec.decode(strUrlResult);
						Logger.debug("eCloud", "BackUp returnStr :"+strUrlResult);
						isSuccess = true;
						break;
					}
				}
			}
			// After three unaccepted replies isSuccess stays false, and the result is state 0 with
			// an empty failCauses list.
			if (isSuccess) {
				ServerResponse eCloudResponse = JsonUtils.fromJson(strUrlResult,
						ServerResponse.class);
				String rs = eCloudResponse.getState();
				if (rs.equals("success")) {
					return new ApiResult(1,
							failCauses);
				} else {
					// On a non-success state, the server's fail cause is parsed into a fresh list
					// that replaces the local one.
					failCauses = new FailCauseParser().parse(eCloudResponse.getFailCause());
					return new ApiResult(0,
							failCauses);
				}
			} else {
				ApiResult eCloudResult = new ApiResult(
						0, failCauses);
				return eCloudResult;
			}
		} catch (Exception e) {
			// Any exception from file, network or JSON handling is logged and falls through to a
			// state 0 result carrying whatever causes were collected so far.
			Logger.error("eCloud", e.toString());
		}
		ApiResult eCloudResult = new ApiResult(0,
				failCauses);
		return eCloudResult;
	}

	/**
	 * Accepts a file only when FileUtils.getExtension returns a string equal to ".txt"; String
	 * equality here is case-sensitive.
	 */
	private boolean isTxtFile(File fileName) {
		String extName = FileUtils.getExtension(fileName);
		CharSequence cs = extName;
		String str = ".txt";
		if (cs.equals(str))
			return true;
		else
			return false;
	}

}
