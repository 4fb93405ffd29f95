/*
 * Runs a cloud recovery. recover checks the network and credentials, sends an encrypted request,
 * and unwraps and decodes the reply. It then downloads the described file into storage chosen by
 * free space. Failures return an ApiResult of type 0 with ErrorMessage codes from the err fields.
 * Success returns type 1 with an ApiBody whose FileDesc path is the local file. downloadWithRetry
 * ties chooseStorage, a containment check and up to three downloads together, and reports status
 * and path or error code through a VipInfo.
 */
package ect.emessager.recovery;

import android.content.Context;

import ect.emessager.crypto.EncryptionType;
import ect.emessager.crypto.IdentifierType;
import ect.emessager.crypto.StoragePaths;
import ect.emessager.crypto.StoreUrlProvider;
import ect.emessager.crypto.SyncModule;
import ect.emessager.request.ApiBody;
import ect.emessager.request.ApiResult;
import ect.emessager.request.FileDesc;
import ect.emessager.request.HeadInfo;
import ect.emessager.main.VipInfo;
import ect.emessager.main.user.ServerResponse;
import ect.emessager.main.user.StringChecks;
import ect.emessager.main.user.model.ErrorMessage;
import ect.emessager.main.user.model.SoftwareInfo;
import ect.emessager.serve.http.HttpClient;
import ect.emessager.serve.net.NetworkUtils;
import ect.emessager.serve.utils.FileUtils;
import ect.emessager.serve.utils.JsonUtils;
import ect.emessager.esms.disposal.Logger;
import ect.emessager.serve.utils.ResponseCodec;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class RecoveryService {
	/**
	 * Codes placed in the ErrorMessage entries of failed results.
	 */
	public final String errNotNetwork = "not_network";
	public final String errUsernameNull = "username_null";
	public final String errPwdNull = "pwd_null";
	public final String errExternalStorageLack = "external_storage_lack";
	public final String errInternalStorageLack = "internal_storage_lack";
	public final String errFileParams = "file_params_err";
	public final String errDownFile = "down_file_err";
	public final String errRecoveryUnknown = "recovery_unknown_err";

	public ApiResult recover(Context con, IdentifierType identifierType,
			String encryMobile, String encryPwd, SyncModule syncModule) {
		LinkedList<ErrorMessage> errs = new LinkedList<ErrorMessage>();
		String result = "";
		try {
			// 判断网络
			if (!NetworkUtils.isNetworkAvailable(con)) {
				errs.add(new ErrorMessage(errNotNetwork));
				return new ApiResult(0, errs);
			}
			// 验证帐号密码
			if (!StringChecks.isNotEmpty(encryMobile)) {
				errs.add(new ErrorMessage(errUsernameNull));
				return new ApiResult(0, errs);
			}
			if (!StringChecks.isNotEmpty(encryPwd)) {
				errs.add(new ErrorMessage(errPwdNull));
				return new ApiResult(0, errs);
			}
			// 请求参数
			Map<String, String> params = new HashMap<String, String>();
			// 默认AES128加密
			EncryptionType encryptionType = EncryptionType.AES128;
			String reqData = "";
			// 请求body
			ApiBody apiBody = new ApiBody();
			reqData = apiBody.getBody(con, identifierType, encryMobile,
					encryPwd, syncModule);
			// 请求head
			HeadInfo headInfo = new HeadInfo();
			// The head names the same AES128 type that encrypts the body; both travel as the form
			// parameters head and body.
			params.put("head", headInfo.getHeadInfo(con, encryptionType, "recovery"));
			// 加密后的body
			StoreUrlProvider requestProvider = new StoreUrlProvider();
			String encryptionData = requestProvider.transformByEncryption(
					encryptionType, reqData);
			params.put("body", encryptionData);
			// 网络请求，最多三次
			int count = 1;
			boolean flag = false;
			while (true) {
				// url
				StoreUrlProvider provider = new StoreUrlProvider();
				String url = provider.getStoreUrl(con);

				// 返回结果
				byte[] b = HttpClient.post(url, params, "UTF-8");
				if (b != null) {
					// 根据编码封装返回结果
					result = new String(b, "UTF-8");
					Logger.info("eCloud", "recovery result:" + result);
					// 验证前后标识，验证结果是否为fail，再将结果解密
					if (result.contains("$") && result.contains("%")) {
						// The payload is the text between the first $ and the first %, so x$abc%y
						// gives abc. A % that comes before the $ makes substring throw, which ends
						// in the unknown error.
						result = result.substring(
								result.toString().indexOf("$") + 1,
								result.toString().indexOf("%"));
						if (!result.equals("fail")) {
							// 解密
							String returnStr = ResponseCodec.decode(result);
							result = returnStr;
							// 日志记录
							Logger.info("eCloud", "recovery returnStr:" + result);
							flag = true;
						} else if (++count < 4) {
							continue;
						}
					} else if (++count < 4) {
						continue;
					}
					if (flag) {
						// 解析返回结果
						ServerResponse jsonResponse = JsonUtils.fromJson(result,
								ServerResponse.class);
						// Any of these leaves the loop and reaches the unknown-error result: a
						// state other than success, a missing FileDesc or SoftwareInfo, or a
						// download type other than 0 or 1.
						if (jsonResponse.getState().equals("success")) {
							// 格式化返回结果
							ApiBody apiBodyDownloadSoftware = JsonUtils.fromJson(
									jsonResponse.getRespInfo(), ApiBody.class);
							FileDesc fileDesc = apiBodyDownloadSoftware
									.getFileDesc();
							SoftwareInfo softwareInfo = apiBodyDownloadSoftware
									.getSoftware();
							// 服务器下发的参数不为空
							if (fileDesc != null && softwareInfo != null) {
								String filePath = fileDesc.getFilePath();
								String fileName = fileDesc.getFileName();
								long fileSize = fileDesc.getFileSize();
								String softwareFileRealName = fileDesc
										.getFileOrgName();
								// 服务器下发参数验证
								if (!StringChecks.isNotEmpty(filePath)
										|| !StringChecks.isNotEmpty(fileName)
										|| fileSize <= 0) {
									errs.add(new ErrorMessage(errFileParams));
									return new ApiResult(0, errs);
								}
								VipInfo returnInfo = downloadWithRetry(
										con, softwareInfo.getSplatype(),
										softwareInfo.getStype(), filePath,
										softwareFileRealName, fileName,
										fileSize);
								// Type 0 passes on the error code from downloadWithRetry. Type 1
								// replaces the server file path with the local path before
								// returning.
								switch (returnInfo.getVipType()) {
								case 0:
									errs.add(new ErrorMessage(returnInfo
											.getVipName()));
									return new ApiResult(
											returnInfo.getVipType(), errs);
								case 1:
									// 返回下载后的本地路径
									fileDesc.setFilePath(returnInfo
											.getVipName());
									return new ApiResult(
											returnInfo.getVipType(),
											new ApiBody(apiBodyDownloadSoftware
													.getSoftware(), fileDesc));
								}
							}
						}
					}
					break;
				} else if (++count >= 4) {
					break;
				}
			}
		} catch (Exception e) {
			Logger.error("eCloud", "recovery:" + e);
		}
		// 网络异常或解密出错等
		errs.add(new ErrorMessage(errRecoveryUnknown));
		return new ApiResult(0, errs);
	}

	/**
	 * Returns type 1 with the storage directory plus fileName after a successful download. If
	 * fileName resolves outside the chosen directory it returns type 0 with errFileParams, and
	 * after three failed attempts type 0 with errDownFile.
	 */
	private VipInfo downloadWithRetry(Context con, String splatype,
			String stype, String filePath, String softwareFileRealName,
			String fileName, long fileSize) {
		// 存储路径选择
		VipInfo returnInfo = chooseStorage(con, splatype, stype,
				softwareFileRealName, fileSize);
		if (!isWithinDir(returnInfo.getVipName(), fileName)) {
			return new VipInfo(0, errFileParams);
		}
		// 下载错误，同时也用来返回路径
		String retryReturnStr = "";
		// 下载结果
		int downloadReturnStr = 0;
		// 最多下载三次
		boolean hasDownload = false;
		int count = 1;
		while (true) {
			// 开始下载
			downloadReturnStr = new FileUtils().download(filePath, returnInfo
					.getVipName(), fileName, String.valueOf(fileSize),
					returnInfo.getVipType());
			// 重复下载次数
			if (downloadReturnStr == -1 || downloadReturnStr == -2) {
				if (count == 3) {
					retryReturnStr = errDownFile;
				}
				if (++count < 4) {
					continue;
				}
			} else {
				hasDownload = true;
				retryReturnStr = returnInfo.getVipName() + fileName;
			}
			break;
		}
		if (hasDownload) {
			return new VipInfo(1, retryReturnStr);
		} else {
			return new VipInfo(0, retryReturnStr);
		}
	}

	// 文件名解析后须位于存储目录之内
	private boolean isWithinDir(String dir, String fileName) {
		// Both paths are made canonical first, so .. segments are resolved: base /sd/app with ../x
		// gives /sd/x and fails. A separator is appended to the base so that /sd/app2/x does not
		// pass as inside /sd/app. A null or empty dir means the working directory.
		if (fileName == null) {
			return false;
		}
		try {
			File base = new File(dir == null || dir.length() == 0 ? "."
					: dir).getCanonicalFile();
			File target = new File(base, fileName).getCanonicalFile();
			String basePath = base.getPath();
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			return target.getPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	// 根据剩余空间选择存储类型和路径
	public VipInfo chooseStorage(Context con, String splaType, String sType,
			String fileName, long fileSize) {
		String storagePath = "";
		int storageType = 0;
		// 两处存储空间都不足
		if (FileUtils.getInternalFreeMb() * 1024L * 1024L < fileSize
				&& FileUtils.getExternalFreeMb() * 1024L * 1024L < fileSize) {
			storageType = 1;
		} else {
			if (splaType.equals("android")) {
				if (StringChecks.isNotEmpty(fileName)) {
					// nameTemp is the directory part of fileName including the trailing separator,
					// so /data/data/pkg/files/a.db gives /data/data/pkg/files/. With no separator,
					// lastIndexOf is -1 and nameTemp is empty.
					String nameTemp = fileName.substring(0,
							fileName.lastIndexOf(File.separator) + 1);
					// 路径中包含data字符时判断内部存储空间是否充足
					if (!nameTemp.contains("data")) {
						// With no data in the directory, external free space at or below fileSize
						// selects type 0 and the data path; otherwise the server's directory is
						// used as type 1.
						if (FileUtils.getExternalFreeMb() * 1024L * 1024L <= fileSize) {
							storagePath = "";
							storageType = 0;
						} else {
							storagePath = nameTemp;
							storageType = 1;
						}
					} else if (FileUtils.getInternalFreeMb() * 1024L * 1024L < fileSize) {
						storageType = 1;
					} else {
						// 替换包名，和自身一致
						if (!sType.equals(con.getPackageName())) {
							StoragePaths storeHelper = new StoragePaths();
							nameTemp = storeHelper.replacePackageName(con,
									nameTemp);
						}
						storagePath = nameTemp;
						storageType = 0;
					}
				} else {
					storageType = 1;
				}
			} else {
				if (FileUtils.getExternalFreeMb() * 1024L * 1024L <= fileSize) {
					storagePath = "";
					storageType = 0;
				} else {
					storageType = 1;
				}
			}
			switch (storageType) {
			case 0:
				if (storagePath.equals("")) {
					storagePath = StoragePaths.getDataPath(con);
				}
				break;
			case 1:
				if (storagePath.equals("")) {
					storagePath = StoragePaths.getExternalPath(con);
				}
				break;
			}
		}
		return new VipInfo(storageType, storagePath);
	}
}
