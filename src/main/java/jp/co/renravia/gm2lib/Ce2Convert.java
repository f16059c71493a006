/*
 * Converts user maps between three forms: the editor's single grid of tile numbers plus box
 * contents and music change points, a CE2MapData record with five Base64 layer strings kept in
 * SQLite through a DAO, and TMX-style XML read by E3TMXTiledMapLoader. Saving runs EditorData2Db,
 * EditorData2CE2MapData, divideLayer and getMusicLayer in turn. Loading runs Db2EditorData,
 * DbSelect, CE2MapData2XML, StringXML2TMXTiledMap and TMXTiledMap2EditorData, which merges the
 * layers back into one grid, and getMapImageBitmap draws a preview from the same XML. The mode set
 * at construction picks the test or release prefix for the asynchronous HTTP calls, whose map
 * lists listXMLPar parses.
 */
package jp.co.renravia.gm2lib;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import com.e3roid.drawable.tmx.E3TMXException;
import com.e3roid.drawable.tmx.E3TMXLayer;
import com.e3roid.drawable.tmx.E3TMXObject;
import com.e3roid.drawable.tmx.E3TMXObjectGroup;
import com.e3roid.drawable.tmx.E3TMXProperty;
import com.e3roid.drawable.tmx.E3TMXTiledMap;
import com.e3roid.drawable.tmx.E3TMXTiledMapLoader;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Map converter layered on the Convert base. Its only instance state is mode, so one instance
 * serves both local conversion and server calls. The layer constants below are positions in the
 * layer order that CE2MapData2XML writes: Door, Dummy, Block, FadeIn, Item. TMXTiledMap2EditorData
 * indexes getLayers() with them, so the order in which layers are emitted and these values must
 * change together.
 */
public class Ce2Convert extends  Convert{

    /**
     * Property names written into the map's properties element by CE2MapData2XML and looked up
     * again by getMapPropertyValue in TMXTiledMap2EditorData. If one side is renamed alone, the
     * lookup returns null and the parseInt calls on load throw NumberFormatException.
     */
    private final static String MAPNAME = "MapName";
    private final static String MAPCOMPLETE = "Complete";
    private final static String MAPConceptEnglish = "ConceptEnglish";
    private final static String MAPConceptJapanese = "ConceptJapanese";
    private final static String MAPID = "ID";
    private final static String MAPAnimationSpeed = "AnimationSpeed";
    private final static String MAPBGMTITLE = "BGMNo";
    private final static String MAPDARKNESS = "Darkness";
    private final static String MAPBGCOLOR = "BackGround";
    /**
     * Values for the mode constructor argument. Every URL table below holds the test entry at
     * index 0 and the release entry at index 1, so DEBUG selects the test prefix and RELEASE the
     * release prefix. Any other mode makes the array lookups throw ArrayIndexOutOfBoundsException.
     */
    public final static int DEBUG = 0;//デバック表記
    public final static int RELEASE = 1;//リリース表記
    /**
     * Base prefixes that each URL table below joins with its own path.
     */
    public final static String RELEASE_HOST = "http://release.example/";
    public final static String TEST_HOST = "http://test.example/";
    /**
     * Layer indexes that match both the layer0 to layer4 lists filled in divideLayer and the order
     * of the layer elements emitted in CE2MapData2XML. divideLayer never changes the ITEM_LAYER
     * list after filling it, so a saved Item layer holds only the filler value 1.
     */
    public final static int DOOR_LAYER = 0;
    public final static int DUMMY_LAYER = 1;
    public final static int BLOCK_LAYER = 2;
    public final static int FADEIN_LAYER = 3;
    public final static int ITEM_LAYER = 4;
    private static final String TAG = "Ce2Convert";
    /**
     * Index into every URL table. It is set once in the constructor and not reassigned anywhere
     * else in this class.
     */
    private int mode;
    /**
     * Each table is indexed by mode, and the request methods append path segments or an id to the
     * chosen prefix. MAP_LIST receives four more segments and a trailing slash in getMapList, and
     * COUNT_MAP is used as it stands by getCountMap.
     */
    private static final String[] MAP_LIST = new String[] { TEST_HOST+"gm2maps/maplist/"
            ,RELEASE_HOST+"gm2maps/maplist/"};
    private static final String[] COUNT_MAP = new String[]{TEST_HOST+"gm2maps/count_map/"
            ,RELEASE_HOST+"gm2maps/count_map/"};
    /**
     * URL_DOWNLOAD_HOST is the prefix used by getHttp2XML. UPLOAD_URL is public and also returned
     * by getUploadUrl, and GO_URL_DOWNLOAD_HOST is returned by getGoUploadUrl. No method of this
     * class sends a request to either of those two itself.
     */
    private static final String[] URL_DOWNLOAD_HOST = { TEST_HOST+"gm2maps/content_data2/"
            ,RELEASE_HOST+"gm2maps/content_data2/"};
    public static final String[] UPLOAD_URL = {TEST_HOST+"gm2maps/add/"
            ,RELEASE_HOST+"gm2maps/add/"};
    private static final String[] GO_URL_DOWNLOAD_HOST = { TEST_HOST+"gm2maps/go/"
            ,RELEASE_HOST+"gm2maps/go/"};
    /**
     * Used by getExtraStageMapCountUp, which appends the map id directly with no trailing slash.
     */
    private static final String[] PLAY_COUNT = {TEST_HOST+"gm2maps/update_play_count/"
            ,RELEASE_HOST+"gm2maps/update_play_count/"};

    /**
     * mode should be DEBUG or RELEASE. It is stored without a check, so a wrong value only fails
     * later, when a URL method indexes a table with it.
     */
    public Ce2Convert(int mode){
        this.mode = mode;
    }
    /**
     * Picks the upload prefix by mode; for example, RELEASE returns entry 1 of UPLOAD_URL.
     */
    public String getUploadUrl(){
        return UPLOAD_URL[mode];
    }
    public String getGoUploadUrl(){return GO_URL_DOWNLOAD_HOST[mode];}
    /**
     * Builds an unsaved editor map of row × col tiles. It opens the database only to read the last
     * row id through the DAO and uses that id plus one to number the default name: if the last id
     * is 7, the map is called NewMap-8. The database is closed before the grid is built. The row
     * key that saves use does not come from this number; it comes from the insert result in
     * EditorData2Db.
     */
    @Override
    public MapEditorData CreateMap(Context context,int row,int col){//新しくマップを作る

        MapEditorData mMapEditorData;
        DatebaseHelper pDataBaseHelper = new DatebaseHelper(context);
        SQLiteDatabase db = pDataBaseHelper.getReadableDatabase();
        CE2MapDataDao pCE2MapDataDao = new CE2MapDataDao(context);
        int mMapNo = 0;
        mMapNo = pCE2MapDataDao.getLastInsertRowId(db) +1;//新しく挿入する場合は、idの最大値にして挿入する
        db.close();

        mMapEditorData = new MapEditorData(true);
        // createNewMap lays out the border pattern; a worked grid is shown there.
        mMapEditorData.setTileLayerData(createNewMap(row,col));//タイルデータの読み込み
        mMapEditorData.setName("NewMap-"+mMapNo);//初期マップ名（あとで変更可能）
        // The same value 0 is also set after a successful insert or update in EditorData2Db and
        // after a load in TMXTiledMap2EditorData.
        mMapEditorData.setmMapUpdate(0);//SQLiteに保存されていない状態

        return mMapEditorData;
    }

