/*
 * The start: launches ContainerMain, the launcher activity, under Robolectric (the phone here) against the store
 * stand-in, lets the first load finish, prints the texts on the screen and writes target/screen.png.
 * Run: mvn test -Dtest=StartApp
 */
package storestub;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.elvelor.com.R;
import app.elvelor.com.activity.ContainerMain;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        StoreServer.start();
        ContainerMain activity = Robolectric.buildActivity(ContainerMain.class).setup().get();
        Screen.waitFor(() -> activity.findViewById(R.id.shimmerLoad).getVisibility() == View.GONE);
        // Lets the icons arrive.
        long settle = System.currentTimeMillis() + 1500;
        Screen.waitFor(() -> System.currentTimeMillis() > settle);

        View root = activity.getWindow().getDecorView();
        System.out.println("Screen texts: " + Screen.texts(root));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }
}
