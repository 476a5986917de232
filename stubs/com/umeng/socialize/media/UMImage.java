// Stand-in for the UMeng social SDK's share image: the picture bytes are written to a file in the
// app's external cache so Android's share chooser can be given its uri.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;

public class UMImage {
	private File mFile;

	public UMImage(Context context, byte[] bytes) {
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		File file = new File(dir, "umeng_share.jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(bytes);
			out.close();
			mFile = file;
		} catch (Exception e) {
		}
	}

	/** The written picture, or null when it could not be written. */
	public File getFile() {
		return mFile;
	}
}
