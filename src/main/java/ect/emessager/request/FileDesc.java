/*
 * Describes a file sent to the server: content encryption, format and version, content type, and
 * the file's name, path, size, type and date. The full constructor derives every value from the
 * File and enum arguments, turning enums into strings through EnumSwitchMaps. The two-argument
 * constructor fills only conType.
 */
package ect.emessager.request;

import android.content.Context;

import ect.emessager.crypto.DataFormat;
import ect.emessager.crypto.EncryptionType;
import ect.emessager.crypto.EnumSwitchMaps;
import ect.emessager.crypto.SyncModule;
import ect.emessager.serve.utils.DateUtil;
import ect.emessager.serve.utils.FileUtils;
import ect.emessager.esms.disposal.Logger;

import java.io.File;

/**
 * 文件描述
 */
public class FileDesc {
	/**
	 * 加密方式
	 */
	private String conEncType;
	/**
	 * 数据格式
	 */
	private String conForm;
	/**
	 * 数据格式版本号
	 */
	private int conFormVer;
	/**
	 * 数据子类型
	 */
	private String conSub;
	/**
	 * 数据内容类型
	 */		
	private String conType;
	/**
	 * 数据文件名字
	 */		
	private String fileName;
	/**
	 * 数据文件大小
	 */		
	private long fileSize;
	/**
	 * 数据文件类型
	 */		
	private String fileType;
	/**
	 * 原始文件路径
	 */	
	private String fileOrgName;
	/**
	 * 数据文件日期
	 */
	private String fileDate;
	/**
	 * Neither constructor sets filePath or ext1 to ext5. They keep their defaults, and only
	 * filePath has a setter to change it.
	 */
	private String filePath;
	private String ext1;
	private String ext2;
	private String ext3;
	private String ext4;
	private String ext5;

	public String getConEncType() {
		return conEncType;
	}

	public void setConEncType(String conEncType) {
		this.conEncType = conEncType;
	}

	public String getConForm() {
		return conForm;
	}

	public void setConForm(String conForm) {
		this.conForm = conForm;
	}

	public String getConType() {
		return conType;
	}

	public void setConType(String conType) {
		this.conType = conType;
	}

	public String getConSub() {
		return conSub;
	}

	public void setConSub(String conSub) {
		this.conSub = conSub;
	}
	
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getFileOrgName() {
		return fileOrgName;
	}

	public void setFileOrgName(String fileOrgName) {
		this.fileOrgName = fileOrgName;
	}

	public String getFileDate() {
		return fileDate;
	}

	public void setFileDate(String fileDate) {
		this.fileDate = fileDate;
	}

	public int getConFormVer() {
		return conFormVer;
	}

	public void setConFormVer(int conFormVer) {
		this.conFormVer = conFormVer;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public FileDesc() {
		super();
	}

	public FileDesc(Context context, EncryptionType enumConEncType,
			DataFormat enumConFormType, int intConFormVer, SyncModule enumConType, File fileName) {
		super();
		// The timestamp is taken when the descriptor is built, not from the file's modification
		// time.
		String fileDate = DateUtil.getNow();
		String fileName2Post = fileName.getName();
		// fileOrgName gets the path exactly as given to File, which may be relative, while
		// fileName gets only the last name segment. For a File built from "backup/a.txt", these
		// are "backup/a.txt" and "a.txt".
		String path = fileName.getPath();
		Logger.debug("eCloud","path:" + fileName.getPath());
		// File.length returns 0 for a missing file, so the size is meaningful only when the caller
		// has checked that the file exists, as BackupTask does.
		long fSize = fileName.length();
		String fileType = FileUtils.getFileType(fileName);
		
		setConEncType(EnumSwitchMaps.encryptionName(enumConEncType));
		setConForm(EnumSwitchMaps.dataFormatName(enumConFormType));
		setConFormVer(intConFormVer);
		setConSub("");
		setConType(EnumSwitchMaps.syncModuleName(enumConType));
		setFileDate(fileDate);
		setFileName(fileName2Post);
		setFileOrgName(path);
		setFileSize(fSize);
		setFileType(fileType);
	}
	/**
	 * Only the sync module is read; every other field keeps its Java default, null or 0.
	 */
	public FileDesc(Context context, SyncModule syncModule) {
		super();
		setConType(EnumSwitchMaps.syncModuleName(syncModule));
	}
}
