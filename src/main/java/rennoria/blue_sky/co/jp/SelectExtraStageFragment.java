/*
 * Builds the extra-stage list from two sources: rows from the local map database come first, and
 * rows from the server's map list are appended when its reply arrives. Two parallel lists back the
 * rows, display rows for the adapter and CE2MapData for loading and playing, so one position
 * indexes both, and mLocalMapCount marks where the server rows begin. Selecting a row clears the
 * held map, then fills mMapData and the preview either at once or after a download. The play
 * button does nothing until mMapData is set, then sends that map to StageRetryActivity.
 */
package rennoria.blue_sky.co.jp;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cz.msebera.android.httpclient.Header;
import jp.co.renravia.gm2lib.CE2MapData;
import jp.co.renravia.gm2lib.CE2MapDataDao;
import jp.co.renravia.gm2lib.Ce2Convert;
import jp.co.renravia.gm2lib.Convert;
import jp.co.renravia.gm2lib.DatebaseHelper;

/**
 * Extra-stage tab. It lists the maps of gm2lib's map database, then the maps of the game's server
 * when their list arrives, previews the selected map and starts StageRetryActivity with stageMode
 * 2 and the map as mapdata.
 */
public class SelectExtraStageFragment extends Fragment {

	private String TAG = "SelectExtraStageFragment";

	// サーバーのマップ一覧の条件 (ジャンル、並び順、件数、プレイヤーID)
	// Genre 0, order 0 and the player id "0" ask for no filter; limit 0 asks for every map.
	private static final int MAP_LIST_GENRE = 0;
	private static final int MAP_LIST_ORDER = 0;
	private static final int MAP_LIST_LIMIT = 0;
	private static final String MAP_LIST_PLAYER_ID = "0";

    // 選択番号格納変数
    private Context context;
    private ListView listView;
    /**
     * Position of the selected row: playMap reads it, and server replies compare against it to
     * drop answers for rows no longer selected.
     */
    private int viewPosition;
	private Button mPlayButton;

	// マップ画像
	private LinearLayout mImageMapLinearLayout;
	private ImageView mMapImageView;
	private TextView mTextViewConcept;

	// リストビュー
	private List<MapDataList> mListViewDisplayDataList;

	// マップ情報
	List<CE2MapData> mListViewDisplayData;

	// 端末のマップ数 (リストの先頭から。残りはサーバーのマップ)
	private int mLocalMapCount;

	// 選択されたマップのデータ (TMX)
	private String mMapData;

