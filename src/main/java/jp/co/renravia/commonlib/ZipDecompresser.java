/*
 * Extracts every entry of a zip file under a target directory, optionally dropping a name suffix.
 * Entries whose resolved path would leave that directory are rejected. Files are streamed through
 * an 8 KB buffer and overwrite existing files of the same name. The ZipFile and each stream are
 * closed in finally blocks even when an entry fails.
 */
package jp.co.renravia.commonlib;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * zipの展開
 */
public class ZipDecompresser {

    private ZipDecompresser() {
    }

    /**
     * zipFileをdestDirへ展開する。
     * ファイル名がextで終わるエントリはextを外した名前で書き出す ("stage_01.mp3" -> "stage_01")。
     * extがnullか空なら名前はそのまま。
     */
    public static void unzip(File zipFile, File destDir, String ext) throws ZipException, IOException {
        // Fails early when the target is neither an existing directory nor creatable as one.
        if (!destDir.isDirectory() && !destDir.mkdirs()) {
            throw new IOException("cannot create directory: " + destDir);
        }
        ZipFile zip = new ZipFile(zipFile);
        try {
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                ZipEntry ze = entries.nextElement();
                String fileName = ze.getName();
                // Only the end of the name is checked: with ext ".mp3", "a/b.mp3" becomes "a/b"
                // but "b.mp3.txt" is kept as is.
                if (ext != null && !ext.isEmpty() && !ze.isDirectory() && fileName.endsWith(ext)) {
                    fileName = fileName.substring(0, fileName.length() - ext.length());
                }
                File outFile = new File(destDir, fileName);
                String destPath = destDir.getCanonicalPath();
                String outPath = outFile.getCanonicalPath();
                // Canonical paths resolve "..", so names like "../x" throw here and stop the
                // extraction, leaving earlier entries already written. The added separator keeps a
                // destDir of "/d/out" from accepting "/d/outX".
                if (!outPath.equals(destPath) && !outPath.startsWith(destPath + File.separator)) {
                    throw new IOException("entry is outside of target dir: " + ze.getName());
                }
                if (ze.isDirectory()) {
                    outFile.mkdirs();
                    continue;
                }
                // Parent folders are also made here because a zip need not list directory entries
                // before their files.
                File parent = outFile.getParentFile();
                if (parent != null && !parent.isDirectory()) {
                    parent.mkdirs();
                }
                InputStream in = zip.getInputStream(ze);
                try {
                    OutputStream out = new BufferedOutputStream(new FileOutputStream(outFile));
                    try {
                        byte[] buf = new byte[8192];
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
            }
        } finally {
            zip.close();
        }
    }
}
