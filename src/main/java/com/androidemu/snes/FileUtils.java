/*
 * Streams one asset from the given Context's assets into a file in a folder under external
 * storage, creating the folder first and replacing any file already there.
 */
package com.androidemu.snes;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies files out of the app's assets onto external storage.
 */
public class FileUtils {

	/**
	 * Copies the asset assetName to dir/fileName under external storage, making the folders.
	 */
	public void CopyDatabase(String dir, String fileName, String assetName,
			Context context) throws IOException {
		File folder = new File(Environment.getExternalStorageDirectory(), dir);
		// The result is not checked; when the folder cannot be made, opening the output stream
		// throws FileNotFoundException, which is an IOException.
		folder.mkdirs();
		try (InputStream in = context.getAssets().open(assetName);
				OutputStream out = new FileOutputStream(new File(folder, fileName))) {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
		}
	}
}
