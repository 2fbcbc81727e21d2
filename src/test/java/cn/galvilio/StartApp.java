package cn.galvilio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.device.ApiConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.BackendServer;

/**
 * The start command (not a test of the suite): starts the backend stand-in on a free loopback port,
 * points the app at it, starts the manifest's launcher activity as a device would (Robolectric has
 * already made the manifest's Application), follows the activities it starts, saves a screenshot
 * of the screen reached to target/start/screen.png and prints that screen's activity and texts.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = ServerTestSupport.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("START application: " + app.getClass().getName());
            ApiConfig.getInstance().setServerUrl(server.url());
            System.out.println("START server: " + server.url());

            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
            launch.setClassName(app, launcher.activityInfo.name);
            Activity screen = start(launch);
            // Follow the activities each screen starts, directly or from the application context
            // (the router starts them from there), until none comes within a few seconds.
            for (int hop = 0; hop < 10; hop++) {
                Intent next = null;
                for (int waited = 0; next == null && waited < 50; waited++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(20);
                    next = shadowOf(screen).getNextStartedActivity();
                    if (next == null) {
                        next = shadowOf(app).getNextStartedActivity();
                    }
                }
                if (next == null) {
                    break;
                }
                screen = start(next);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            report(screen);
        } finally {
            ServerTestSupport.stop(server);
        }
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        System.out.println("START activity: " + intent.getComponent().getClassName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void report(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start/screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("SCREEN activity: " + screen.getClass().getName());
        System.out.println("SCREEN screenshot: " + png.getAbsolutePath());
        for (String text : texts) {
            System.out.println("SCREEN text: " + text);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
