/*
 * Signs a new account into a local backend and writes a device record with serial SN0001 straight
 * into the server store. It then types that serial, with spaces around it, into the serial-number
 * page and clicks next. The page's started activities are polled for up to 10 seconds, and the
 * test expects the bind confirmation page with the device extra whose id is d-sn. The server is
 * stopped in finally.
 */
package cn.galvilio.ui.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.device.ApiConfig;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.user.entity.ICAFAccount;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.galvilio.ServerTestSupport;
import server.BackendServer;
import server.Store;

/** A serial number the server knows leads to the bind confirmation of that device. */
@RunWith(RobolectricTestRunner.class)
public class ICAFDeviceSnAddActivityDeviceTest {

    @Test
    public void knownSerialNumberOpensTheBindConfirmation() throws Exception {
        BackendServer server = ServerTestSupport.start();
        try {
            ApiConfig.getInstance().setServerUrl(server.url());
            Store.Account account = server.store.create(Store.TYPE_EMAIL, "sn@example.org");
            String token = server.store.signIn(account);
            ICAFAccount appAccount = new ICAFAccount();
            appAccount.setAccount_id(account.id);
            appAccount.setToken(token);
            ICAFCommonlyCenter.getInstance().setAccount(appAccount);
            ICAFCommonlyCenter.getInstance().setToken(token);
            // The record is keyed by its device id and holds the fields the server can answer a
            // serial lookup with.
            server.store.devices.put("d-sn", new JSONObject().fluentPut("device_id", "d-sn").fluentPut("sn", "SN0001")
                    .fluentPut("mac", "C8:00:00:00:10:01").fluentPut("device_type", 1).fluentPut("device_sub_type", 4)
                    .fluentPut("communication", 3));

            ICAFDeviceSnAddActivity page = Robolectric.buildActivity(ICAFDeviceSnAddActivity.class).setup().get();
            // The spaces around the serial still have to lead to the d-sn record.
            page.snEditText.setText(" SN0001 ");
            page.nextButton.performClick();
            Intent next = null;
            long end = System.currentTimeMillis() + 10000;
            // getNextStartedActivity removes what it returns, so the loop stops at the first
            // launch. On timeout next stays null and the assertion below throws a
            // NullPointerException.
            while (next == null && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
                next = shadowOf(page).getNextStartedActivity();
            }

            assertEquals(ICAFDeviceBindConfirmActivity.class.getName(), next.getComponent().getClassName());
            // The device arrives as a Serializable extra; its id shows that the lookup resolved
            // the serial SN0001.
            assertEquals("d-sn", ((ICAFDevice) next.getSerializableExtra("PAGE_TRANSPORT_ICAF_DEVICE")).getDevice_id());
        } finally {
            ServerTestSupport.stop(server);
        }
    }
}
