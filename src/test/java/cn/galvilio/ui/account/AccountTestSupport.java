package cn.galvilio.ui.account;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.device.ApiConfig;
import app.support.FileUtils;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.ui.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.BackendServer;
import server.Store;

/** What the account tests share: the server stand-in, a stored account, the screens' next start. */
public final class AccountTestSupport {

    private AccountTestSupport() {
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Signs the app out, starts the server stand-in on a free loopback port and points the app at it. */
    public static BackendServer startServer() throws IOException {
        ICAFCommonlyCenter.getInstance().clearAccount();
        ICAFCommonlyCenter.getInstance().setListThirdPart(new ArrayList<>());
        BackendServer server = BackendServer.start(0);
        ApiConfig.getInstance().setServerUrl(server.url());
        return server;
    }

    /** Creates, starts and resumes the screen (with the intent, if given). */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    /** Destroys the screens opened here, so that they stop listening on the hub, and stops the server. */
    public static void close(BackendServer server) {
        ToastUtils.dismissLoading();
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the screen itself
            }
        }
        opened.clear();
        server.stop();
    }

    /** The password as the app's screens send it. */
    public static String hash(String password) {
        return FileUtils.md5(FileUtils.md5(password + "fitdayspro"));
    }

    /** An e-mail account on the server with this password and, if asked, one user. */
    public static Store.Account account(BackendServer server, String email, String password, boolean withUser) {
        Store.Account account = server.store.create(Store.TYPE_EMAIL, email);
        account.password = hash(password);
        if (withUser) {
            account.users.put(7L, new JSONObject().fluentPut("uid", 7).fluentPut("nickname", "Ann"));
            account.muid = account.auid = 7;
        }
        return account;
    }

    /** Runs the main looper until the screen, or the router from the application, starts an activity. */
    public static Intent nextStarted(Activity screen) throws InterruptedException {
        for (int waited = 0; waited < 500; waited++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        assertNotNull("no activity started from " + screen.getClass().getSimpleName(), null);
        return null;
    }

    /** Runs the main looper until the server's answer has been handled, or 10 s. */
    public static void settle(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int waited = 0; waited < 500 && !done.getAsBoolean(); waited++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(20);
        }
    }
}