    /**
     * Builds the storage record from editor data without touching the database. divideLayer splits
     * the tile grid into the five layer strings first. Width is the length of row 0 and height the
     * number of rows, so the grid needs at least one row and is treated as having that width
     * throughout. For example, 8 rows of 12 tiles give width 12 and height 8.
     */
    @Override
    public CE2MapData EditorData2CE2MapData(MapEditorData mMapEditorData) {//mMapDate,mItemInBoxListをCE2MapDataに変換する
        ArrayList<ArrayList<Integer>> mMapData = mMapEditorData.getTileLayerData();//mMapDataを取得

        CE2MapData mCE2MapData = new CE2MapData();
        ArrayList<ArrayList<Integer>> mItemInBoxList = mMapEditorData.getItemInBoxList();
        // divideLayer fills the layer strings on the record passed in and returns that same
        // object, so the assignment keeps the instance created just above.
        mCE2MapData =  divideLayer(mMapEditorData,mMapData,mItemInBoxList,mCE2MapData);
        mCE2MapData.setPlayerId(mMapEditorData.getPlayerId());
        mCE2MapData.setName(mMapEditorData.getName());
        mCE2MapData.setConceptEnglish(mMapEditorData.getConceptEnglish());
        mCE2MapData.setConceptJapanese(mMapEditorData.getConceptJapanese());
        mCE2MapData.setAuthor(mMapEditorData.getAuthor());
        mCE2MapData.setAnimationSpeed(mMapEditorData.getAnimationSpeed());
        mCE2MapData.setWidth(mMapEditorData.getTileLayerData().get(0).size());
        mCE2MapData.setHeight(mMapEditorData.getTileLayerData().size());
        // The stored music number is one less than the editor's: BGM title 3 is saved as 2.
        // TMXTiledMap2EditorData adds the 1 back on load.
        mCE2MapData.setInitial_music(mMapEditorData.getBgmTitle() -1);
        // The background is text in the editor but an int in the record, so getBgColor must return
        // a decimal integer or parseInt throws NumberFormatException.
        mCE2MapData.setBackground(Integer.parseInt(mMapEditorData.getBgColor()));
        mCE2MapData.setDarkness(mMapEditorData.getDarkness());
        mCE2MapData.setComplete(mMapEditorData.getComplete());
        // Music change points are stored in the compact tuple form made by getMusicLayer.
        // CE2MapData2XML later expands them into XML object elements.
        mCE2MapData.setObject_group0(getMusicLayer(mMapEditorData.getChgBgmList()));

        return mCE2MapData;
    }

    /**
     * Saves the editor map and returns 0 on success or -1 when the DAO reports failure. An id of
     * -1 marks a map that was never inserted. After a successful insert, the new row id is written
     * back into the editor data, so the next save of the same object takes the update branch
     * instead of adding a second row.
     */
    @Override
    public int EditorData2Db(Context context,MapEditorData mMapEditorData) {//データベースにあるかないかを判断しTrueなら更新を,Falseなら新規作成
        int MapData2SqliteRet = 0;
        CE2MapData mCE2MapData = EditorData2CE2MapData(mMapEditorData);
        DatebaseHelper pDataBaseHelper = new DatebaseHelper(context);
        // Inserts and updates below both go through this handle, which is closed after either
        // branch.
        SQLiteDatabase db = pDataBaseHelper.getReadableDatabase();
        CE2MapDataDao mCE2MapDataDao = new CE2MapDataDao(context);
        if(mMapEditorData.getId() == -1) {//新規作成
            long ret = mCE2MapDataDao.insert(mCE2MapData, db);
            // -1 is the failure value of the DAO's insert. On failure the editor data keeps id -1,
            // so a retry inserts again.
            if (ret == -1) {//エラー
                MapData2SqliteRet = -1;
            }else{//insertが成功
                mMapEditorData.setmMapUpdate(0);
                // The long row id is narrowed to int for the editor's id field.
                mMapEditorData.setId((int)ret);
            }
        }else{//更新
            // EditorData2CE2MapData does not set an id, so the editor's id is copied in to select
            // the row to update.
            mCE2MapData.setId(mMapEditorData.getId());
            int ret = mCE2MapDataDao.update(mCE2MapData, db);
            if(ret == -1) {
                MapData2SqliteRet = -1;
            }else{//updateが成功
                // The update flag is reset only on success, so a failed save leaves it as it was.
                mMapEditorData.setmMapUpdate(0);
            }
        }
        db.close();
        return MapData2SqliteRet;
    }

    /**
     * Splits the single editor grid into five parallel grids of the same shape, indexed like the
     * layer constants. Every cell starts as 1 in all five grids. The switch then moves the cell's
     * tile into exactly one layer, except box tiles, which also put their stored item into the
     * Dummy layer. TMXTiledMap2EditorData skips 0 and 1 outside the Block layer, so the filler
     * keeps the other layers from overwriting the grid on reload. The method returns the record it
     * was given, with its layer strings set.
     */
    private CE2MapData divideLayer(MapEditorData mMapEditorData,ArrayList<ArrayList<Integer>> mMapData,ArrayList<ArrayList<Integer>> mItemInBoxList,CE2MapData mCE2MapData){
        Integer cimg;//現在の画像
        ArrayList<ArrayList<Integer>> layer0 = new ArrayList<ArrayList<Integer>>();
        ArrayList<ArrayList<Integer>> layer1 = new ArrayList<ArrayList<Integer>>();
        ArrayList<ArrayList<Integer>> layer2 = new ArrayList<ArrayList<Integer>>();
        ArrayList<ArrayList<Integer>> layer3 = new ArrayList<ArrayList<Integer>>();
        ArrayList<ArrayList<Integer>> layer4 = new ArrayList<ArrayList<Integer>>();
        // The outer index is the row (y) and the inner index the column (x), matching the [y][x]
        // layout of the editor grid.
        for(int i=0;i<mMapData.size();i++){//Y軸
            layer0.add(new ArrayList<Integer>());
            layer1.add(new ArrayList<Integer>());
            layer2.add(new ArrayList<Integer>());
            layer3.add(new ArrayList<Integer>());
            layer4.add(new ArrayList<Integer>());
            // Each layer row takes the length of its own source row, so the five grids keep
            // exactly the source's shape.
            for(int j=0;j<mMapData.get(i).size();j++){//X軸
                // add(j,1) appends, because j always equals the current length of the row. The set
                // calls in the switch then replace the filler at j.
                layer0.get(i).add(j,1);
                layer1.get(i).add(j,1);
                layer2.get(i).add(j,1);
                layer3.get(i).add(j,1);
                layer4.get(i).add(j,1);
                cimg = mMapData.get(i).get(j);
                // Worked cases: a cell holding 6 ends up as 6 in layer0 and 1 in the other four
                // layers; a cell holding 169 ends up in layer1. Any value not listed goes to the
                // Block layer through default.
                switch (cimg) {
                    // Values 2 to 4 go to the Block layer, the same result that default gives.
                    case 2:
                    case 3:
                    case 4:
                        layer2.get(i).set(j, cimg);
                        break;
                    case 5:
                    case 6:
                    case 7://Door層に格納
                        layer0.get(i).set(j,cimg);
                        break;
                    case 23:
                    case 28:
                    case 33:
                    case 109:
                    case 114://FadeIn層に格納
                        layer3.get(i).set(j, cimg);
                        break;
                    // Boxes keep their tile in the Block layer and put their content into the
                    // Dummy layer at the same cell. serchClickedIndex receives row i, column j and
                    // the list, and its result selects an entry of mItemInBoxList. Element 0 of
                    // that entry is the item tile, because entries have the form [item, y, x], as
                    // TMXTiledMap2EditorData builds them. Example: a 57 at row 2, column 5 with
                    // entry [g, 2, 5] gives layer2 = 57 and layer1 = g there.
                    case 57:
                    case 58:
                        layer2.get(i).set(j, cimg);//箱はブロック層に置く
                        layer1.get(i).set(j,mItemInBoxList.get(mMapEditorData.serchClickedIndex(i,j,mItemInBoxList)).get(0));//保存されたアイテムを取得
                        break;
                    case 61:
                    case 62:
                    case 63:
                    case 64:
                    case 65:
                    case 66:
                    case 67:
                    case 68:
                    case 69:
                    case 70:
                    case 71:
                    case 72:
                    case 73:
                    case 74:
                    case 75:
                    case 76:
                    case 77:
                    case 78:
                    case 79:
                    case 80:
                    case 81:
                    case 82:
                    case 83:
                    case 84:
                    case 85:
                    case 86:
                    case 87:
                    case 88:
                    case 89:
                    case 90:
                    case 91:
                    case 92:
                    case 93:
                    case 94:
                    case 95:
                    // This is the second range routed to the Door layer, together with 5 to 7
                    // above; FadeIn and Dummy tiles each get their own lists of values.
                    case 96://Door層に格納
                        layer0.get(i).set(j,cimg);
                        break;
                    case 169:
                    case 172:
                    case 173:
                    case 174:
                    case 176://Dummy層に格納
                        layer1.get(i).set(j,cimg);
                        break;
                    // 204 is written as 1, the same as the filler, so it appears in no layer.
                    // After a reload, the grid holds the Block layer's 1 at that cell.
                    case 204:
                        layer2.get(i).set(j,1);
                        break;
                    // Everything not matched above counts as a Block tile, so any tile value new
                    // to the editor is saved in the Block layer unless a case is added for it.
                    default:
                        layer2.get(i).set(j,cimg);
                        break;
                }
            }
        }
        // Each grid is turned into bytes by convertMapData and then Base64-encoded into the string
        // kept on the record. CE2MapData2XML places these strings unchanged inside data elements
        // that declare base64 encoding with gzip compression, and the loader decodes them as that
        // element declares.
        try {
            /***レイヤー０をBASE64にエンコード***/
            ByteArrayOutputStream baos = convertMapData(layer0);
            mCE2MapData.setLayer_data0(new String(Base64.encode(baos.toByteArray())));
            // Each stream is closed before baos is reused for the next layer.
            baos.close();
            /***レイヤー０をBASE64にエンコード***/

            /***レイヤー1をBASE64にエンコード***/
            baos = convertMapData(layer1);
            mCE2MapData.setLayer_data1(new String(Base64.encode(baos.toByteArray())));
            baos.close();
            /***レイヤー1をBASE64にエンコード***/

            /***レイヤー2をBASE64にエンコード***/
            baos = convertMapData(layer2);
            mCE2MapData.setLayer_data2(new String(Base64.encode(baos.toByteArray())));//BASE64にエンコード
            baos.close();
            /***レイヤー2をBASE64にエンコード***/

            /***レイヤー3をBASE64にエンコード***/
            baos = convertMapData(layer3);
            mCE2MapData.setLayer_data3(new String(Base64.encode(baos.toByteArray())));
            baos.close();
            /***レイヤー3をBASE64にエンコード***/

            /***レイヤー4をBASE64にエンコード***/
            baos = convertMapData(layer4);
            mCE2MapData.setLayer_data4(new String(Base64.encode(baos.toByteArray())));
            baos.close();
            /***レイヤー4をBASE64にエンコード***/
        }catch(IOException e){
            // On IOException the stack trace is printed and the record is still returned. Layers
            // set before the failure keep their new strings, and the others keep whatever the
            // record already held.
            e.printStackTrace();
        }
        return mCE2MapData;
    }

