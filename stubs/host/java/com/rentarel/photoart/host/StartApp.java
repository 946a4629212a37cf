/*
 * The README start command: launches Photo Art's launcher activity on the Robolectric phone stand-in
 * with the server stand-in running, lets the app go its own way (Splash -> BlankActivity -> MainActivity
 * through the ads' no-fill callbacks), prints each screen it reaches and saves a PNG of each under
 * target/screens/. Run: mvn -q test -Dtest=StartApp
 */
package com.rentarel.photoart.host;

import com.rentarel.photoart.activities.MainActivity;
import com.rentarel.photoart.activities.Splash;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() {
        Phone phone = new Phone();
        phone.shots = new File(System.getProperty("screens", "target/screens"));
        try {
            phone.launch(Splash.class);
            phone.waitFor(MainActivity.class, 60000);
            phone.waitUntil(() -> false, 1000);
            phone.screenshot(phone.current, "home-menu.png");
            System.out.println("Reached the home menu; the catalog served: " + phone.server.packs);
        } finally {
            phone.close();
        }
    }
}
