/*
 * Shows the main-stage list, one row per stage from 1 to Common.STAGE_MAX, and previews the
 * selected map with a play button. selectListView makes placeholder map records, and
 * getListViewData, called from the adapter's constructor, turns them into MapDataList rows.
 * Clicking a row loads that stage's map through Ce2Convert, shows its bitmap, and darkens it and
 * disables play when the stage is beyond the cleared stage number. playMap then starts
 * StageRetryActivity for the row last clicked. Cleared progress comes from MyPreference through
 * getClearStageNo: the adapter re-reads it for every row, while the click handler uses the
 * snapshot in mClearStageNo.
 */
package rennoria.blue_sky.co.jp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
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

import java.util.ArrayList;
import java.util.List;

import jp.co.renravia.gm2lib.CE2MapData;
import jp.co.renravia.gm2lib.Ce2Convert;
import jp.co.renravia.gm2lib.Common;
import jp.co.renravia.gm2lib.Convert;
import jp.co.renravia.rennoria.MyPreference;

public class SelectMainStageFragment extends Fragment {
	
	private String TAG = "MapListFragment";
	
    // 選択番号格納変数
    private Context context;
    private ListView listView;
    /**
     * Set on each row click and read by playMap and by the performItemClick at the end of
     * onCreateView. Because these fields outlive the view, a rebuilt view re-selects the row last
     * clicked on this instance. On first creation both are 0, which is the first row.
     */
    private int viewPosition;
    private long viewId = 0;
	private Button mPlayButton;
	
	// マップ画像
	private LinearLayout mImageMapLinearLayout;
	private ImageView mMapImageView;
	
	// リストビュー
	private List<MapDataList> mListViewDisplayDataList;

	// マップ情報
	List<CE2MapData> mListViewDisplayData;
	
	private ListFlagAdapter mListFlagAdapter;

