package cn.galvilio.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.ui.account.AccountTestSupport;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ICAFSystemPermissionActivityAccountTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AccountTestSupport.close(server);
    }

    @Test
    public void rowsShowWhichPermissionsTheAppHolds() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ICAFSystemPermissionActivity page = AccountTestSupport.open(ICAFSystemPermissionActivity.class, null);

        Map<Integer, Boolean> granted = new HashMap<>();
        for (Object row : page.permissions) {
            granted.put(((ICAFRvCommonInfo) row).getId(), ((ICAFRvCommonInfo) row).isSBCheck());
        }
        assertEquals(5, granted.size());
        assertTrue(granted.get(2));
        assertFalse(granted.get(1));
        assertFalse(granted.get(4));
    }
}
