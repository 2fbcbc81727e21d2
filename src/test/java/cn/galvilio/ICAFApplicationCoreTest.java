/*
 * Checks that the application's start-up under Robolectric ran to the end. The app instance must
 * be the Robolectric application, the database base path must be set, and chosen centers must be
 * registered on the event bus. listens reads the bus's listener map directly, keyed either by a
 * request class name or by that name with EventBus.PREFIX.
 */
package cn.galvilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.dalvavex.ICAFDBCenter;
import app.db.DbManager;
import app.event.EventBus;
import app.support.FileUtils;

import chart.ChartManager;

import cn.galvilio.center.autosign.request.ICAFDBAutoSignedQueryRequest;
import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.height_standard.request.ICAFHeightStandardInitRequest;

import java.io.File;
import java.util.List;

import notify.NotifyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ICAFApplicationCoreTest {

    /**
     * Gives false when nothing is registered for the key, so a missing registration fails the
     * assertion instead of throwing.
     */
    private static boolean listens(String key, Object center) {
        List listeners = (List) EventBus.getInstance().listeners.get(key);
        return listeners != null && listeners.contains(center);
    }

    @Test
    public void onCreateRunsToTheEndAndEveryCenterListens() {
        assertSame(RuntimeEnvironment.getApplication(), ICAFApplication.getInstance());
        // The expected path is the files directory followed by "db" and a separator.
        assertEquals(FileUtils.getFilesDirPath() + "db" + File.separator, DbManager.getInstance().getBasePath());
        assertTrue(listens(ICAFDBCommandRequest.class.getName(), ICAFDBCenter.getInstance()));
        assertTrue(listens(EventBus.PREFIX + ICAFDBAutoSignedQueryRequest.class.getName(), NotifyManager.getInstance()));
        // The last center initManagers registers.
        assertTrue(listens(EventBus.PREFIX + ICAFHeightStandardInitRequest.class.getName(), ChartManager.getInstance()));
    }
}
