/*
 * Shows a white bold-italic score label in the scene's top layer, reading the localized point
 * label, a colon and a seven-digit number. onLoadResources must run before either onLoadScene
 * overload, since it creates the TextSprite they move and add; pointDraw then replaces its text.
 */
package rennoria.renravia.co.jp.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import com.e3roid.E3Scene;
import com.e3roid.drawable.sprite.TextSprite;

import rennoria.blue_sky.co.jp.GreatMission2E3Activity;
import rennoria.blue_sky.co.jp.R;

public class PointTextSprite {
	private Context context;

	private TextSprite pointlabel;
	private final String PT = "pt"; //ポイント
	private int wand = 0; //値
	private final String COUNT = "00"; //文字の合計表示数値
	private String item = "Not set !";

	public PointTextSprite(Context context) {
		this.context = context;
	}

	public void onLoadResources() {
		pointlabel = new TextSprite(String.format(context.getString(R.string.point))+":0000000", 20, context);
	}

	public void onLoadScene(E3Scene scene, GreatMission2E3Activity activity) {
		if (pointlabel != null && !pointlabel.isVisible()) {
			pointlabel.show();
		}
		// Integer division comes first: with a width of 800, 800 / 10 * 7 - 30 places the label at
		// x 530, y 30.
		pointlabel.move(activity.getWidth() /10 * 7-30,30);
		pointlabel.setColor(Color.WHITE);
		pointlabel.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC));
		scene.getTopLayer().add(pointlabel);
	}
	
	public void onLoadScene(E3Scene scene, int width, int height) {
		if (pointlabel != null && !pointlabel.isVisible()) {
			pointlabel.show();
		}
		// Same 70% anchor, but shifted left by the label's own height instead of a fixed 30.
		pointlabel.move(width /10 * 7 - pointlabel.getHeight() , 30);
		pointlabel.setColor(Color.WHITE);
		pointlabel.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC));
		scene.getTopLayer().add(pointlabel);
	}

	public void initialize(){

	}

	public void pointDraw(int point){
		// Zero-pads to seven digits, matching the initial text: 123 becomes 0000123.
		String pointstr = String.format("%07d",point);
		pointlabel.setText(String.format(context.getString(R.string.point))+":"+pointstr);
	}
}