	/**
	 * Its constructor loads the local maps, so both lists exist before any row is drawn or
	 * clicked.
	 */
	private ListFlagAdapter mListFlagAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState){
        context = getActivity().getApplicationContext();
        // 自身のレイアウトファイルを取り込む
        View mMyView = inflater.inflate(R.layout.maplist_extra, container, false);

        // マップイメージ初期化
		mImageMapLinearLayout = (LinearLayout) mMyView.findViewById(R.id.ImageMapLinearLayout);
		mMapImageView = (ImageView) mMyView.findViewById(R.id.mapImageView);
		mTextViewConcept = (TextView) mMyView.findViewById(R.id.textViewConcept);

        // プレイボタン
        mPlayButton = (Button) mMyView.findViewById(R.id.play_button);
        mPlayButton.setOnClickListener (
			new View.OnClickListener() {
				// ボタンクリック時処理
				public void onClick(View v) {
					playMap();
				}
			}
        );

        // リストビュー初期化 (端末のマップ)
        listView = (ListView)mMyView.findViewById(R.id.listView1);
        mListFlagAdapter = new ListFlagAdapter(context);
        listView.setAdapter(mListFlagAdapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(
        	new AdapterView.OnItemClickListener() {
    			public void onItemClick(AdapterView<?> parent, View view, int position,
    					long id) {
    				selectMap(position);
    			}
        	}
        );

        // With at least one local map, row 0 is selected through the click listener so a preview
        // shows at start. With none, nothing is selected and play stays inert until a row is
        // tapped.
        if (mListFlagAdapter.getCount() > 0) {
            listView.performItemClick(listView, 0, 0);
        }

        // サーバーのマップ一覧を取得し、リストに追加する
        Convert mConvert = new Ce2Convert(1);
        // Asks for the whole server list with no filter. The reply is handled after this view has
        // already been returned.
        mConvert.getMapList(MAP_LIST_GENRE, MAP_LIST_ORDER, MAP_LIST_LIMIT, MAP_LIST_PLAYER_ID,
        		new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					// The reply body is XML text, which listXMLPar turns into CE2MapData entries.
					String xml = new String(responseBody, "UTF-8");
					// Server rows are appended after the local ones, so local positions do not
					// move and mLocalMapCount still splits the list.
					addListViewData(new Ce2Convert(1).listXMLPar(xml), context);
					// The adapter reads the shared list directly, so it must be told that the list
					// has grown.
					mListFlagAdapter.notifyDataSetChanged();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// On failure the list keeps only the local maps.
				Log.d(TAG, "マップ一覧が取得できない " + statusCode + " " + error);
			}
		});

        return mMyView;
	}

	/**
	 * Shows the map of a row: a database map is built at once by Db2XML; a server map is fetched
	 * from content_data2 and shown when it arrives, if its row is still the selected one.
	 */
	private void selectMap(final int position) {
        // 選択された項目を取得
        MapDataList mMapDataList = (MapDataList)listView.getItemAtPosition(position);
        // The same position indexes the CE2MapData list, because addListViewData fills both lists
        // together.
        CE2MapData mCE2MapData = mListViewDisplayData.get(position);
        viewPosition = position;
        // Clearing the held map first keeps play from starting the previous map while a download
        // is pending.
        mMapData = null;
        mMapImageView.setImageBitmap(null);

		// 説明と背景設定
		mTextViewConcept.setText(mMapDataList.getConcept());
		// The background is a drawable id found by name, or 0 when no drawable matched, which
		// leaves no background.
		mImageMapLinearLayout.setBackgroundResource(mMapDataList.getBackground());

		Convert mConvert = new Ce2Convert(1);
		// Rows below mLocalMapCount are local maps. With 3 local maps, positions 0 to 2 are built
		// here and positions 3 and up are downloaded.
		if (position < mLocalMapCount) {
			// 端末のマップ (プレイ用に変換)
			showMap(mConvert.Db2XML(context, mCE2MapData.getId(), true));
		} else {
			// サーバーのマップ
			mConvert.getHttp2XML(String.valueOf(mCE2MapData.getId()), new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					// 別の項目が選択された後の応答は使わない
					if (position != viewPosition) {
						return;
					}
					try {
						showMap(new String(responseBody, "UTF-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					// A failed download leaves mMapData null, so the play button does nothing for
					// this row.
					Log.d(TAG, "マップが取得できない " + statusCode + " " + error);
				}
			});
		}
        Log.d(TAG, "LISTがクリックされた position = " + position);
	}

	/**
	 * 選択されたマップを保持し、画像を反映する
	 */
	private void showMap(String mapData) {
		// Held for playMap, which passes it on as the mapdata extra.
		mMapData = mapData;
		Convert mConvert = new Ce2Convert(1);
		mMapImageView.setImageBitmap(mConvert.getMapImageBitmap(context, mapData));
	}

	/**
	 * Keeps a row's child views in the convert view's tag so recycled rows skip findViewById.
	 */
	private static class ViewHolder{
	    ImageView image;
	    TextView idTextView;
	    TextView nameTextView;
	}

	// アダプター
	private class ListFlagAdapter extends BaseAdapter{
	    private Context context;
		public ListFlagAdapter(Context context){
			this.context = context;
			// Fills both lists and mLocalMapCount before the adapter is attached, so getCount is
			// valid at once.
			getListViewData(context);
		}

	    public int getCount() {
	        return mListViewDisplayDataList.size();
	    }

	    public Object getItem(int position) {
	        return mListViewDisplayDataList.get(position);
	    }

	    public long getItemId(int position) {
	        // Rows are only ever appended, so a position keeps naming the same map and can serve
	        // as the id.
	        return position;
	    }

	    public View getView(int position, View convertView, ViewGroup parent) {
	        ViewHolder holder = null;
	        final MapDataList mMapDataList = (MapDataList)getItem(position);
	        // A row is inflated only when no recycled view is given. A recycled row reuses the
	        // holder stored in its tag.
	        if(convertView==null) {
	            LayoutInflater inflater = LayoutInflater.from(context);
	            convertView = inflater.inflate(R.layout.map_list_row, null);
	            holder = new ViewHolder();
	            holder.image  = (ImageView) convertView.findViewById(R.id.flag_image);
	            holder.idTextView = (TextView)convertView.findViewById(R.id.flag_code);
	            holder.nameTextView = (TextView)convertView.findViewById(R.id.flag_name);
	            convertView.setTag(holder);
	        }else{
	        	holder = (ViewHolder)convertView.getTag();
	        }
	        holder.image.setImageBitmap(mMapDataList.getImage());
	        holder.idTextView.setText(mMapDataList.getId());
	        holder.nameTextView.setText(mMapDataList.getName());
	        return convertView;
	    }
	}

	/****
	 * リストデータ取得 (端末のマップ)
	 */
    private void getListViewData(Context context) {
    	// リスト情報の初期化
    	mListViewDisplayDataList = new ArrayList<MapDataList>();
    	mListViewDisplayData = new ArrayList<CE2MapData>();

		DatebaseHelper pDataBaseHelper = new DatebaseHelper(context);
		// Only the map names are read, and the database is closed before the rows are built.
		SQLiteDatabase db = pDataBaseHelper.getReadableDatabase();
		CE2MapDataDao pCE2MapDataDao = new CE2MapDataDao(context);
		List<CE2MapData> list = pCE2MapDataDao.selectAllName(db);
		db.close();

		addListViewData(list, context);
		// Taken after the local rows only, so it counts exactly the database maps. Server rows
		// added later sit at this index and beyond.
		mLocalMapCount = mListViewDisplayData.size();
    }

	/****
	 * リストデータ追加
	 */
    private void addListViewData(List<CE2MapData> list, Context context) {
		for (int i = 0; i < list.size(); i++) {
			CE2MapData mCE2MapData = list.get(i);

		    // Every row gets the same icon. The Japanese concept is chosen only when the default
		    // locale equals Locale.JAPAN (ja_JP), so a default of ja without a country gets the
		    // English text.
		    Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
		    // 日本語環境では日本語の説明
		    String concept = Locale.JAPAN.equals(Locale.getDefault())
		    		? mCE2MapData.getConceptJapanese() : mCE2MapData.getConceptEnglish();

			// 背景リソース取得
    		int resId = context.getResources().
    				getIdentifier("play_back_00"
    						+ mCE2MapData.getBackground()
    						, "drawable",
							context.getPackageName());

    		// リスト情報設定
    		mListViewDisplayData.add(mCE2MapData);
			// The background resource is looked up by name: background 3 gives play_back_003, and
			// a missing drawable gives 0. Both lists grow together here, which keeps their
			// positions aligned.
			mListViewDisplayDataList.add(
					new MapDataList(
							bmp,
							String.valueOf(mCE2MapData.getId()),
							mCE2MapData.getName(),
							mCE2MapData.getAuthor(),
							concept,
							resId
					)
			);
		}
    }

	/*************
	 * ステージプレイ
	 */
    private void playMap() {
		// マップデータが揃っていない場合は何もしない
		if (mMapData == null) {
			return;
		}
		// viewPosition names a row here, since mMapData is set only after a row has been selected.
		CE2MapData mCE2MapData = mListViewDisplayData.get(viewPosition);

		// サーバーのマップはプレイ回数を数える
		if (viewPosition >= mLocalMapCount) {
			// Only server maps report a play. The reply is just logged, and play starts without
			// waiting for it.
			new Ce2Convert(1).getExtraStageMapCountUp(mCE2MapData.getId(), new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					Log.d(TAG, "プレイ回数 " + new String(responseBody));
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					Log.d(TAG, "プレイ回数が送れない " + statusCode + " " + error);
				}
			});
		}

		Intent i = new Intent(context, StageRetryActivity.class);
		i.putExtra("gameMode", 1);	// ゲームモード
		// 2 is the extra tab index in SelectStageFragmentActivity's stageMode switch; the game
		// reads the map from mapdata in stage modes 2 and 3 (TMap.onCreateScene).
		i.putExtra("stageMode", 2);	// ステージモード
		// The map's id serves as the stage number.
		i.putExtra("stageNum", mCE2MapData.getId());	// ステージ番号
		i.putExtra("mapdata", mMapData);	// マップデータ
		startActivity(i);
	}

}