    /**
     * Packs the music change points into one string. The list index is the BGM number, and each
     * entry holds [delay, y, x]. An entry whose delay is -1 is unset and skipped. Each used entry
     * becomes x,y,index,delay, with a space before every tuple except the first. Example: entry 0
     * = [-1, 0, 0] and entry 2 = [30, 4, 7] give 7,4,2,30. When every entry is unset the result is
     * the empty string, which createObject0XML treats as no objects.
     */
    public String getMusicLayer(ArrayList<ArrayList<Integer>> chgBgmList){
        /*BGMが設定されれば比較する*/
        String Music = "";

        for (int i = 0; i < chgBgmList.size() ;i++){
            // For an unset entry only element 0 is read, so such an entry may be shorter than
            // three elements.
            if(chgBgmList.get(i).get(0) != -1){

                if(Music != ""){
                    Music += " ";
                }
                Log.d("Ce2Convert","BGMNo = "+i+" Width = "+String.valueOf(chgBgmList.get(i).get(2))+" Height = "+String.valueOf(chgBgmList.get(i).get(1))+" Delay = "+String.valueOf(chgBgmList.get(i).get(0)));
                // Order in the tuple is x, y, BGM number, delay. createObject0XML reads the fields
                // back by these positions, so both methods must change together.
                Music += String.valueOf(chgBgmList.get(i).get(2))+","+String.valueOf(chgBgmList.get(i).get(1))+","+i+","+String.valueOf(chgBgmList.get(i).get(0));//X座標 Y座標 BGMNo Delay
            }
        }
        Log.d("Ce2Convert","Music = "+Music);
        return Music;
    }

    /**
     * Loads a stored map into editor form by going through the XML form: DbSelect and
     * CE2MapData2XML build the text, the E3TMX loader parses it, and TMXTiledMap2EditorData merges
     * the layers. Returns null if the row does not exist or the XML fails to parse. mPlayMode is
     * passed on to Db2XML, so with true the music coordinates come back multiplied by 20 and the
     * BGM numbers lowered by one.
     */
    @Override
    public MapEditorData Db2EditorData(Context context,int mMapNo,boolean mPlayMode){//データベースからマップを取得する際に呼び出される
        String mMapXML;
        E3TMXTiledMap mTMXTiledMap = null;
        MapEditorData mMapEditorData = null;
        mMapXML = Db2XML(context,mMapNo,mPlayMode);
        if(mMapXML != null){
            mTMXTiledMap = StringXML2TMXTiledMap(mMapXML);
            if(mTMXTiledMap != null){
                mMapEditorData = TMXTiledMap2EditorData(mTMXTiledMap);
            }
        }
        return mMapEditorData;
    }

