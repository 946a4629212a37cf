/*
 * The README start command: launches Photo Art's launcher activity on the Robolectric phone stand-in
 * with the server stand-in running, lets the app go its own way (Splash -> BlankActivity -> MainActivity
 * through the ads' no-fill callbacks), prints each screen it reaches and saves a PNG of each under
 * target/screens/. Run: mvn -q test -Dtest=StartApp
 */
package com.rentarel.photoart.host;

import com.rentarel.photoart.activities.MainActivity;
import com.rentarel.photoart.activities.Splash;
import com.rentarel.photoart.adapter.DatabaseAdapter;
import com.rentarel.photoart.bean.ShimmerBean;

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
            DatabaseAdapter db = new DatabaseAdapter(phone.current);
            phone.waitUntil(() -> db.getAllTypographyData("PhotoArt").size() > 0, 10000);
            phone.screenshot(phone.current, "home-menu.png");
            for (String category : ContentServer.CATEGORIES) {
                StringBuilder packs = new StringBuilder();
                for (ShimmerBean bean : db.getAllTypographyData(category)) {
                    packs.append(' ').append(bean.getDirName());
                }
                System.out.println("Stored " + category + ":" + packs);
            }
            System.out.println("Stored sticker categories: " + db.getAllStrickers().size() + ", letter categories: " + db.getAllAbcStrickers().size());
        } finally {
            phone.close();
        }
    }
}
