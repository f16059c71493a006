package rennoria.blue_sky.co.jp.action;

/**
 * Inhaling the box beside his head, the top of a pile.
 */
public class INHALES2 extends INHALES1 {

	@Override
	int row() {
		return HEAD;
	}
}
