/*
 * Handles downloads started from the forum WebView. Before Gingerbread the URL is handed to
 * another app through a VIEW intent; otherwise a system DownloadManager request is queued that
 * saves into the app's download folder under a name from the file manager. A toast then names the
 * file being downloaded.
 */
package com.wellaren.forum;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.DownloadListener;
import android.widget.Toast;

import com.myanmar.football.R;

final class ForumDownloadListener implements DownloadListener {
	final ForumMessageFragment fragment; // the owning fragment instance

	ForumDownloadListener(final ForumMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDownloadStart(String srcUrl, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(srcUrl));
			fragment.startActivity(i);
		} else {
			// The folder is prepared before the destination URI is built, so the path exists when
			// the download starts.
			fragment.app.fileManager.prepareDownloadFolder();

			DownloadManager deviceDownloadManager = (DownloadManager) fragment.app
					.getSystemService(Context.DOWNLOAD_SERVICE);
			DownloadManager.Request deviceDownloadRequest = new DownloadManager.Request(
					Uri.parse(srcUrl));

			// Get local file path and name
			String filename = fragment.app.fileManager.getFileName(null, srcUrl,
					mimetype);
			Uri dstPath = fragment.app.fileManager.getFileUri(filename);
			deviceDownloadRequest.setDestinationUri(dstPath);

			// Set notification visibility
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				deviceDownloadRequest
						.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			} else {
				deviceDownloadRequest.setShowRunningNotification(true);
			}

			// Set network type
			if (fragment.app.preferenceManager.isDownloadWifiOnly())
				deviceDownloadRequest
						.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
			else
				deviceDownloadRequest
						.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
								| DownloadManager.Request.NETWORK_MOBILE);

			// Roaming is excluded whichever network types were allowed above.
			deviceDownloadRequest.setAllowedOverRoaming(false);

			// Set title
			deviceDownloadRequest.setTitle(filename);

			// Set description
			deviceDownloadRequest.setDescription(srcUrl);

			// Set media type
			deviceDownloadRequest.setMimeType(mimetype);

			// queue the download
			deviceDownloadManager.enqueue(deviceDownloadRequest);

			// The toast only confirms that the request was queued; the transfer itself runs later
			// in the system service.
			Toast.makeText(
					fragment.app,
					fragment.getString(R.string.downloading) + ": "
							+ filename, Toast.LENGTH_LONG).show();
		}
	}

}
