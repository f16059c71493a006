package rennoria.blue_sky.co.jp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The program's start in its host: launches LogoActivity as Android would, lets the timers run to
 * the top menu (answering the BGM-pack offer "not now" when the splash makes it), prints what each
 * screen shows and saves a PNG of the top menu under target/. Run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ProgramStart {

    @Test
    public void start() throws Exception {
        Screens.prepareDevice();
        Activity screen = Screens.launch(LogoActivity.class);
        show(screen);
        Screens.idle(1000);
        screen = Screens.launch(Screens.nextStarted());
        show(screen);
        AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        if (offer != null && offer.isShowing()) {
            TextView message = offer.findViewById(android.R.id.message);
            System.out.println("[dialog] " + message.getText() + " -> "
                    + offer.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
            offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
        Screens.idle(1000);
        screen = Screens.launch(Screens.nextStarted());
        Screens.idle(2000);
        show(screen);
        System.out.println("saved " + Screens.savePng(screen, "top-menu.png").getAbsolutePath());
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        System.out.print(Screens.describe(screen.getWindow().getDecorView()));
    }
}
