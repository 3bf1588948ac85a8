/*
 * Keeps downloaded files in a lab-values folder under the app's files directory, and streams an
 * OkHttp response body into such a file.
 */
package de.selbevia.broccoli.db;

import android.content.Context;
import android.text.TextUtils;

import de.selbevia.broccoli.utils.Utils;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ProdFileHelper implements FileHelper {

	@Override
	public File getFileFromUrl(Context context, String url, String suffix) {
		final File labValuesFileDir = new File(context.getFilesDir() + File.separator + "lab-values");
		if (!labValuesFileDir.exists()) {
			labValuesFileDir.mkdir();
		}

		// A null or empty suffix adds nothing; otherwise it is appended directly to the name
		// returned by Utils.getLastPathSection.
		return new File(labValuesFileDir, Utils.getLastPathSection(url) + (TextUtils.isEmpty(suffix) ? "" : suffix));
	}

	@Override
	public void writeResponseBodyToFile(ResponseBody body, File file) throws IOException {

		InputStream inputStream;
		OutputStream outputStream;
		byte[] fileReader;
		int read;

		fileReader = new byte[4096];

		inputStream = body.byteStream();
		try {
			outputStream = new FileOutputStream(file);
			try {
				// read returns how many bytes it filled, so only that many of the 4096 are
				// written; -1 ends the copy.
				while ((read = inputStream.read(fileReader)) != -1) {
					outputStream.write(fileReader, 0, read);
				}

				outputStream.flush();
			} finally {
				outputStream.close();
			}
		} finally {
			// The nested finally blocks close the output even if a write fails, and close the
			// input even if opening the file throws.
			inputStream.close();
		}
	}
}
