/*
 * Extracts every entry of a zip archive under a folder, copying each file entry with Utils.copy.
 * The first failing entry stops the work and throws, and files already extracted stay in place.
 */
package wyd.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class ZipUtils {

	/**
	 * Unpacks every entry of zipFile under folderPath, keeping the entries' folders.
	 */
	public static void upZipFile(File zipFile, String folderPath) throws ZipException, IOException {
		ZipFile zf = new ZipFile(zipFile);
		try {
			for (Enumeration<? extends ZipEntry> entries = zf.entries(); entries.hasMoreElements();) {
				ZipEntry entry = entries.nextElement();
				// Entry names are joined to folderPath as they stand, so "a/b.txt" lands at
				// folderPath/a/b.txt.
				File target = new File(folderPath, entry.getName());
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				// Parent folders are made here too, because an archive need not list directory
				// entries before their files.
				target.getParentFile().mkdirs();
				InputStream in = zf.getInputStream(entry);
				OutputStream out = new FileOutputStream(target);
				try {
					Utils.copy(in, out);
				} finally {
					in.close();
					out.close();
				}
			}
		} finally {
			// The archive is closed even when an entry fails.
			zf.close();
		}
	}
}
