/*
 * Renders a map image from a map data string on a background thread and puts it into the given
 * ImageView. Any Bitmap arguments passed to execute are ignored. doInBackground builds the image
 * with Ce2Convert(1), and onPostExecute sets it on the main thread.
 */
package rennoria.blue_sky.co.jp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import jp.co.renravia.gm2lib.Ce2Convert;
import jp.co.renravia.gm2lib.Convert;

public class MapImageCreateAsyncTask extends AsyncTask<Bitmap, Void, Bitmap> {
	private Context context;
	private String mapData;
	private ImageView mMapImageView;
	
	
	public MapImageCreateAsyncTask(Context context,
																String mapData,
																ImageView mMapImageView) {
			super();
			this.context = context;
			this.mapData = mapData;
			this.mMapImageView = mMapImageView;
	}

	@Override
	protected Bitmap doInBackground(Bitmap... params) {
		Convert mConvert = new Ce2Convert(1);
		return mConvert.getMapImageBitmap(context, mapData);
	}
	
	@Override
	protected void onPostExecute(Bitmap result) {
		mMapImageView.setImageBitmap(result);
	}

}
