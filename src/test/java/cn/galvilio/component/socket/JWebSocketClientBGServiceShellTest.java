/*
 * Checks that the background socket service, pointed at the local server's socket URL, connects
 * for the signed-in account and rebroadcasts a pushed message. The test polls until the server
 * reports the connection, pushes one JSON message, then scans the application's sent broadcasts
 * for the content action. The finally block destroys the service and clears the socket URL so
 * later tests do not inherit either.
 */
package cn.galvilio.component.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.device.ApiConfig;

import cn.galvilio.ui.account.AccountTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class JWebSocketClientBGServiceShellTest {

    @Rule
    public final AccountTestSupport support = new AccountTestSupport();

    /** The service, pointed at the stand-in's socket, connects for the signed-in account and broadcasts what the server pushes. */
    @Test
    public void broadcastsThePushedMessage() throws Exception {
        Store.Account account = support.signIn("socket@example.com", true);
        ApiConfig.getInstance().setSocketUrl(support.server.socketUrl());
        ServiceController<JWebSocketClientBGService> service =
                Robolectric.buildService(JWebSocketClientBGService.class).create().startCommand(0, 1);
        try {
            AccountTestSupport.settle(() -> support.server.socketConnected(account.id));
            // The push is expected to return 1 while this account has one connected socket.
            assertEquals(1, support.server.push(account.id, "{\"msg\":\"new weighing\"}"));
            Application app = RuntimeEnvironment.getApplication();
            AccountTestSupport.settle(() -> pushed(app) != null);
            Intent sent = pushed(app);
            assertNotNull("nothing broadcast", sent);
            assertEquals("{\"msg\":\"new weighing\"}", sent.getStringExtra("PAGE_TRANSPORT_MESSAGE"));
            // At least one receiver must be declared for this action, so the broadcast has
            // somewhere to go.
            assertFalse("no receiver declared", shadowOf(app).getReceiversForIntent(sent).isEmpty());
        } finally {
            service.destroy();
            ApiConfig.getInstance().setSocketUrl(null);
        }
    }

    private static Intent pushed(Application app) {
        // Returns the first broadcast with the content action, or null when none has been sent
        // yet, which keeps the settle condition polling.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("cn.galvilio.fitdayspro.content".equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }
}
