package cn.galvilio.fitdayspro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.device.ApiConfig;
import cn.galvilio.ui.home.ICAFHealthFragment;
import cn.galvilio.ui.home.mine.ICAFMineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityShellTest {

    @Test
    public void mainScreenHasTheHealthDeviceAndMineTabs() throws Exception {
        BackendServer server = BackendServer.start(0);
        try {
            ApiConfig.getInstance().setServerUrl(server.url());
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            BottomNavigationView nav = main.findViewById(R.id.bottomNav);
            assertEquals(3, nav.getMenu().size());
            assertEquals("Health", nav.getMenu().getItem(0).getTitle().toString());
            assertEquals("Me", nav.getMenu().getItem(2).getTitle().toString());
            assertTrue(main.fragments.get(0) instanceof ICAFHealthFragment);
            assertTrue(main.fragments.get(2) instanceof ICAFMineFragment);
        } finally {
            server.stop();
        }
    }
}
