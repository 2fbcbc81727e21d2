package cn.galvilio.ui.account;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.dao.DBManager;
import app.device.ApiConfig;
import app.event.EventBus;
import app.support.FileUtils;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.center.user.request.ICAFNetworkLoginRequest;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.account.login.ICAFLoginActivity;
import cn.galvilio.ui.utils.ToastUtils;
import cn.galvilio.uikit.ICMEditTextInputLayout;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.galvilio.ServerTestSupport;
import server.BackendServer;
import server.Store;

/**
 * What the account tests share: the server stand-in, a stored account, the screens' next start.
 * As a rule ({@code @Rule public final AccountTestSupport support = new AccountTestSupport();}) it starts
 * the server before each test and closes the screens and the server after it.
 */
public final class AccountTestSupport extends ExternalResource {

    /** The server stand-in of the running test. */
    public BackendServer server;

    @Override
    protected void before() throws IOException {
        server = startServer();
    }

    @Override
    protected void after() {
        close(server);
    }

    /** An e-mail account with the password "Secret123" (and, if asked, one user), signed in in the app. */
    public Store.Account signIn(String email, boolean withUser) {
        return signIn(account(server, email, "Secret123", withUser));
    }

    /** Signs this stored account in on the server and in the app, as a login leaves it. */
    public Store.Account signIn(Store.Account account) {
        String token = server.store.signIn(account);
        ICAFAccount signedIn = new ICAFAccount();
        signedIn.setAccount_id(account.id);
        signedIn.setToken(token);
        ICAFCommonlyCenter.getInstance().setAccount(signedIn);
        ICAFCommonlyCenter.getInstance().setToken(token);
        return account;
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Signs the app out, starts the server stand-in on a free loopback port and points the app at it. */
    public static BackendServer startServer() throws IOException {
        ICAFCommonlyCenter.getInstance().clearAccount();
        ICAFCommonlyCenter.getInstance().setListThirdPart(new ArrayList<>());
        ICAFCommonlyCenter.getInstance().setListUser(new ArrayList<>());
        BackendServer server = ServerTestSupport.start();
        ApiConfig.getInstance().setServerUrl(server.url());
        return server;
    }

    /**
     * An e-mail account with the password "Secret123", its main user 7 and a member 8, logged in through
     * the hub as the login screen does it, so that the app holds both users.
     */
    public Store.Account logInWithMember(String email) throws InterruptedException {
        Store.Account account = account(server, email, "Secret123", true);
        account.users.put(8L, user(account, 8, "Bo"));
        // the app's database outlives a test in this JVM, and the next server gives out the same account ids
        DBManager.getInstance().userDao.delete(Collections.singletonMap("account_id", String.valueOf(account.id)));
        ICAFNetworkLoginRequest login = new ICAFNetworkLoginRequest().setType(1).setAccount(email)
                .setVcode("").setAccess_code(hash("Secret123"));
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkLoginRequest.class.getName(), login);
        settle(() -> ICAFCommonlyCenter.getInstance().getListUser().size() == 2);
        return account;
    }

    /** Opens the login screen and logs in there by password, as a user does. */
    public static ICAFLoginActivity passwordLogin(String email, String password) {
        ICAFLoginActivity login = open(ICAFLoginActivity.class, null);
        login.findViewById(R.id.passwordModeText).performClick();
        ((ICMEditTextInputLayout) login.findViewById(R.id.accountInput)).setText(email);
        ((ICMEditTextInputLayout) login.findViewById(R.id.passwordInput)).setText(password);
        login.findViewById(R.id.agreementCheckBox).performClick();
        login.findViewById(R.id.loginButton).performClick();
        return login;
    }

    /** Lays the list out and taps its row at this position. */
    public static void clickRow(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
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
        ServerTestSupport.stop(server);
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
            account.users.put(7L, user(account, 7, "Ann"));
            account.muid = account.auid = 7;
        }
        return account;
    }

    /** A user as the server stores it. */
    private static JSONObject user(Store.Account account, long uid, String nickname) {
        return new JSONObject().fluentPut("uid", uid).fluentPut("nickname", nickname).fluentPut("account_id", String.valueOf(account.id))
                .fluentPut("created_at", "2024-01-0" + (uid - 6) + " 08:00:00");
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
