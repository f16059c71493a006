package rennoria.blue_sky.co.jp;

/**
 * The points of the stage being played, counted from the shared Count by the point rules of
 * StageClearActivity.AddUp. The HUD shows seven digits, so the points stay at 0 or more.
 */
public class AddUp extends StageClearActivity.AddUp {

	private final Count count = Count.getInstance();

	public int getStagePoint() {
		retryAddup(count.getRetrycount());
		beerAddUp(count.getBeerCount());
		drugAddUp(count.getNarcoticsCount());
		poisonAddUp(count.getPoisonCount());
		wandAddup(count.getWandCount());
		return Math.max(0, total());
	}

	/** The time the stage has taken, in the HUD timer's tenths of a second. */
	public int TimeAddUp() {
		return PositionDisplay.getTime();
	}
}
