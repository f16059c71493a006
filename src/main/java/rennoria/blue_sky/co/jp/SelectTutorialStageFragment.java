/*
 * Shows the tutorial-stage tab, with one row per stage from 1 to MyConstants.TUTORIAL_STAGE_MAX,
 * plus an ad area, a map preview and an explanation text. As in the main tab, the adapter
 * constructor builds the rows through getListViewData and selectListView. Here every row stays
 * enabled and white. A row click turns the row id into a stage management number with
 * calcStageManagementNumber, loads that map, and shows the explanation string "tutorialNN" for the
 * row. playMap starts StageRetryActivity with the converted number. The AdController is rebuilt
 * with each view and receives this fragment's resume, pause and destroy calls.
 */
package rennoria.blue_sky.co.jp;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.List;

import jp.co.renravia.ad.AdController;
import jp.co.renravia.gm2lib.CE2MapData;
import jp.co.renravia.gm2lib.Ce2Convert;
import jp.co.renravia.gm2lib.Common;
import jp.co.renravia.gm2lib.Convert;
import jp.co.renravia.rennoria.MyConstants;
import jp.co.renravia.rennoria.MyPreference;

public class SelectTutorialStageFragment extends Fragment {
	
	private String TAG = "MapListFragment";
	
    // 選択番号格納変数
    private Context context;
    private ListView listView;
    private int viewPosition;
    private long viewId = 0;
	private Button mPlayButton;
	
	// マップ画像
	private LinearLayout mImageMapLinearLayout;
	private ImageView mMapImageView;
	private TextView mTextViewConcept;
	
	// リストビュー
	private List<MapDataList> mListViewDisplayDataList;

	// マップ情報
	List<CE2MapData> mListViewDisplayData;
	
	private ListFlagAdapter mListFlagAdapter;

    public AdController mAdController;

    // 開いていたマップID
    private int mOpenMapId;
    
