/*
 * Streams what a URL serves into a local file in 8 KB chunks, creating any missing parent folder
 * first.
 */
package com.solbelor.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public final class FileDownloader {
	/**
	 * Copies what the URL serves into the file, making its folder first.
	 */
	public static void downloadFile(String url, String fileName) throws IOException {
		File file = new File(fileName);
		StorageUtils.prepareFile(file);
		InputStream in = new URL(url).openStream();
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int n;
				// read returns -1 at end of stream and may fill less than the whole buffer, so
				// only the n bytes just read are written.
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				// The nested finally blocks close the output and then the input even when a read
				// or write throws, and the IOException still reaches the caller.
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
