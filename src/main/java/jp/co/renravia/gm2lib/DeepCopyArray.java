/*
 * Deep-copies a grid of integer lists by serializing it to a byte array and reading it back, so
 * the copy shares no list with the original.
 */
package jp.co.renravia.gm2lib;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class DeepCopyArray {

	public static ArrayList<ArrayList<Integer>> deepCopy(ArrayList<ArrayList<Integer>> obj) {
		ObjectOutputStream oos = null;
		ObjectInputStream ois = null;
		ArrayList<ArrayList<Integer>> rtn = null;
		try {

			// 出力用のストリームを生成
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(bos);

			// 現在のオブジェクトを書き出す
			oos.writeObject(obj);

			// 一旦書き出したものを読み込み用のストリームを生成
			ois = new ObjectInputStream(new ByteArrayInputStream(bos
					.toByteArray()));

			// オブジェクトを生成して返す
			rtn = (ArrayList<ArrayList<Integer>>) ois.readObject();

		} catch (Exception e) {
			// 本来は例外の種類に応じた処理が必要
			e.printStackTrace();
		} finally {

			try {
				// 後処理
				if (oos != null) {
					oos.close();
				}
				if (ois != null) {
					ois.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Stays null when writing or reading throws, since the exception is only printed.
		return rtn;
	}
}
