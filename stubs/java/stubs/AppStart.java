// The app's start in its host here, Robolectric, as a device would start it (the README's start command
// runs it; it is no test): serves the data folder given as -Ddata (stubs/data by default) from the
// ApiServer, points the app at it, launches the manifest's launcher, waits for the splash to open the
// list, prints the names the list shows and saves a screenshot of each screen under target/.
package stubs;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pellenex.gujaratifreerecipevideos.R;
import com.pellenex.gujaratifreerecipevideos.utilmclubdata.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer(new File(System.getProperty("data", "stubs/data")));
        Constant.SERVER_URL = server.url();
        Context context = RuntimeEnvironment.getApplication();
        Activity splash = launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        screenshot(splash, "splash");
        Intent next;
        while ((next = shadowOf(splash).getNextStartedActivity()) == null) {
            idle();
        }
        Activity list = launch(next);
        ListView listView = list.findViewById(R.id.listview);
        for (int waited = 0; listView.getAdapter() == null && waited < 500; waited++) {
            idle();
        }
        ListAdapter names = listView.getAdapter();
        for (int i = 0; names != null && i < names.getCount(); i++) {
            System.out.println(names.getItem(i));
        }
        screenshot(list, "list");
        server.stop();
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(getMainLooper()).idle();
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/start-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start-" + name + ".png");
    }
}
