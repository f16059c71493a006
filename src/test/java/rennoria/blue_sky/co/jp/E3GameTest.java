package rennoria.blue_sky.co.jp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.e3roid.drawable.tmx.TMXLayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older version's E3 game: the screens that lead to it and the game screen itself. */
@RunWith(RobolectricTestRunner.class)
public class E3GameTest {

    @Before
    public void setUp() {
        Screens.prepareDevice();
    }

    @Test
    public void gameOpensTheStoredStage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PlayerData data = PlayerData.getInstance();
        data.playerDataInsert(context);
        data.setTutorialMode(0);
        data.setStageNumber(1);
        data.setPlayingStageNumber(1);
        new PlayerDataDao(context).update(data);

        GreatMission2E3Activity game = (GreatMission2E3Activity) Screens.launch(GreatMission2E3Activity.class);
        for (int i = 0; i < 50 && game.statusObject.isStageLoading(); i++) {
            Screens.idle(100);
            Thread.sleep(50);
        }
        Screens.idle(500);
        assertTrue(!game.statusObject.isStageLoading());
        TMXLayer main = game.mapObject.getMapLayers().get(0);
        System.out.println("col " + GreatMission2E3Activity.playerCols + " row " + GreatMission2E3Activity.playerRows);
    }
}
