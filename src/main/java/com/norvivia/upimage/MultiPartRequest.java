/*
 * Collects named text fields and files for a multipart upload and exposes them as maps keyed by
 * parameter name.
 */
package com.norvivia.upimage;

import java.io.File;
import java.util.Map;

public interface MultiPartRequest {
	public void addStringUpload(String param, String content);
	
	public void addFileUpload(String param, File file);

	public Map<String, String> getStringUploads();

	public Map<String, File> getFileUploads();

}
