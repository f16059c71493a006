/*
 * Declares abstract methods that a subclass must implement, and supplies one concrete static
 * helper. convertMapData turns a grid of tile IDs, row by row, into gzip-compressed bytes, with
 * four little-endian bytes per ID.
 */
package jp.co.renravia.gm2lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.e3roid.drawable.tmx.E3TMXTiledMap;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

public abstract class Convert {
	
	public abstract List<CE2MapData> listXMLPar(String xml);

	public abstract String getAssetsTMX2XML(Activity activity, int mapNo);

	public abstract E3TMXTiledMap StringXML2TMXTiledMap(String xml);
	
	public abstract void getHttp2XML(String targetUrl,AsyncHttpResponseHandler handler);

	public abstract String Db2XML(Context context, int id, boolean isEditor);

	public abstract void getMapList(int offset, int limit, int order, String filter, AsyncHttpResponseHandler handler);
	
	public abstract void getCountMap(AsyncHttpResponseHandler handler);
	
	public abstract String Variable2XML(MapEditorData mapdata_editor);
	
	public abstract CE2MapData EditorData2CE2MapData(MapEditorData mapdata_editor);
	
    public abstract int EditorData2Db(Context context, MapEditorData mapdata);
    
	public abstract MapEditorData CreateMap(Context context, int width, int height);

	public abstract MapEditorData Db2EditorData(Context context, int map_id, boolean isInitial);
	
	public abstract Bitmap getMapImageBitmap(Context context, String fileName);
	
    // 各タイルIDを4バイトのリトルエンディアンで書き出し、gzip圧縮する
    public static ByteArrayOutputStream convertMapData(ArrayList<ArrayList<Integer>> mapdata) throws IOException {
 	   ByteArrayOutputStream baostream = new ByteArrayOutputStream();
 	   
 	   // The gzip stream wraps the byte buffer, and the buffer itself is what gets returned, so
 	   // the caller receives only compressed bytes.
 	   OutputStream out = new GZIPOutputStream(baostream);
        try {
        // Each row uses its own size, so rows of different lengths are allowed; an empty grid
        // still yields a gzip header and trailer.
        for (int y = 0; y < mapdata.size(); y++) {
            for (int x = 0; x < mapdata.get(y).size(); x++) {
        		// A null entry throws NullPointerException on unboxing; the finally block still
        		// closes the stream and the exception propagates.
        		int gid = mapdata.get(y).get(x);
        		
        		// For gid 258 the four writes give 2, 1, 0, 0; for -1 the sign-extending shift
        		// gives 255 four times.
        		out.write(gid & LAST_BYTE);
        		out.write((gid >>  8) & LAST_BYTE);
        		out.write((gid >> 16) & LAST_BYTE);
        		out.write((gid >> 24) & LAST_BYTE);
            }
        }
        ((GZIPOutputStream)out).finish();
        } finally {
            // finish has already written the gzip trailer, and closing a ByteArrayOutputStream
            // leaves its contents readable.
            out.close();
        }
        
        return baostream;
    }
    private static final int LAST_BYTE = 255;
}
