/*
 * Extracts every zip entry into the directory holding the archive, dropping a trailing ".mp3" from
 * entry names. Each target is resolved canonically and checked before anything is written.
 * Directories are created and files are copied through buffered streams. The archive is closed in
 * the outer finally even when an entry fails.
 */
package rennoria.blue_sky.co.jp.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class ZipDecompresser {
	public static void unzip(File srcfile) throws ZipException, IOException {
		File baseDir = srcfile.getAbsoluteFile().getParentFile();
		String basePath = baseDir.getCanonicalPath();
		ZipFile zip = new ZipFile(srcfile);
		try {
		for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements();) {
			ZipEntry ze = entries.nextElement();
			String file_name = ze.getName();
		    if(file_name.endsWith(".mp3")){
		    	// "song.mp3" is written as "song".
		    	file_name = file_name.substring(0, file_name.length()-4);
		    }
			File outFile = new File(baseDir, file_name);
			// 展開先ディレクトリの外へ書き出すエントリは拒否する
			String outPath = outFile.getCanonicalPath();
			// The separator is appended so that a sibling such as "/base2" cannot pass as inside
			// "/base". An entry like "../x" aborts the whole extraction with a ZipException,
			// leaving earlier entries on disk.
			if (!outPath.equals(basePath) && !outPath.startsWith(basePath + File.separator)) {
				throw new ZipException("invalid entry: " + ze.getName());
			}
			if (ze.isDirectory()) {
				outFile.mkdirs();
			} else {
				BufferedInputStream bis = null;
				BufferedOutputStream bos = null;
				try {
					InputStream is = zip.getInputStream(ze);
					bis = new BufferedInputStream(is);
					if (!outFile.getParentFile().exists()) {
						outFile.getParentFile().mkdirs();
					}
					bos = new BufferedOutputStream(new FileOutputStream(outFile));
					// Each pass allocates a buffer the size of available() and writes whatever
					// read returns. The loop ends when available() reports 0 or read reaches end
					// of stream.
					for (int ava = bis.available(); ava > 0; ava = bis.available()) {
						byte[] bs = new byte[ava];
						int len = bis.read(bs);
						if (len < 0) {
							break;
						}
						bos.write(bs, 0, len);
					}
					bos.flush();
				} catch (FileNotFoundException e) {
					throw e;
				} catch (IOException e) {
					throw e;
				} finally{
					// Close errors are swallowed so that a failure closing the input still lets
					// the output be closed.
					if (bis != null) {
						try {
							bis.close();
						} catch (IOException e) {
							// ClosingError
						}
					}
					if (bos != null) {
						try {
							bos.close();
						} catch (IOException e) {
							// ClosingError
						}
					}
				}
			}
		}
		} finally {
			zip.close();
		}
	}
}
