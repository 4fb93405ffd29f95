package ect.emessager.serve.http;

import java.io.File;

/** One file part of a multipart form: its name on the wire, the file, the form field and the type. */
public class FormFile {
	final String fileName;
	final File file;
	final String parameterName;
	final String contentType;

	public FormFile(String fileName, File file, String parameterName, String contentType) {
		this.fileName = fileName;
		this.file = file;
		this.parameterName = parameterName;
		this.contentType = contentType;
	}
}