	// クリアしたステージNO
	private int mClearStageNo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState){
		Log.d(TAG, "onCreateView");
        context = getActivity().getApplicationContext();
        // This must come after the context assignment, because getClearStageNo builds MyPreference
        // from context. The click handler uses this snapshot, which onResume takes again, while
        // the adapter re-reads the preference for each row.
        mClearStageNo = getClearStageNo();
        // 自身のレイアウトファイルを取り込む
        View mMyView = inflater.inflate(R.layout.maplist, container, false);
        
        //背景設定
        {
        	LinearLayout layout = (LinearLayout)mMyView.findViewById(R.id.MapLinearLayout);
        	layout.setBackgroundResource(R.xml.main_back);
        }
        
        // マップイメージ初期化
		mImageMapLinearLayout = (LinearLayout) mMyView.findViewById(R.id.ImageMapLinearLayout);
		mMapImageView = (ImageView) mMyView.findViewById(R.id.mapImageView);

		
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
        // The constructor fills mListViewDisplayDataList, so getCount below already sees every
        // stage.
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
                    // Row ids are String.valueOf of stage numbers 1..STAGE_MAX, so this parse gets
                    // the stage number back. The map asset below is loaded with that number
                    // unchanged.
                    int viewID = Integer.parseInt(mMapDataList.getId());
                    
                    // 選択されたマップのイメージ情報を取得
            		Convert mConvert = new Ce2Convert(1);
            		String mapData = mConvert.getAssetsTMX2XML(getActivity(), Integer.parseInt(mMapDataList.getId()));
            		
            		// 画像反映
            		mMapImageView.setImageBitmap(mConvert.getMapImageBitmap(context, mapData));
            		
            		// 背景設定
	        		mImageMapLinearLayout.setBackgroundResource(
	        				mMapDataList.getBackground()
	        				);
	        		
            		// ミッションがクリアできていない場合、マップを暗くする
                    ColorMatrix cmx = new ColorMatrix(new float[]{
                												    1, 0, 0, 0, 1,
                												    0, 1, 0, 0, 1,
                												    0, 0, 1, 0, 1,
                												    0, 0, 0, 1, 0 });
        	        // Example: with mClearStageNo 3, stage 5 gets offsets of -125 on each channel
        	        // and a disabled play button, while stage 3 gets offsets of 0, leaving the
        	        // image unchanged.
        	        if (mClearStageNo < viewID) {
        	            mPlayButton.setEnabled(false);
        		        cmx.getArray()[4] = -125;	// Red
        		        cmx.getArray()[9] = -125;	// Green
        		        cmx.getArray()[14] = -125;	// Blue
        	        } else {
        	            mPlayButton.setEnabled(true);
        		        cmx.getArray()[4] = 0;
        		        cmx.getArray()[9] = 0;
        		        cmx.getArray()[14] = 0;
        	        }
        	        mMapImageView.setColorFilter( new ColorMatrixColorFilter(cmx) );
        	        mMapImageView.invalidate();
                    
                    view.setSelected(true);
                    
                    // id, position格納
                    viewId = id;
                    viewPosition = position;

                    Log.d(TAG, "LISTがクリックされた position = " + position);
                    
    			}
        	}
        );
        
        Log.d(TAG, "mListFlagAdapter.getCount() = " + mListFlagAdapter.getCount());
        if (mListFlagAdapter.getCount() > 0) {
            // Replays the stored selection so the preview and play button match a row as soon as
            // the view exists.
            listView.performItemClick(listView, viewPosition, viewId);
        }
		
        return mMyView;
	}
	
    // ビュースタック消されたとき
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Log.d(TAG, "viewId " + viewId + " viewPosition = " + viewPosition);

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
	        // The row position is used as the id, so the id handed to the click listener and kept
	        // in viewId equals the position.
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
                // Position p holds stage p+1, so with 2 cleared stages positions 0 and 1 are white
                // and position 2 is grey. Both branches set the colour because a recycled row
                // keeps the previous row's colour.
                if (getClearStageNo() < position + 1) {
                	holder.idTextView.setTextColor(Color.GRAY);
                	holder.nameTextView.setTextColor(Color.GRAY);
                } else {
                	holder.idTextView.setTextColor(Color.WHITE);
                	holder.nameTextView.setTextColor(Color.WHITE);
                }
	            convertView.setTag(holder);
	        }else{
	        	holder = (ViewHolder)convertView.getTag();
                if (getClearStageNo() < position + 1) {
                	holder.idTextView.setTextColor(Color.GRAY);
                	holder.nameTextView.setTextColor(Color.GRAY);
                } else {
                	holder.idTextView.setTextColor(Color.WHITE);
                	holder.nameTextView.setTextColor(Color.WHITE);
                }
	        }
	        holder.image.setImageBitmap(mMapDataList.getImage());
	        holder.idTextView.setText(mMapDataList.getId());
	        holder.nameTextView.setText(mMapDataList.getName());
	        return convertView;
	    }

	    @Override
	    public boolean isEnabled(int position) {
	        // Uses the same rule as the row colours, so grey rows cannot be clicked by the user.
	        return (getClearStageNo() >= position + 1) ? true : false;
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
			
		    // Every row gets the same icon, decoded anew for each stage.
		    Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
		    String concept = null; // 常に null
		    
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
        // Runs from 1 up to and including STAGE_MAX, so ids and names match the stage number shown
        // to the player.
        for (int i = 1; i < Common.STAGE_MAX + 1; i++) {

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
		// No activity starts when the list returns no item for the stored position.
		if (mMapDataList != null) {
			// インテントのインスタンス生成
			//引数は実際に起動するクラスを設定する。今回はそのまま別画面のstage
			Intent i = new Intent(context, StageRetryActivity.class);
			//この時点でデータを格納する
			i.putExtra("gameMode", 1);	// ゲームモード
			// 1 marks the main stages; the tutorial tab sends 0 for the same extra.
			i.putExtra("stageMode", 1);	// ステージモード
			// The stage number is passed unchanged, unlike the tutorial tab, which converts it
			// first.
			i.putExtra("stageNum", Integer.parseInt(mMapDataList.getId()));	// ステージ番号
			//startActivityで起動
			startActivity(i);
		}
	}
    /*************
	 * クリアステージ取得
	 */
    public int getClearStageNo() {
        MyPreference mMyPreference = new MyPreference(context);
        int stageNo;
        // A cleared story unlocks every stage. Otherwise the stored stage number minus one counts
        // as cleared; for example, a stored 4 unlocks stages 1 to 3.
        if (mMyPreference.isStroyClear()) {
        	stageNo = Common.STAGE_MAX;
        } else {
        	stageNo = mMyPreference.getStageNo() - 1;
        }
    	return stageNo;
    }

    @Override
    public void onResume() {
		super.onResume();
		Log.d(TAG, "onResume");
		// Refreshes the snapshot after returning from a played stage, so the next row click checks
		// the play button against the latest progress.
		mClearStageNo = getClearStageNo();
	
	}

}
