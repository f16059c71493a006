/*
 * run blocks its thread, polling every 200 ms, until another thread calls setRepeat(true). The
 * volatile flag makes that write visible to the loop.
 */
package rennoria.blue_sky.co.jp.util;

/**
 * setRepeat(true)されるまで待機し続けるループクラス<br>
 *
 */
public class GarbageCollectionRunnable implements Runnable {

	private volatile boolean isRepeat;

	@Override
	public void run() {

		while (!this.isRepeat()) {
			try {
				Thread.sleep(200L);
			} catch (InterruptedException e) {
				// An interrupt is only printed and polling continues, so interrupting does not end
				// run.
				e.printStackTrace();
			}
		}
	}

	public void setRepeat(boolean isRepeat) {
		this.isRepeat = isRepeat;
	}

	public boolean isRepeat() {
		return this.isRepeat;
	}

}
