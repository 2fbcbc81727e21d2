/*
 * Grants only the camera permission to the shadow application, then opens the system permission
 * screen and maps each row's id to its checked flag. Five distinct ids must be present. Row 2 must
 * be checked, and rows 1 and 4 unchecked.
 */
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

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ICAFSystemPermissionActivityAccountTest {

    @Rule
    public final AccountTestSupport support = new AccountTestSupport();

    @Test
    public void rowsShowWhichPermissionsTheAppHolds() {
        // The grant is made before the screen is built, because the rows are read right after open
        // without any further refresh.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ICAFSystemPermissionActivity page = AccountTestSupport.open(ICAFSystemPermissionActivity.class, null);

        Map<Integer, Boolean> granted = new HashMap<>();
        // Ids are map keys, so two rows sharing an id would leave fewer than five entries and fail
        // the size check.
        for (Object row : page.permissions) {
            granted.put(((ICAFRvCommonInfo) row).getId(), ((ICAFRvCommonInfo) row).isSBCheck());
        }
        assertEquals(5, granted.size());
        assertTrue(granted.get(2));
        assertFalse(granted.get(1));
        assertFalse(granted.get(4));
    }
}
