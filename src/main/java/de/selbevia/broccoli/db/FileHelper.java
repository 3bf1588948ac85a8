package de.selbevia.broccoli.db;

import android.content.Context;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.IOException;

/**
 * File access for downloaded lab values. ProdFileHelper places the files under the app's files
 * directory in lab-values.
 */
public interface FileHelper {

	/**
	 * Takes the last path from the supplied url string and appends an optional suffix to
	 * it. The returned file is located in a sub directory in the apps
	 * file directory: /files/lab-values/.
	 *
	 * @param context the context
	 * @param url     the url string
	 * @param suffix  an optional suffix
	 * @return the file object
	 */
	File getFileFromUrl(Context context, String url, String suffix);

	/**
	 * Writes the response body of a http(s) request to the supplied file (creates it, if
	 * not exists).
	 *
	 * @param body the response body (content of request)
	 * @param file the file to write to
	 * @throws IOException the io exception
	 */
	void writeResponseBodyToFile(ResponseBody body, File file) throws IOException;

}
