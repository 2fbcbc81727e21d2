/*
 * Keeps one WebSocket connection in the background and rebroadcasts each text message it receives
 * as an Intent limited to this app. Each start command closes any old client, builds a new one
 * from the stored token and account ID, connects it on a worker thread and schedules a heartbeat
 * on the service's Handler. The heartbeat fires ten seconds later and then schedules itself again,
 * so it keeps running until closeConnect2 removes it. On each tick it reconnects a closed client
 * or rebuilds a missing one. webSocketClient is the shared state: initSocketClient2 sets it,
 * closeConnect2 clears it, and the heartbeat and worker threads read it.
 */
package cn.galvilio.component.socket;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import app.device.ApiConfig;
import app.logging.LogHelper;
import app.socket.LoggingWebSocketClient;
import cn.galvilio.base.common.ICAFCommonlyCenter;

import java.net.URI;

import org.java_websocket.handshake.ServerHandshake;

public class JWebSocketClientBGService extends Service {
    public final String logModule = "SOCKET";
    public LoggingWebSocketClient webSocketClient;
    public final LocalBinder binder = new LocalBinder();
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * the service, and the heartbeat runs on that thread.
     */
    public final Handler heartBeatHandler = new Handler();
    public final Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            LogHelper.logVerbose(logModule, "JWebSocketClientBGService", "heartBeatRunnable");

            // Removing every pending copy first leaves exactly one tick queued once startHeartBeat
            // posts again at the end, even if two had been scheduled.
            stopHeartBeat();

            // A client that exists but is closed is reconnected in place. A null client is
            // rebuilt, and the rebuild again returns early while the token or account ID is empty,
            // so the next tick tries again.
            if (null != webSocketClient) {
                if (webSocketClient.isClosed()) {
                    reconnectWs();
                }
            } else {
                webSocketClient = null;
                initSocketClient2(); //socket为空，重新初始化连接
            }

            startHeartBeat();
        }
    };

    public class LocalBinder extends Binder { }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {

        // closeConnect2 stops the heartbeat before closing, so no later tick can build a new
        // client after the service is gone.
        closeConnect2();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogHelper.logVerbose(logModule, "JWebSocketClientBGService", "onStartCommand flags:" + flags);
        // Closing first makes a repeated start replace the client instead of opening a second
        // connection. START_STICKY asks the system to recreate the service if it is killed, and
        // the method never reads the intent it is given.
        closeConnect2();
        initSocketClient2();
        startHeartBeat();
        return START_STICKY;
    }

    /**
     * Captures the current client before starting the thread, so the reconnect targets that
     * instance even if webSocketClient is replaced meanwhile. reconnectBlocking waits for the
     * handshake, which is why it runs off the Handler's thread.
     */
    public final void reconnectWs() {
        final LoggingWebSocketClient client = webSocketClient;
        new Thread() {
            @Override
            public void run() {
                try {
                    LogHelper.logVerbose(logModule, "JWebSocketClientBGService", "reconnectWs()" );
                    client.reconnectBlocking();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Queues one heartbeat tick 10000 ms later. Extra calls queue extra ticks, but the first tick
     * to run removes the others through stopHeartBeat.
     */
    public final void startHeartBeat() {
        if (heartBeatHandler != null && heartBeatRunnable != null) {
            heartBeatHandler.postDelayed(heartBeatRunnable, 10000);
        }
    }

    /**
     * Stops the heartbeat.
     */
    public final void stopHeartBeat() {
        if (heartBeatHandler != null && heartBeatRunnable != null) {
            heartBeatHandler.removeCallbacks(heartBeatRunnable);
        }
    }


    /**
     * The finally block leaves webSocketClient null even when close throws, so the next
     * initSocketClient2 or heartbeat tick starts from a new client.
     */
    public void closeConnect2() {
        stopHeartBeat();
        try {
            if (null != webSocketClient) {
                LogHelper.logVerbose(logModule, "JWebSocketClientBGService", "closeConnect()" );
                webSocketClient.close();
            }
        } catch (Exception e) {
            LogHelper.logVerbose(logModule, "JWebSocketClientBGService", "closeConnect() Exception:" + e.getMessage() );
            e.printStackTrace();
        } finally {
            webSocketClient = null;
        }
    }

    /**
     * webSocketClient is read on the worker thread when it runs, so if closeConnect2 has cleared
     * it by then, nothing connects.
     */
    public final void connectAsync() {
        new Thread() {
            @Override
            public void run() {
                try {
                    if (webSocketClient != null) {
                        webSocketClient.connectBlocking();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public void initSocketClient2() {
        LogHelper.logVerbose(logModule, "JWebSocketClientBGService", "initSocketClient()" );
        String token = ICAFCommonlyCenter.getInstance().getToken();
        String accountID =  ICAFCommonlyCenter.getInstance().getAccountID();
        // Both credentials must be non-empty. Otherwise the method returns without building a
        // client and leaves webSocketClient unchanged, which is null after closeConnect2.
        if (TextUtils.isEmpty(token)){
            LogHelper.logVerbose(logModule, "JWebSocketClientBGService", "initSocketClient() Server Token is NULL" );
            return;
        }
        if (TextUtils.isEmpty(accountID)){
            LogHelper.logVerbose(logModule, "JWebSocketClientBGService", "initSocketClient() Server AccountID is NULL" );
            return;
        }
        // The configured socket URL, or the built-in default passed in, gets the token and account
        // ID appended as query parameters, for example base + "/?token=T&account_id=A".
        String webSocketServer = ApiConfig.getInstance().getSocketUrl("ws://192.168.199.132:12352") + "/?token=" + token + "&account_id=" + accountID;
        // URI.create throws IllegalArgumentException if the assembled string is not a valid URI.
        URI uri = URI.create(webSocketServer);
        // the query carries the token, so only scheme and authority are logged
        LogHelper.logVerbose(logModule, "JWebSocketClientBGService", "initSocketClient() Server url:" + uri.getScheme() + "://" + uri.getAuthority() );
        webSocketClient = new LoggingWebSocketClient(uri) {

            @Override
            public void onMessage(String message) {
                LogHelper.logVerbose(logModule, "JWebSocketClientBGService", "JWebSocketClient() onMessage() Message:" + message );
                Intent intent = new Intent();
                intent.setAction("cn.galvilio.fitdayspro.content");
                // setPackage limits delivery to receivers in this app. The message text travels
                // under PAGE_TRANSPORT_MESSAGE, the extra that ICAFSocketMessageReceiver reads.
                intent.setPackage(getPackageName());
                intent.putExtra("PAGE_TRANSPORT_MESSAGE", message);
                sendBroadcast(intent);
            }

            @Override
            public void onOpen(ServerHandshake handshakedata) {
                super.onOpen(handshakedata);
                LogHelper.logVerbose(logModule, "JWebSocketClientBGService", "JWebSocketClient() onOpen()" );
            }
        };

        // The connection starts on another thread, so webSocketClient exists but may not be open
        // yet when this method returns.
        connectAsync();
    }

}
