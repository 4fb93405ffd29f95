/*
 * Writes a string to a new .txt file and returns the outcome as a VipInfo of state and path. The
 * file goes to external storage when enough space is reported there, otherwise to internal
 * storage. Also wraps Gson for JSON conversion in both directions.
 */
package ect.emessager.filestore;

import android.content.Context;

import com.google.gson.Gson;

import ect.emessager.crypto.StoragePaths;
import ect.emessager.main.VipInfo;
import ect.emessager.serve.utils.FileUtils;
import ect.emessager.esms.disposal.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

public class FileStore {
	/**
	 * 把字符串转换成文本文件，并保存到磁盘
	 * 
	 * @param res
	 *            java.lang.String
	 */
	public VipInfo saveToFile(Context context, String res) {
		int state = 1; // 文件的存储状态
		String path = ""; // 文件的存储路径
		String pathBack = "";
		try {
			long externalTotal = FileUtils.getAvailableExternalMemory();
			// The available-memory figure is multiplied by 1024 before it is compared with 100;
			// external storage is preferred whenever it passes.
			if (externalTotal * 1024 >= 100) {// 外置存储
				path = StoragePaths.getExternalPath(context);
			} else {
				long internalTotal = FileUtils.getAvailableInternalMemory();
				if (internalTotal * 1024 >= 100) {// 内置存储
					path = StoragePaths.getDataPath(context);
				}
			}
			File localFileDir = new File(path);
			if (!localFileDir.exists()) {
				localFileDir.mkdirs();
			}
			String extName = ".txt";
			File file = FileUtils.createFile(extName, path);
			// The file is opened in append mode; the PrintWriter is closed first so its buffer is
			// flushed into the FileWriter.
			FileWriter fw = new FileWriter(file.getPath(), true);
			PrintWriter pw = new PrintWriter(fw);
			pw.print(res);
			pw.close();
			fw.close();
			pathBack = file.getPath();
		} catch (Exception e) {
			Logger.error("eCloud", "strToFile:" + e);
			state = 0;
			pathBack = "strToFileException";
			return new VipInfo(state, pathBack);
		}
		return new VipInfo(state, pathBack);

	}

	public String toJson2(Object result) {
		Gson gson = new Gson();
		String strJson = gson.toJson(result);
		return strJson;
	}

	public <T> T fromJson2(String jsonStr, Class<T> classOfT) {
		Gson gson = new Gson();
		T results = gson.fromJson(jsonStr, classOfT);
		return results;
	}

}
