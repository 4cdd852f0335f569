// The app's start here: Robolectric is the app's host. Starts the stand-in backend, points the JVM's
// proxy at it, launches the launcher activity through the manifest's Application, lets the app run,
// then prints the screen's visible texts and writes a PNG of it (target/app-screen.png).
//   mvn -B test -Dtest=AppHost [-Dlogin=10001] [-DrunMs=4000]
package standin;

import com.google.gson.JsonObject;
import com.talrelin.platform.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {

    @Test
    public void run() throws Exception {
        try (StandIn backend = StandIn.start()) {
            AppDriver app = new AppDriver();
            String login = System.getProperty("login");
            if (login != null) {
                JsonObject user = backend.store.user(Integer.parseInt(login));
                app.saveLogin(user.get("userid").getAsInt(), user.get("password").getAsString());
            }
            app.launch();
            app.run(Long.getLong("runMs", 3000L));
            System.out.println("SCREEN: " + app.current().getClass().getName());
            for (String text : app.texts()) {
                System.out.println("TEXT: " + text);
            }
            File png = app.screenshot(new File("target/app-screen.png"));
            System.out.println("PNG: " + png.getAbsolutePath());
            app.finishAll();
        }
    }
}
