/*
 * Builds download file names and URIs inside the app's external downloads directory.
 * prepareDownloadFolder creates that directory; getFileUri does not create it.
 */
package com.wellaren.manager;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;

import java.io.File;

/**
 * Downloads go to the app's own download folder.
 */
public final class FileManager {
	private final Context context;

	public FileManager(Context context) {
		this.context = context;
	}

	private File downloadFolder() {
		return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
	}

	public void prepareDownloadFolder() {
		downloadFolder().mkdirs();
	}

	/** The given name, else one guessed from the URL and the MIME type. */
	public String getFileName(String name, String url, String mimetype) {
		// When no name is given, the name is guessed from the URL path and MIME type. For example,
		// .../files/report.pdf gives report.pdf.
		return name != null ? name : URLUtil.guessFileName(url, null, mimetype);
	}

	public Uri getFileUri(String filename) {
		// Gives a file URI whose path ends in the file name under the download folder, for example
		// /report.pdf.
		return Uri.fromFile(new File(downloadFolder(), filename));
	}
}
