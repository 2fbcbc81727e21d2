/*
 * Logs the text carried in the PAGE_TRANSPORT_MESSAGE extra of each broadcast it receives. The
 * socket service in this package fills that same extra with every incoming WebSocket message.
 */
package cn.galvilio.component.socket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.logging.LogHelper;

public class ICAFSocketMessageReceiver extends BroadcastReceiver {
    public final String className = "ICAFSocketMessageReceiver";
    public final String logModule = "SOCKET";
    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("PAGE_TRANSPORT_MESSAGE");
        LogHelper.logVerbose(logModule, className, "onReceive message:" + message);
    }
}
