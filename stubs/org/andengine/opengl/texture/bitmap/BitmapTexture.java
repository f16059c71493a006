// Plain stand-in for the AndEngine engine (no drawing); written from the project's callers only.
package org.andengine.opengl.texture.bitmap;

import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.util.adt.io.in.IInputStreamOpener;

/** A texture of one whole image; its size is read from the image when it is made. */
public class BitmapTexture implements ITexture {
	private final int mWidth;
	private final int mHeight;

	public BitmapTexture(final TextureManager pTextureManager, final IInputStreamOpener pInputStreamOpener) throws IOException {
		final InputStream in = pInputStreamOpener.open();
		try {
			final int[] size = readImageSize(in);
			this.mWidth = size[0];
			this.mHeight = size[1];
		} finally {
			in.close();
		}
	}

	/** {width, height} of a PNG (from its IHDR header) or another image BitmapFactory can read; IOException if neither. */
	public static int[] readImageSize(final InputStream pInputStream) throws IOException {
		final BufferedInputStream in = new BufferedInputStream(pInputStream);
		in.mark(64);
		final byte[] header = new byte[24];
		int read = 0;
		while (read < header.length) {
			final int n = in.read(header, read, header.length - read);
			if (n < 0) {
				break;
			}
			read += n;
		}
		if (read == header.length && (header[0] & 0xFF) == 0x89 && header[1] == 'P' && header[2] == 'N' && header[3] == 'G'
				&& header[12] == 'I' && header[13] == 'H' && header[14] == 'D' && header[15] == 'R') {
			return new int[] { readInt(header, 16), readInt(header, 20) };
		}
		in.reset();
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IOException("Not a readable image.");
		}
		return new int[] { options.outWidth, options.outHeight };
	}

	private static int readInt(final byte[] b, final int o) {
		return ((b[o] & 0xFF) << 24) | ((b[o + 1] & 0xFF) << 16) | ((b[o + 2] & 0xFF) << 8) | (b[o + 3] & 0xFF);
	}

	@Override
	public int getWidth() {
		return this.mWidth;
	}

	@Override
	public int getHeight() {
		return this.mHeight;
	}

	@Override
	public void load() {
	}

	@Override
	public void unload() {
	}
}
