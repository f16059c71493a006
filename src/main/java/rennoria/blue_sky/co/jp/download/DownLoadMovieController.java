package rennoria.blue_sky.co.jp.download;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import jp.co.renravia.rennoria.app_config.Url;

/**
 * 動画の自動ダウンロード
 */
public class DownLoadMovieController {

    /**
     * 動画自動ダウンロード処理
     */
    public void controller() {
        int locale = Url.getLocaleIndex();
        //SDカード取得
        File sd_file = Environment.getExternalStorageDirectory();

        // ⚠️SDカード内のディレクトリ、更新⚠️
        createDir(sd_file.getAbsolutePath(), "rennoria.renravia.co.jp/CE2_MOVIE");
        // Both language folders are created whatever the current locale is. mkdirs simply returns
        // false for a folder that already exists.
        createDir(sd_file + "/rennoria.renravia.co.jp/CE2_MOVIE", "ja");
        createDir(sd_file + "/rennoria.renravia.co.jp/CE2_MOVIE", "en");

        File file = new File(sd_file + "/rennoria.renravia.co.jp/CE2_MOVIE/" + Url.LOCALE[locale]+ "/voice_01.mp4");
        if(!file.exists()) {
            // Everything goes to the task as strings: URL, folder under external storage, file
            // name and minimum size in bytes. The size is parsed back with Integer.parseInt.
            DownloadTask TaskDownload = new DownloadTask();
            // thread start
            TaskDownload.execute(
                    Url.MOVIE_URL[1] + Url.LOCALE[locale]+ "/voice_01.mp4"
                    ,"/rennoria.renravia.co.jp/CE2_MOVIE/" + Url.LOCALE[locale]
                    ,"voice_01.ce2mp4"
                    ,Integer.toString(Url.MOVIE_FILE_SIZE[locale][0])
            );
        }
    }

    /**
     * SDカード内のディレクトリ新規作成
     * @param PARENT    親ディレクトリ
     * @param CHILD     作成するディレクトリ名
     */
    private void createDir(String PARENT, String CHILD) {
        File file = new File(PARENT, CHILD);
        // make directory.
        file.mkdirs();
    }

    /**
     * ダウンロード サブクラス
     */
    private static class DownLoadFile {

        // LogCat TAG
        private static final String  TAG           = "DownLoadFile";

        // エラーフラグ
        private static boolean ERR_FLG = false;

        /**
         * Bytes written so far. It is static, so every download shares this one value.
         */
        private static long fileLength;

        /**
         * ファイル ダウンロード
         * @param URL1      URLパス
         * @param DIR       SDカードのサブディレクトリ
         * @param FILE_NAME 作成するファイル名
         * @return          boolean エラーフラグ
         */
        public static boolean download(final String URL1, final String DIR, final String FILE_NAME,final int CHECK_SIZE) {

            // 個々のフラグ初期化
            ERR_FLG = false;
            File file = null;

            try
            {
                // URLの作成
                final URL url = new URL( URL1 );

                // 接続
                final URLConnection conn = url.openConnection();

                // URL接続からInputStreamを作る
                final InputStream in = conn.getInputStream();
                try {

                // SDカードのディレクトリを取得
                File sdCard = Environment.getExternalStorageDirectory();

                // ファイルが無ければOutputStreamが自動的に作成するので
                // 存在チェックは不要
                file = new File(sdCard +DIR, FILE_NAME);

                // SDカードに書き込むためのストリーム
                final FileOutputStream out = new FileOutputStream(file);
                try {

                // ここでは同期的に書き込む。

                // バッファ
                byte[] buf = new byte[1024];

                // 読み込みサイズ
                int size;

                while((size = in.read(buf)) != -1)
                {
                    // Logs the length from before this chunk is written.
                    Log.d(DIR, "" + getFileLength());
                    out.write(buf, 0, size);
                    setFileLength(file.length());
                }

                out.flush();
                } finally {
                    out.close();
                }
                } finally {
                    in.close();
                }

                // CHECK_SIZE is only a lower bound. A shorter file is treated as an incomplete
                // download and deleted, while a larger one is kept.
                if(file.length() < CHECK_SIZE) {
                    // サイズが足りない場合
                    Log.d(TAG, file.length() +" , " + CHECK_SIZE);

                    file.delete();
                    DownLoadFile.ERR_FLG = true;

                }

            }
            catch ( MalformedURLException ex )
            {
                Log.d( TAG, "xxxxxxxxxx download failed! xxxxxxxxxx" );
                Log.d( TAG, "\tSecurityException" );
                Log.d( TAG, "\t" + ex.getMessage() );

                // The file is still null if the URL could not be built, so there is nothing to
                // delete.
                if (file != null) {
                    file.delete();
                }
                DownLoadFile.ERR_FLG = true;

            }
            catch ( IOException ex )
            {
                Log.d( TAG, "xxxxxxxxxx download failed! xxxxxxxxxx" );
                Log.d( TAG, "\tSecurityException" );
                Log.d( TAG, "\t" + ex.getMessage() );

                // The file may be partly written here, so it is removed rather than left behind as
                // a truncated movie.
                if (file != null) {
                    file.delete();
                }
                DownLoadFile.ERR_FLG = true;

            }

            // Returns true on failure and false on success.
            return DownLoadFile.ERR_FLG;


        } //-- ファイル ダウンロード -----------------------------------------------

        public static void setFileLength(long length){
            DownLoadFile.fileLength = length;
        }
        public static long getFileLength(){
            return DownLoadFile.fileLength;
        }


    }

    /**
     * ダウンロード実行
     */
    public class DownloadTask extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... params) {

            // DownLoad
            DownLoadFile.download( params[0], params[1], params[2], Integer.parseInt(params[3]) );

            String returnPath = null;

            return returnPath;

        }

    }

}