    // ID補正値
    private int mDifference = MyConstants.TUTORIAL_STAGE_MAX + 1;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState){
        context = getActivity().getApplicationContext();
        // 自身のレイアウトファイルを取り込む
        View mMyView = inflater.inflate(R.layout.maplist_tutorial, container, false);

        // 広告用コントローラ生成
        if (mAdController != null) {
            mAdController.onDestroy();
        }
        mAdController = new AdController(
       		 1,
       		 FirebaseRemoteConfig.getInstance(),
       		 getString(R.string.ad_unit_id),
       		 mMyView.findViewById(R.id.adMobView),
       		 getString(R.string.amazon_app_key),
       		 (LinearLayout)mMyView.findViewById(R.id.amazonMobileAdsView),
       		 context, null, null);
       
        //背景設定
        {
        	LinearLayout layout = (LinearLayout)mMyView.findViewById(R.id.MapLinearLayout);
        	layout.setBackgroundResource(R.xml.tutorial_back);
        }
        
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
        
        // リストビュー初期化
        listView = (ListView)mMyView.findViewById(R.id.listView1);
        mListFlagAdapter = new ListFlagAdapter(context);
        listView.setAdapter(mListFlagAdapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(
        	new AdapterView.OnItemClickListener() {
    			public void onItemClick(AdapterView<?> parent, View view, int position,
    					long id) {
                    // 選択された項目を取得
                    ListView listView = (ListView)parent;
                    MapDataList mMapDataList = (MapDataList)listView.getItemAtPosition(position);
                    int viewID = Integer.parseInt(mMapDataList.getId());
                    
                    // 選択されたマップのイメージ情報を取得
            		Convert mConvert = new Ce2Convert(1);
            		// The map asset is looked up by the converted management number, not by the
            		// row id shown in the list.
            		String mapData = mConvert.getAssetsTMX2XML(getActivity(), calcStageManagementNumber(Integer.parseInt(mMapDataList.getId())));

            		// 画像反映
            		mMapImageView.setImageBitmap(mConvert.getMapImageBitmap(context, mapData));
            		
            		// 文字列設定
            		String stringResourceStr = "tutorial" + String.format("%1$02d", Integer.parseInt(mMapDataList.getId()));
            		int resId = getActivity().getResources().getIdentifier(stringResourceStr, "string", getActivity().getPackageName());
            		Resources res = getActivity().getResources();
            		mTextViewConcept.setText(res.getString(resId));
            		
            		// 説明にフォーカスし、背景設定
            		mTextViewConcept.requestFocus();
	        		mImageMapLinearLayout.setBackgroundResource(
	        				mMapDataList.getBackground()
	        				);
	        		
                    view.setSelected(true);
                    
                    
                    // id, position格納
                    viewId = id;
                    viewPosition = position;

                    Log.d(TAG, "LISTがクリックされた position = " + position);
                    
    			}
        	}
        );
        

        if (mListFlagAdapter.getCount() > 0) {
            // Always opens on the first row, whatever was selected before the view was rebuilt.
            listView.performItemClick(listView, 0, 0);
        }
        
        return mMyView;
	}
	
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
			getListViewData(context);
		}
		
	    public int getCount() {
	        return mListViewDisplayDataList.size();
	    }
	    
	    public Object getItem(int position) {
	        return mListViewDisplayDataList.get(position);
	    }
	    
	    public long getItemId(int position) {
	        return position;
	    }
	    
	    public View getView(int position, View convertView, ViewGroup parent) {
	        ViewHolder holder = null;
	        final MapDataList mMapDataList = (MapDataList)getItem(position);
	        if(convertView==null) {
	            LayoutInflater inflater = LayoutInflater.from(context);
	            convertView = inflater.inflate(R.layout.map_list_row, null);
	            holder = new ViewHolder();
	            holder.image  = (ImageView) convertView.findViewById(R.id.flag_image);
	            holder.idTextView = (TextView)convertView.findViewById(R.id.flag_code);
	            holder.nameTextView = (TextView)convertView.findViewById(R.id.flag_name);
	            // No colour is set and isEnabled is not overridden, so every tutorial row looks
	            // the same and can be clicked.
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
	 * リストデータ取得
	 */
    private void getListViewData(Context context) {
    	// リスト情報の初期化
    	mListViewDisplayDataList = new ArrayList<MapDataList>();
    	
    	// リストデータの設定
		mListViewDisplayData =  selectListView();
    	
		// リストデータの設定
		for (int i = 0; i < mListViewDisplayData.size(); i++) {
			
		    Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
			String concept = null;
			
			// 背景リソース取得
    		int resId = getResources().
    				getIdentifier("play_back_00"
    						+ mListViewDisplayData.get(i).getBackground()
    						, "drawable", 
							context.getPackageName());

    		// リスト情報設定
			mListViewDisplayDataList.add(
					new MapDataList(
							bmp, 
							String.valueOf(mListViewDisplayData.get(i).getId()),
							mListViewDisplayData.get(i).getName(),
							mListViewDisplayData.get(i).getAuthor(),
							concept,
							resId
					)
			);
		}
    }
	
    /**
     * ロジック用　プレイマップ保持
     */
    private List<CE2MapData> selectListView() {
        List<CE2MapData> list = new ArrayList<CE2MapData>();
        for (int i = 1; i < MyConstants.TUTORIAL_STAGE_MAX + 1; i++) {

        	// データの詰め替えを行う
        	CE2MapData ce2MapData = new CE2MapData();
    		ce2MapData.setId(i);
    		ce2MapData.setName("Stage " + i);
    		ce2MapData.setConceptJapanese(null);
    		ce2MapData.setConceptEnglish(null);
    		ce2MapData.setBackground(1);
    		
            list.add(ce2MapData);
        }
        
        return list;
    }
    
	/*************
	 * ステージプレイ
	 */
    private void playMap() {
		
		// リストの項目取得(選択番号を使うと正確)
		MapDataList mMapDataList = (MapDataList)listView.getItemAtPosition(viewPosition);
		if (mMapDataList != null) {
			// インテントのインスタンス生成
			//引数は実際に起動するクラスを設定する。今回はそのまま別画面のstage
			Intent i = new Intent(context, StageRetryActivity.class);
			//この時点でデータを格納する
			i.putExtra("gameMode", 1);	// ゲームモード
			// 0 marks tutorial stages. stageNum carries the negative management number, not the
			// row id.
			i.putExtra("stageMode", 0);	// ステージモード
			i.putExtra("stageNum", calcStageManagementNumber(Integer.parseInt(mMapDataList.getId())));	// ステージ番号
			//startActivityで起動
			startActivity(i);
		}
	}
    /*************
	 * クリアステージ取得
	 */
    public int getClearStageNo() {
        MyPreference mMyPreference = new MyPreference(context);
        // Unlike the main tab, there is no story-clear shortcut: the stored stage number minus one
        // is returned as is.
        int stageNo = mMyPreference.getStageNo() - 1;
    	return stageNo;
    }

    @Override
    public void onResume() {
		super.onResume();
		Log.d(TAG, "onResume");

		// The ad controller follows this fragment's lifecycle; onPause and onDestroy below forward
		// their calls the same way.
		if (mAdController != null) {
			mAdController.onResume();
		}
		
		// マップ文字説明にフォーカス
		mTextViewConcept.requestFocus();
		
		if (mOpenMapId != 0) {
			listView.performItemClick(listView, viewPosition, mOpenMapId);
			Log.d(TAG, "開いていたデータ " + Common.STAGE_MAX + " " + mOpenMapId);
		}
	}

    @Override
    public void onPause() {
    	super.onPause();
    	// 広告用コントローラ・ポーズ
    	if (mAdController != null) {
    		mAdController.onPause();
    	}
    }
	
    /*
     * (非 Javadoc)
     * @see android.support.v4.app.Fragment#onDestroy()
     */
    @Override
    public void onDestroy() {
    	super.onDestroy();

    	// 広告用コントローラ・デストローイ
    	if (mAdController != null) {
    		mAdController.onDestroy();
    	}
    }
    
    /**
     * ステージ管理用連番を求める
     * @param no
     * @return
     */
	private int calcStageManagementNumber(int no) {
		Log.d(TAG, "no " + no + " --> " + mDifference);
		// Example: row id 1 with a maximum of 10 returns 1 - 11 = -10.
		return no - mDifference;
	}
	
    /*
     * (非 Javadoc)
     * @see android.support.v4.app.Fragment#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);

        // 選択位置を保存
        outState.putInt("view_position", viewPosition);
        outState.putLong("view_id", viewId);
    }

}