    @Override
    public E3TMXTiledMap StringXML2TMXTiledMap(String textdata) {
        E3TMXTiledMap mTMXTiledMap = null;
        if(textdata == null){//DB2XMLの段階でnullの場合は実行しない
            ;
        }else{
            try {
                E3TMXTiledMapLoader mapObjextLoader = new E3TMXTiledMapLoader();

                InputStream file;
                // The bytes are UTF-8 to match the encoding named in the XML declaration that
                // CE2MapData2XML writes.
                file = new ByteArrayInputStream(textdata.getBytes("utf-8"));
                mTMXTiledMap = mapObjextLoader.load(file);


            } catch (E3TMXException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return mTMXTiledMap;
    }

    /**
     * Merges the parsed layers back into the editor's single grid, the inverse of divideLayer. The
     * Block layer is copied first for every cell, filler included, so each cell has a value. The
     * other layers then overwrite cells where they hold a tile other than 0 or 1, in index order,
     * so a later layer wins if two are set. Dummy tiles over a box go into the item-in-box list
     * instead of the grid. Music objects and map properties are read last.
     */
    private MapEditorData TMXTiledMap2EditorData(E3TMXTiledMap mTMXTiledMap){
        int mapColumns = mTMXTiledMap.getColumns();
        int mapRows = mTMXTiledMap.getRows();
        int gid;
        ArrayList<ArrayList<Integer>> result;
        MapEditorData mMapEditorData = new MapEditorData(true);
        // If getTileLayerData returns null, an empty list is installed; otherwise rows are
        // appended to the list that is already there.
        if(mMapEditorData.getTileLayerData() == null){//初期化
            mMapEditorData.setTileLayerData(new ArrayList<ArrayList<Integer>>());
        }
        result = mMapEditorData.getTileLayerData();
        for(int y=0; y < mapRows; y++) {
            result.add(new ArrayList<Integer>());
            for (int x = 0; x < mapColumns; x++) {//ブロック層を先に設定→他がおかれた場合に上書きされるように
                // The map must have at least BLOCK_LAYER + 1 layers. getTileAt takes (x, y),
                // column first, while result is indexed [y][x].
                gid =((E3TMXLayer) mTMXTiledMap.getLayers().get(Ce2Convert.BLOCK_LAYER)).getTileAt(x, y).getGID();
                result.get(y).add(gid);
            }
        }
        // Every layer is visited, so a layer past ITEM_LAYER would also be merged in, by the same
        // rule.
        for(int z=0; z < mTMXTiledMap.getLayers().size(); z++){//レイヤー

            // 2 is BLOCK_LAYER, which the first pass already copied.
            if(z==2)continue;//先に読み込むのでスキップ
            for(int y=0; y < mapRows; y++){
                for(int x=0; x < mapColumns; x++) {

                    gid =((E3TMXLayer) mTMXTiledMap.getLayers().get(z)).getTileAt(x, y).getGID();
                    // 1 is the filler that divideLayer puts in layers not holding the cell's tile,
                    // so skipping it keeps those layers from replacing the Block value.
                    if (gid != 0 && gid != 1) {//「0」はスペースのid,「1」はエディタ内で使ってないので格納しない
                        // A Dummy tile over a box is that box's content. It is recorded as [gid,
                        // y, x] in the item-in-box list, the form divideLayer reads back through
                        // element 0, and the grid keeps the box. divideLayer writes box contents
                        // for cells valued 57 or 58, while this test uses the CE2Tile constants;
                        // the two must name the same tiles for box contents to survive a save and
                        // reload.
                        if(z == Ce2Convert.DUMMY_LAYER ){//ダミー層のタイルがアイテム箱の中身の場合はmItemInBoxListへ格納する
                            int blockLayerGID =((E3TMXLayer) mTMXTiledMap.getLayers().get(Ce2Convert.BLOCK_LAYER)).getTileAt(x, y).getGID();
                            if(blockLayerGID == CE2Tile.STURDY_WOODEN_BOX || blockLayerGID == CE2Tile.IRON_BOX_CAN_BREAK){//箱の場合mItemInBoxListへ格納する
                                ArrayList<Integer> list = new ArrayList<>();
                                list.add(gid);
                                list.add(y);
                                list.add(x);
                                ArrayList<ArrayList<Integer>> ItemInBoxList = mMapEditorData.getItemInBoxList();
                                ItemInBoxList.add(list);
                            }else{
                                result.get(y).set(x, gid);
                            }
                        }else{
                            result.get(y).set(x, gid);
                        }
                    }
                }
            }
        }

        //BGMレイヤーの読み込み
        for(int layerNo = 0;layerNo < mTMXTiledMap.getObjectGroups().size();layerNo++){
            // Only object groups named Music are read; CE2MapData2XML writes exactly one with that
            // name. Each object's x and y are stored as given, so coordinates that were multiplied
            // by 20 in play mode stay multiplied.
            if(mTMXTiledMap.getObjectGroups().get(layerNo).getName().equals("Music")){
                Log.d("Ce2Convert", "Music レイヤーが存在する");

                E3TMXObjectGroup musicLayer = mTMXTiledMap.getObjectGroups().get(layerNo);
                // bgmNo and delay are declared outside the object loop, so an object lacking one
                // of these properties reuses the previous object's value, or 0 for the first
                // object.
                int bgmNo = 0;
                int delay = 0;
                for (int objectNo = 0;objectNo < musicLayer.getObjects().size(); objectNo++) {
                    E3TMXObject object = musicLayer.getObjects().get(objectNo);

                    int Y = object.getY();
                    int X = object.getX();
                    // Properties are matched by exact name, so only BGMNo and Delay affect the
                    // entry and any others are ignored.
                    for (int proprty = 0;proprty < object.getObjectProperties().size();proprty++){

                        if(object.getObjectProperties().get(proprty).getName().equals("BGMNo")){
                            bgmNo = Integer.parseInt(object.getObjectProperties().get(proprty).getValue());
                        }else if(object.getObjectProperties().get(proprty).getName().equals("Delay")){
                            delay = Integer.parseInt(object.getObjectProperties().get(proprty).getValue());
                        }
                    }
                    // Entries are stored as [delay, y, x], the layout getMusicLayer reads with
                    // get(0), get(1) and get(2). set needs slot bgmNo to exist already in the
                    // change list and throws IndexOutOfBoundsException otherwise.
                    ArrayList<Integer> tmp = new ArrayList<>();
                    tmp.add(delay);
                    tmp.add(Y);
                    tmp.add(X);
                    mMapEditorData.getChgBgmList().set(bgmNo,tmp);
                    Log.d("Ce2Convert","BGMNo = "+bgmNo+" X = "+X+" Y = "+Y+" Delay = "+delay);
                }
            }
        }
        //TMXTiledMapのプロパティタグから取得
        mMapEditorData.setId(Integer.parseInt(getMapPropertyValue(MAPID,mTMXTiledMap.getProperty())));
        // ID, AnimationSpeed, BGMNo and Complete go through parseInt, so they must be present and
        // numeric: getMapPropertyValue returns null for a missing name, and parseInt then throws
        // NumberFormatException. BGMNo gets 1 added back, reversing the subtraction in
        // EditorData2CE2MapData, so a stored 2 becomes title 3.
        mMapEditorData.setName(getMapPropertyValue(MAPNAME,mTMXTiledMap.getProperty()));
        mMapEditorData.setConceptEnglish(getMapPropertyValue(MAPConceptEnglish,mTMXTiledMap.getProperty()));
        mMapEditorData.setConceptJapanese(getMapPropertyValue(MAPConceptJapanese,mTMXTiledMap.getProperty()));
        mMapEditorData.setAnimationSpeed(Integer.parseInt(getMapPropertyValue(MAPAnimationSpeed,mTMXTiledMap.getProperty())));
        mMapEditorData.setBgmTitle(Integer.parseInt(getMapPropertyValue(MAPBGMTITLE,mTMXTiledMap.getProperty())) + 1);
        mMapEditorData.setBgColor(getMapPropertyValue(MAPBGCOLOR,mTMXTiledMap.getProperty()));
        String mTest;
        // Darkness is 1 or 0 in the XML but the text true or false in the editor. Only the exact
        // text 1 maps to true, the inverse of the test in CE2MapData2XML.
        mTest = getMapPropertyValue(MAPDARKNESS,mTMXTiledMap.getProperty());
        String darkness = "false";
        if(mTest.equals("1")){
            darkness = "true";
        }
        mMapEditorData.setDarkness(darkness);
        mMapEditorData.setComplete(Integer.parseInt(getMapPropertyValue(MAPCOMPLETE,mTMXTiledMap.getProperty())));

        //その他
        mMapEditorData.setmMapUpdate(0);
        return mMapEditorData;
    }

    /**
     * Produces XML directly from editor data, without the database, in play form. Music
     * coordinates are multiplied by 20 and each BGM number is lowered by 1, the same as Db2XML
     * does with mPlayMode true.
     */
    @Override
    public String Variable2XML(MapEditorData mMapEditorData) {//エディタ型の画像タイル変数をテスト用XML変換
        CE2MapData mCE2MapData = EditorData2CE2MapData(mMapEditorData);
        return CE2MapData2XML(mCE2MapData,true,-1);

    }

    /**
     * AddNo is the amount added to each music change's BGM number in createObject0XML: -1 for
     * play, 0 for editing. Example: a stored tuple 7,4,2,30 gives BGMNo 1 at x 140, y 80 in play,
     * and BGMNo 2 at x 7, y 4 for editing. The map-wide initial music property is written
     * unchanged in both cases.
     */
    @Override
    public String Db2XML(Context context,int mMapNo,boolean mPlayMode) {//ゲーム型の画像タイル変数を公式XML変換
        int AddNo = 0;
        if(mPlayMode){//プレイの場合はBGM番号を1つずらす
            AddNo = -1;
        }
        CE2MapData mCE2MapData = DbSelect(context,mMapNo);
        // A null record means no row has id mMapNo; the null is passed up to Db2EditorData.
        if(mCE2MapData == null){
            return null;
        }
        return CE2MapData2XML(mCE2MapData,mPlayMode,AddNo);
    }

    /**
     * Writes the whole TMX-style document as one string: a map header with the size and 20-pixel
     * tiles, the properties, a fixed tileset description, the five layers in index order, and the
     * Music object group. Before writing, it replaces the record's object_group0 with the expanded
     * XML objects, so the record no longer holds the tuple form afterwards. A second call on the
     * same record would therefore hand XML to the integer parsing in createObject0XML.
     */
    public String CE2MapData2XML(CE2MapData mCE2MapData,boolean mPlayMode,int AddNo){
        String mMapXML;
        int width = mCE2MapData.getWidth();
        int height = mCE2MapData.getHeight();

        String Music = createObject0XML(mCE2MapData,mPlayMode,AddNo,width,height);//配列から一個の文字列にする
        mCE2MapData.setObject_group0(Music);

        // The darkness text true becomes 1 and anything else 0; TMXTiledMap2EditorData maps 1 back
        // to true.
        String mDarkness = "0";
        if(mCE2MapData.getDarkness().equals("true"))mDarkness = "1";
        Log.d(TAG,"暗闇 "+mCE2MapData.getDarkness()+" "+mDarkness);
        mMapXML = new String();
        mMapXML += "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
        // Width and height are tile counts taken from the record. The 20-pixel tile size equals
        // the factor createObject0XML uses for play coordinates.
        mMapXML += "<map version=\"1.0\" orientation=\"orthogonal\" width=\""+width+"\" height=\""+height+"\" tilewidth=\"20\" tileheight=\"20\">\n";
        // Only the three free-text fields are escaped with convertSanitize, because they sit
        // inside double-quoted attributes. The numeric fields are written as they are.
        mMapXML += "<properties>\n<property name=\""+MAPID+"\" value=\""+mCE2MapData.getId()+"\"/>\n";
        mMapXML += "<property name=\""+MAPAnimationSpeed+"\" value=\""+mCE2MapData.getAnimationSpeed()+"\"/>\n";
        mMapXML += "<property name=\""+MAPNAME+"\" value=\""+convertSanitize(mCE2MapData.getName())+"\"/>\n";
        mMapXML += "<property name=\""+MAPConceptEnglish+"\" value=\""+convertSanitize(mCE2MapData.getConceptEnglish())+"\"/>\n";
        mMapXML += "<property name=\""+MAPConceptJapanese+"\" value=\""+convertSanitize(mCE2MapData.getConceptJapanese())+"\"/>\n";
        mMapXML += "<property name=\""+MAPBGMTITLE+"\" value=\""+mCE2MapData.getInitial_music()+"\"/>\n";
        mMapXML += "<property name=\""+MAPBGCOLOR+"\" value=\""+mCE2MapData.getBackground()+"\"/>\n";
        mMapXML += "<property name=\""+MAPDARKNESS+"\" value=\""+mDarkness+"\"/>\n";
        mMapXML += "<property name=\""+MAPCOMPLETE+"\" value=\""+mCE2MapData.getComplete()+"\"/>\n";

        mMapXML += "</properties>\n";
        // Tile properties use TMX local ids, so with firstgid 1 the entry for id n describes the
        // tile whose gid is n + 1. getMapImageBitmap reads the margin, spacing and image source of
        // this tileset back to cut tiles out of the image when drawing a preview.
        mMapXML +=
                "<tileset firstgid=\"1\" name=\"tiles\" tilewidth=\"20\" tileheight=\"20\" spacing=\"3\" margin=\"2\">\n" +
                        "<image source=\"tiles.png\" trans=\"000000\" width=\"277\" height=\"346\"/>\n"+
                        "<tile id=\"0\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"space\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"1\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "    <property name=\"ladder_up\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"2\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"3\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "    <property name=\"ladder_down\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"4\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"crumble\" value=\"true\"/>\n" +
                        "    <property name=\"dummy\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "    <property name=\"ladder_up\" value=\"true\"/>\n" +
                        "    <property name=\"last_crumble\" value=\"true\"/>\n" +
                        "    <property name=\"space\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"5\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"crumble\" value=\"true\"/>\n" +
                        "    <property name=\"dummy\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "    <property name=\"last_crumble\" value=\"true\"/>\n" +
                        "    <property name=\"space\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"6\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"crumble\" value=\"true\"/>\n" +
                        "    <property name=\"dummy\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "    <property name=\"ladder_down\" value=\"true\"/>\n" +
                        "    <property name=\"last_crumble\" value=\"true\"/>\n" +
                        "    <property name=\"space\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"7\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"fadeout\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "    <property name=\"ladder_up\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"8\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"fadeout\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "    <property name=\"ladder_up\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"9\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"adder\" value=\"true\"/>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"fadeout\" value=\"true\"/>\n" +
                        "    <property name=\"ladder_up\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"10\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"fadeout\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "    <property name=\"ladder_up\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"11\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"fadeout\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "    <property name=\"ladder_up\" value=\"true\"/>\n" +
                        "    <property name=\"last_fadeout\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"12\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"fadeout\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"13\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"fadeout\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"14\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"fadeout\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"15\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"fadeout\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"16\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"fadeout\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "    <property name=\"last_fadeout\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"17\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"fadeout\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "    <property name=\"ladder_down\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"18\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"fadeout\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "    <property name=\"ladder_down\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"19\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"fadeout\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "    <property name=\"ladder_down\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"20\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"fadeout\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "    <property name=\"ladder_down\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"21\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"fadeout\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "    <property name=\"ladder_down\" value=\"true\"/>\n" +
                        "    <property name=\"last_fadeout\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"22\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"fadein\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "    <property name=\"ladder_up\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"23\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"fadein\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "    <property name=\"ladder_up\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"24\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"fadein\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "    <property name=\"ladder_up\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"25\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"fadein\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "    <property name=\"ladder_up\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"26\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"change_tile\" value=\"2\"/>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"fadein\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "    <property name=\"ladder_up\" value=\"true\"/>\n" +
                        "    <property name=\"last_fadein\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"27\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"fadein\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"28\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"fadein\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"29\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"fadein\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"30\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"fadein\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"31\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"change_tile\" value=\"3\"/>\n" +
                        "    <property name=\"fadein\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "    <property name=\"last_fadein\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"32\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"fadein\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "    <property name=\"ladder_down\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"33\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"fadein\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "    <property name=\"ladder_down\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"34\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"fadein\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "    <property name=\"ladder_down\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"35\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"fadein\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "    <property name=\"ladder_down\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"36\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"change_tile\" value=\"4\"/>\n" +
                        "    <property name=\"fadein\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "    <property name=\"ladder_down\" value=\"true\"/>\n" +
                        "    <property name=\"last_fadein\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"37\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"crumble\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "    <property name=\"ladder_up\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"38\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"crumble\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "    <property name=\"ladder_up\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"39\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"crumble\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "    <property name=\"ladder_up\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"40\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"crumble\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "    <property name=\"ladder_up\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"41\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"crumble\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "    <property name=\"ladder_up\" value=\"true\"/>\n" +
                        "    <property name=\"last_crumble\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"42\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"crumble\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"43\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"crumble\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"44\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"crumble\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"45\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"crumble\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"46\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"crumble\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "    <property name=\"last_crumble\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"47\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"crumble\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "    <property name=\"ladder_down\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"48\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"crumble\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "    <property name=\"ladder_down\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"49\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"crumble\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "    <property name=\"ladder_down\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"50\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"crumble\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "    <property name=\"ladder_down\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"51\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"crumble\" value=\"true\"/>\n" +
                        "    <property name=\"ladder\" value=\"true\"/>\n" +
                        "    <property name=\"ladder_down\" value=\"true\"/>\n" +
                        "    <property name=\"last_crumble\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"52\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"53\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"54\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"break\" value=\"true\"/>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"fall\" value=\"true\"/>\n" +
                        "    <property name=\"inhalable\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"55\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"fall\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"56\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"break\" value=\"true\"/>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"fall\" value=\"true\"/>\n" +
                        "    <property name=\"inhalable\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"57\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"break\" value=\"true\"/>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"fall\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"59\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"72\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"space\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"73\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"space\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"74\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"space\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"75\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"space\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"76\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"space\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"77\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"space\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"78\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"space\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"79\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"spce\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"80\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"space\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"81\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"space\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"82\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"space\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"83\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"space\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"84\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"ObjectName\" value=\"StartDoor_4\"/>\n" +
                        "    <property name=\"space\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"85\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"space\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"86\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"space\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"87\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"space\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"88\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"ObjectName\" value=\"DummyDoor_4\"/>\n" +
                        "    <property name=\"space\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"89\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"space\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"90\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"ObjectName\" value=\"ShopDoor_4\"/>\n" +
                        "    <property name=\"space\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"91\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"space\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"92\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"space\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"93\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"space\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"94\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"ObjectName\" value=\"WarpExitDoor_4\"/>\n" +
                        "    <property name=\"space\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"95\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"space\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"96\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"break\" value=\"true\"/>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"fadeout\" value=\"true\"/>\n" +
                        "    <property name=\"inhalable\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"97\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"break\" value=\"true\"/>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"fadeout\" value=\"true\"/>\n" +
                        "    <property name=\"inhalable\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"98\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"break\" value=\"true\"/>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"fadeout\" value=\"true\"/>\n" +
                        "    <property name=\"inhalable\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"99\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"break\" value=\"true\"/>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"fadeout\" value=\"true\"/>\n" +
                        "    <property name=\"inhalable\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"100\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"break\" value=\"true\"/>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"fadeout\" value=\"true\"/>\n" +
                        "    <property name=\"inhalable\" value=\"true\"/>\n" +
                        "    <property name=\"last_fadeout\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"101\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"fadeout\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"102\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"fadeout\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"103\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"fadeout\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"104\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"fadeout\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"105\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"fadeout\" value=\"true\"/>\n" +
                        "    <property name=\"last_fadeout\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"106\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"break\" value=\"true\"/>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"fadeout\" value=\"true\"/>\n" +
                        "    <property name=\"fall\" value=\"true\"/>\n" +
                        "    <property name=\"inhalable\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"107\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"break\" value=\"true\"/>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"fadeout\" value=\"true\"/>\n" +
                        "    <property name=\"fall\" value=\"true\"/>\n" +
                        "    <property name=\"inhalable\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"108\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"break\" value=\"true\"/>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"fadein\" value=\"true\"/>\n" +
                        "    <property name=\"inhalable\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"109\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"break\" value=\"true\"/>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"fadein\" value=\"true\"/>\n" +
                        "    <property name=\"inhalable\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"110\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"break\" value=\"true\"/>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"fadein\" value=\"true\"/>\n" +
                        "    <property name=\"inhalable\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"111\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"break\" value=\"true\"/>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"fadein\" value=\"true\"/>\n" +
                        "    <property name=\"inhalable\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"112\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"break\" value=\"true\"/>\n" +
                        "    <property name=\"change_tile\" value=\"55\"/>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"fadein\" value=\"true\"/>\n" +
                        "    <property name=\"inhalable\" value=\"true\"/>\n" +
                        "    <property name=\"last_fadein\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"113\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"fadein\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"114\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"fadein\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"115\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"fadein\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"116\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"fadein\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"117\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"change_tile\" value=\"56\"/>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"fadein\" value=\"true\"/>\n" +
                        "    <property name=\"last_fadein\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"118\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"break\" value=\"true\"/>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"fadein\" value=\"true\"/>\n" +
                        "    <property name=\"fall\" value=\"true\"/>\n" +
                        "    <property name=\"inhalable\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"119\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"break\" value=\"true\"/>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"fadein\" value=\"true\"/>\n" +
                        "    <property name=\"fall\" value=\"true\"/>\n" +
                        "    <property name=\"inhalable\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"120\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"break\" value=\"true\"/>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"crumble\" value=\"true\"/>\n" +
                        "    <property name=\"fall\" value=\"true\"/>\n" +
                        "    <property name=\"inhalable\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"121\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"break\" value=\"true\"/>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"crumble\" value=\"true\"/>\n" +
                        "    <property name=\"fall\" value=\"true\"/>\n" +
                        "    <property name=\"inhalable\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"122\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"break\" value=\"true\"/>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"crumble\" value=\"true\"/>\n" +
                        "    <property name=\"fall\" value=\"true\"/>\n" +
                        "    <property name=\"inhalable\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"123\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"break\" value=\"true\"/>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"crumble\" value=\"true\"/>\n" +
                        "    <property name=\"fall\" value=\"true\"/>\n" +
                        "    <property name=\"inhalable\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"124\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"break\" value=\"true\"/>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"crumble\" value=\"true\"/>\n" +
                        "    <property name=\"fall\" value=\"true\"/>\n" +
                        "    <property name=\"inhalable\" value=\"true\"/>\n" +
                        "    <property name=\"last_crumble\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"125\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"break\" value=\"true\"/>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"inhalable\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"126\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"break\" value=\"true\"/>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"inhalable\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"127\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"break\" value=\"true\"/>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "    <property name=\"inhalable\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"128\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"break\" value=\"true\"/>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"129\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"break\" value=\"true\"/>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"130\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"break\" value=\"true\"/>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"132\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"133\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"134\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"135\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"136\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"137\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"138\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"139\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"140\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"144\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"145\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"146\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"147\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"148\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"149\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"150\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"151\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"152\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"157\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"collision\" value=\"true\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        "  <tile id=\"169\">\n" +
                        "   <properties>\n" +
                        "    <property name=\"objectName\" value=\"Coin_1\"/>\n" +
                        "   </properties>\n" +
                        "  </tile>\n" +
                        " </tileset>\n";
        // Layers are emitted in the order of the layer constants (Door, Dummy, Block, FadeIn,
        // Item) because loading finds them by position, not by name. The stored strings are
        // inserted unchanged.
        mMapXML += "<layer name=\"Door\" width=\""+width+"\" height=\""+height+"\">\n";
        mMapXML += "<data encoding=\"base64\" compression=\"gzip\">\n";
        mMapXML += mCE2MapData.getLayer_data0()+"\n";
        mMapXML += "</data>\n";
        mMapXML += "</layer>\n";

        mMapXML += "<layer name=\"Dummy\" width=\""+width+"\" height=\""+height+"\">\n";
        mMapXML += "<data encoding=\"base64\" compression=\"gzip\">\n";
        mMapXML += mCE2MapData.getLayer_data1()+"\n";
        mMapXML += "</data>\n";
        mMapXML += "</layer>\n";

        mMapXML += "<layer name=\"Block\" width=\""+width+"\" height=\""+height+"\">\n";
        mMapXML += "<data encoding=\"base64\" compression=\"gzip\">\n";
        mMapXML += mCE2MapData.getLayer_data2()+"\n";
        mMapXML += "</data>\n";
        mMapXML += "</layer>\n";

        mMapXML += "<layer name=\"FadeIn\" width=\""+width+"\" height=\""+height+"\">\n";
        mMapXML += "<data encoding=\"base64\" compression=\"gzip\">\n";
        mMapXML += mCE2MapData.getLayer_data3()+"\n";
        mMapXML += "</data>\n";
        mMapXML += "</layer>\n";

        mMapXML += "<layer name=\"Item\" width=\""+width+"\" height=\""+height+"\">\n";
        mMapXML += "<data encoding=\"base64\" compression=\"gzip\">\n";
        mMapXML += mCE2MapData.getLayer_data4()+"\n";
        mMapXML += "</data>\n";
        mMapXML += "</layer>\n";

        // Holds the object elements built by createObject0XML. When no change point is set that
        // string is empty and the group has no children.
        mMapXML += "<objectgroup name=\"Music\" width=\""+width+"\" height=\""+height+"\">\n";
        mMapXML += mCE2MapData.getObject_group0();
        mMapXML += "</objectgroup>\n";

        mMapXML += "</map>\n";

        Log.d(TAG,mCE2MapData.getObject_group0());
        return mMapXML;
    }

    /**
     * Expands the space-separated x,y,bgm,delay tuples from getMusicLayer into object elements. In
     * play mode, x and y are multiplied by the 20-pixel tile size declared in the header, and
     * AddNo is then added to the BGM number. Example: 7,4,2,30 in play mode with AddNo -1 becomes
     * x 140, y 80, BGMNo 1, Delay 30. Each object's width and height are the map's tile counts.
     */
    public String createObject0XML (CE2MapData mCE2MapData,boolean mPlayMode,int AddNo,int width,int height){
        String result = "";
        String[] tmp = null;
        String[] object = null;
        tmp = mCE2MapData.getObject_group0().split(" ",0);
        // split with limit 0 drops trailing empty strings, but an empty input still yields one
        // empty element, and this test catches that case as no music.
        if(tmp[0].equals("")) return result;//BGM全標準なら空文字
        for(int i=0;i < tmp.length;i++){
            // Each tuple must have four comma-separated integer fields, or parseInt or the index
            // access fails.
            object = tmp[i].split(",",0);
            if(mPlayMode) {//プレイの場合は、20倍する
                object[0] = String.valueOf(Integer.parseInt(object[0]) * 20);
                object[1] = String.valueOf(Integer.parseInt(object[1]) * 20);
            }
            // AddNo is applied in both modes; it is 0 when editing, so the number stays as stored.
            object[2] = String.valueOf(Integer.parseInt(object[2]) + AddNo);

            result += "<object name=\"BGM\" x=\""+object[0]+"\" y=\""+object[1]+"\" width=\""+width+"\" height=\""+height+"\">\n" +
                       "<properties>\n" +
                         "<property name=\"BGMNo\" value=\""+object[2]+"\" />\n" +
                         "<property name=\"Delay\" value=\""+object[3]+"\" />\n" +
                       "</properties>\n" +
                   "</object>\n";
        }
        return result;
    }

    /**
     * Reads assets/tmx/<no>.tmx as UTF-8 text; for example, no 3 opens tmx/3.tmx. readLine strips
     * line ends, so each line, the last included, is ended again with CR LF. On IOException the
     * trace is printed and whatever was read so far is returned, which is the empty string if the
     * file could not be opened.
     */
    @Override
    public String getAssetsTMX2XML(Activity mActivity,int no) {//androidのassetsからTMXを読み込み文字列へ変換
        String fileName = "tmx/"+no+".tmx";
        Log.d(TAG,"読み込むファイル "+no);
        StringBuilder buf = new StringBuilder();
        InputStream json;
        try {

            json = mActivity.getAssets().open(fileName);
            BufferedReader in =
                    new BufferedReader(new InputStreamReader(json, "UTF-8"));

            String str;
            while ((str = in.readLine()) != null) {
                buf.append(str);
                buf.append("\r\n");
            }
            in.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return buf.toString();
    }

    /**
     * Reads one record by id through the DAO with its own short-lived database handle, which is
     * closed before returning. Db2XML treats a null result as a missing map.
     */
    private CE2MapData DbSelect(Context context,int mMapNo){
        DatebaseHelper pDataBaseHelper = new DatebaseHelper(context);
        SQLiteDatabase db = pDataBaseHelper.getReadableDatabase();
        CE2MapDataDao pCE2MapDataDao = new CE2MapDataDao(context);
        CE2MapData mCE2MapData = pCE2MapDataDao.selectById(mMapNo,db);
        db.close();
        return mCE2MapData;
    }
    /**
     * Starts an asynchronous GET for the server's map list; the reply reaches the handler, not a
     * return value. The four arguments become path segments: genre 1, order 0, limit 20 and player
     * p give the mode's prefix followed by 1/0/20/p/. playerId is concatenated as it is, so null
     * becomes the text null.
     */
    @Override
    public void getMapList(int genreConditions,int order,int limit,String playerId,AsyncHttpResponseHandler asyncHttpResponseHandler) {
        AsyncHttpClient client = new AsyncHttpClient();
        String url = MAP_LIST[mode]+genreConditions+"/"+order+"/"+limit+"/"+playerId+"/";
        client.get(url, asyncHttpResponseHandler);
    }
    /**
     * Asynchronous GET of the count endpoint for the current mode, with no parameters; the reply
     * arrives in the handler.
     */
    @Override
    public void getCountMap(AsyncHttpResponseHandler asyncHttpResponseHandler) {
        AsyncHttpClient client = new AsyncHttpClient();
        String url = COUNT_MAP[mode];
        client.get(url, asyncHttpResponseHandler);
    }
    /**
     * mURL is appended to the download prefix without any separator or encoding, so it must
     * already be the relative path that follows the prefix. The reply arrives in the handler.
     */
    @Override
    public void getHttp2XML(String mURL,AsyncHttpResponseHandler asyncHttpResponseHandler) {
        AsyncHttpClient client = new AsyncHttpClient();
        String url = URL_DOWNLOAD_HOST[mode]+mURL;
        client.get(url, asyncHttpResponseHandler);
    }
    /**
     * Linear search over the map's property list. Returns the value of the first property with
     * exactly that name, or null when none matches, an empty list included.
     */
    private String getMapPropertyValue(String mName,ArrayList<E3TMXProperty> arrayList){
        String value;
        for(int i=0;i<arrayList.size();i++){
            E3TMXProperty mTMXProperty = arrayList.get(i);
            if(mTMXProperty.getName().equals(mName)){
                value = mTMXProperty.getValue();
                return value;
            }
        }
        return null;
    }
    /**
     * Builds a row × col grid: row 0 and the first and last columns get 60, the rest of the last
     * row gets 53, and every other cell gets 1. Columns are tested first, so the bottom corners
     * get 60. Example, row 3 and col 4: 60 60 60 60, then 60 1 1 60, then 60 53 53 60. A row count
     * of 0 gives an empty grid.
     */
    private ArrayList<ArrayList<Integer>> createNewMap(int row,int col){//NEWページの新規作成（行数と列数を指定）
        ArrayList<ArrayList<Integer>> cloneMapData = new  ArrayList<ArrayList<Integer>>();
        for(int i= 0;i<row;i++){
            cloneMapData.add(new  ArrayList<Integer>());
            for(int j=0;j<col;j++){
                int cimg;
                if(i==0||j==0||j==col-1){
                    cimg = 60;
                }else {
                    if(i==row-1){
                        cimg = 53;
                    }else{
                        cimg = 1;
                    }
                }
                cloneMapData.get(i).add(cimg);
            }
        }
        return cloneMapData;
    }

    /**
     * Renders a preview of the whole map from XML. It parses the text, loads the first tileset's
     * image from the assets, and draws every tile other than 0 and 1 of every layer, in layer
     * order, onto an RGB_565 bitmap of columns × tileWidth by rows × tileHeight pixels. Returns
     * null when the XML cannot be parsed.
     */
    @Override
    public  Bitmap getMapImageBitmap(Context context,String xmlString){//XML文字列からビットマップを作成
        Bitmap mapImage;
        Bitmap tmpBitmap;
        InputStream pInputStream = null;
        E3TMXTiledMap tmxmapdata = StringXML2TMXTiledMap(xmlString);
        if(tmxmapdata == null){
            mapImage = null;
        }else {
            int mapColumns = tmxmapdata.getColumns();
            int mapRows = tmxmapdata.getRows();
            int tileWidth = tmxmapdata.getTileWidth();
            int tileHeight = tmxmapdata.getTileHeight();
            // For a 12 × 8 map with 20-pixel tiles the preview is 240 × 160 pixels.
            int pSFCWidth = mapColumns * tileWidth;
            int pSFCHeight = mapRows * tileHeight;
            // Margin and spacing come from the first tileset, the only one CE2MapData2XML writes;
            // they are 2 and 3 in that header.
            int tileMargin = tmxmapdata.getTileSets().get(0).getMargin();
            int tileSpacing = tmxmapdata.getTileSets().get(0).getSpacing();

            try {
                // The image source is opened as an asset path, so the name in the tileset must be
                // a file in the app's assets.
                String textureFileName = tmxmapdata.getTileSets().get(0).getimageSource();
                pInputStream = context.getResources().getAssets().open(textureFileName);
            } catch (IOException e) {
                e.printStackTrace();
            }
            tmpBitmap = BitmapFactory.decodeStream(pInputStream);
            try {
                if (pInputStream != null) pInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Number of tiles per row in the tileset image. With the header's 277-pixel image,
            // margin 2 and spacing 3: (277 − 2) / 23 + 1 = 11 + 1 = 12.
            int columnsNum = (tmpBitmap.getWidth() - tileMargin) / (tileWidth + tileSpacing) + 1;
            mapImage = Bitmap.createBitmap(pSFCWidth, pSFCHeight, Bitmap.Config.RGB_565);
            Canvas mCanvas = new Canvas(mapImage);

            for (int z = 0; z < tmxmapdata.getLayers().size(); z++) {//レイヤー

                for (int x = 0; x < mapColumns; x++) {
                    for (int y = 0; y < mapRows; y++) {
                        // Layers here are read without a cast, and gid 0 and the filler 1 are
                        // skipped as in TMXTiledMap2EditorData.
                        int gid = tmxmapdata.getLayers().get(z).getTileAt(x, y).getGID();
                        if (gid != 0 && gid != 1) {//「0」はスペースのid,「1」はエディタ内で使ってないので格納しない
                            // Converts a 1-based gid into the pixel origin of the tile in the
                            // image. sx is the 1-based column; a remainder of 0 means the last
                            // column, and sy is then reduced because the integer division has
                            // already moved on to the next row. Example with 12 columns: gid 25
                            // gives sx 1, sy 2 and origin (2, 48); gid 24 gives sx 12, sy 1 and
                            // origin (255, 25).
                            int sx = (gid % columnsNum);
                            if (sx == 0) sx = columnsNum;
                            int x1 = (tileHeight + tileSpacing) * sx - tileHeight - tileSpacing + (tileMargin);
                            int sy = (gid / columnsNum);
                            if (sx == columnsNum) sy--;
                            int y1 = (tileHeight + tileSpacing) * sy + (tileMargin);
                            Rect src = new Rect(x1, y1, (x1 + tileWidth), (y1 + tileHeight));
                            // The destination is the cell at column x, row y of the preview.
                            // Drawing layers in index order lets later layers cover earlier ones.
                            Rect dst = new Rect((x * tileWidth), (y * tileHeight), ((x * tileWidth) + tileWidth), ((y * tileHeight) + (tileHeight)));
                            mCanvas.drawBitmap(tmpBitmap, src, dst, null);
                        }
                    }
                }
            }
            // The decoded tileset image is recycled once drawing is done; only mapImage is kept
            // and returned.
            tmpBitmap.recycle();
        }
        return mapImage;
    }

    /**
     * Parses the server's map list into records. Each mapdata element starts a new CE2MapData,
     * which is added to the list at its end tag. Inside it, the known field tags set no, and the
     * text event that follows is parsed into the matching field. The three free-text fields are
     * unescaped with convertUnsanitize; author and darkness are stored as text. Field tags must
     * appear inside a mapdata element, because otherwise no record exists to receive the text.
     */
    @Override
    public List<CE2MapData> listXMLPar(String xml){
        List<CE2MapData> mCE2MapDataList = new ArrayList<>();
        CE2MapData pCE2MapData = null;
        int eventType = 0;
        // XMLを解析するパーサーを準備
        XmlPullParser xpp = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // Namespace awareness makes getName return local names, so the comparisons below match
            // tags whatever prefix they carry.
            factory.setNamespaceAware(true);
            xpp = factory.newPullParser();

            // パーサーにXMLデータを食わせる
            xpp.setInput(new StringReader(xml));
            eventType = xpp.getEventType(); // イベントタイプ取得
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

        // no holds the index of the currently open recognised field tag, and text events are
        // routed by it; -1 means no field tag is open.
        int no = -1;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // ドキュメントの終わりまでループ

            if (eventType == XmlPullParser.START_DOCUMENT) {
                // ドキュメント開始時処理
            } else if (eventType == XmlPullParser.START_TAG) {
                // タグの始まり時の処理
                if (xpp.getName().equals("mapdata")) {
                    // The record is created at the start tag but added only at the end tag, so a
                    // mapdata element still open at the end of input is not returned.
                    pCE2MapData = new CE2MapData();
                }else if(xpp.getName().equals("map_id")){
                    no = 0;
                }else if(xpp.getName().equals("name")){
                    no = 1;
                }else if(xpp.getName().equals("concept_japanese")){
                    no = 2;
                }else if(xpp.getName().equals("concept_english")){
                    no = 3;
                }else if(xpp.getName().equals("author")){
                    no = 4;
                }else if(xpp.getName().equals("background")){
                    no = 5;
                }else if(xpp.getName().equals("darkness")) {
                    no = 6;
                }else if(xpp.getName().equals("complete")) {
                    no = 7;
                }
            } else if (eventType == XmlPullParser.END_TAG) {
                // タグを閉じる時の処理
                no = -1;
                // no is cleared at every end tag, so whitespace text between fields is not
                // assigned to the field before it.
                if (xpp.getName().equals("mapdata")) {
                    mCE2MapDataList.add(pCE2MapData);

                }
            } else if (eventType == XmlPullParser.TEXT) {
                // タグ内のテキスト部分の処理
                switch (no) {
                    // map_id, background and complete go through parseInt and must be integer
                    // text; otherwise NumberFormatException propagates out of listXMLPar.
                    case 0:
                        String mID = xpp.getText();
                        pCE2MapData.setId(Integer.parseInt(mID));
                        break;
                    case 1:
                        String mName = xpp.getText();
                        // Names and concepts arrive escaped and are decoded here; for example, Tom
                        // &amp; Jo becomes Tom & Jo.
                        mName = convertUnsanitize(mName);
                        pCE2MapData.setName(mName);
                        break;
                    case 2:
                        String Japanese = xpp.getText();
                        Japanese = convertUnsanitize(Japanese);
                        pCE2MapData.setConceptJapanese(Japanese);
                        break;
                    case 3:
                        String English = xpp.getText();
                        English = convertUnsanitize(English);
                        pCE2MapData.setConceptEnglish(English);
                        break;
                    case 4:
                        String mAuthor = xpp.getText();
                        pCE2MapData.setAuthor(mAuthor);
                        break;
                    case 5:
                        String mBackground = xpp.getText();
                        pCE2MapData.setBackground(Integer.parseInt(mBackground));
                        break;
                    case 6:
                        String mDarkness = xpp.getText();
                        pCE2MapData.setDarkness(mDarkness);
                        break;
                    case 7:
                        String mComplete = xpp.getText();
                        pCE2MapData.setComplete(Integer.parseInt(mComplete));
                        break;
                    default:
                        break;
                }
            }
            try {
                // Advances to the next event. A parser or I/O error stops the loop, and the
                // records completed so far are returned.
                eventType = xpp.next(); // 次要素へ移動（重要）
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                break;
            } catch (IOException e) {
                e.printStackTrace();
                break;
            }
        }
        return mCE2MapDataList;
    }

    /**
     * Escapes the five characters that would break the double-quoted attribute values in
     * CE2MapData2XML; null is returned unchanged. Example: Tom's "map" becomes Tom&#39;s
     * &quot;map&quot;. replaceAll treats its arguments as a regular expression and a replacement
     * string, but none of these strings contains a metacharacter, so each one matches and is
     * inserted literally.
     */
    public String convertSanitize(String str) {
        if (str != null) {
            // The ampersand must be replaced first. Otherwise the & inside each entity added by
            // the later replacements would be escaped again: "a<b" would become "a&amp;lt;b"
            // instead of "a&lt;b".
            str = str.replaceAll("&", "&amp;")
                    .replaceAll("'", "&#39;")
                    .replaceAll("\"", "&quot;")
                    .replaceAll(">", "&gt;")
                    .replaceAll("<", "&lt;");
        }
        return str;
    }

    /**
     * Inverse of convertSanitize, applied to text received in listXMLPar; null is returned
     * unchanged. Example: Tom&#39;s &quot;map&quot; becomes Tom's "map".
     */
    public String convertUnsanitize(String str) {
        if (str != null) {
            // The ampersand is replaced last, mirroring convertSanitize. Decoding it first would
            // turn "&amp;lt;" into "&lt;" and then into "<", although it stood for the literal
            // text "&lt;".
            str = str.replaceAll("&#39;", "'")
                    .replaceAll("&quot;", "\"")
                    .replaceAll("&gt;", ">")
                    .replaceAll("&lt;", "<")
                    .replaceAll("&amp;", "&");
        }
        return str;
    }

    /**
     * Asynchronous GET that appends the map id straight after the PLAY_COUNT prefix for the
     * current mode; id 42 gives the prefix followed by 42. The reply goes to the handler.
     */
    public void getExtraStageMapCountUp(int mID,AsyncHttpResponseHandler asyncHttpResponseHandler) {

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(PLAY_COUNT[mode] + mID, asyncHttpResponseHandler);
    }
}
