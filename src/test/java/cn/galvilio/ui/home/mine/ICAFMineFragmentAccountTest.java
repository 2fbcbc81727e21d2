/*
 * Adds the mine fragment to a bare host activity for a signed-in account and drives it directly.
 * Logging out must open the entrance page flagged as a logout from main, clear the token and make
 * the fake server forget that token. Clicking each mapped settings row by position must start its
 * page. The about page, opened from the id 8 row's intent, must show that row's name as its title,
 * along with the version.
 */
package cn.galvilio.ui.home.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.ui.account.AccountTestSupport;
import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.ui.account.login.ICAFRegisterLoginEntranceActivity;
import cn.galvilio.ui.setting.ICAFAboutUsActivity;
import cn.galvilio.ui.setting.ICAFAccountSettingActivity;
import cn.galvilio.ui.setting.ICAFLanguageActivity;
import cn.galvilio.ui.setting.ICAFPrivacyAuthorityManagementActivity;
import cn.galvilio.ui.setting.ICAFSystemPermissionActivity;
import cn.galvilio.ui.setting.threepart.ICAFSyncThreePartActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ICAFMineFragmentAccountTest {

    /**
     * The rule supplies the fake server and the sign-in used by both cases.
     */
    @Rule
    public final AccountTestSupport support = new AccountTestSupport();

    @Test
    public void logoutSignsOutOnTheServerAndOpensTheEntrance() throws Exception {
        support.signIn("hal@example.org", true);
        // The token is kept so the server's store can be checked for it after logout.
        String token = ICAFCommonlyCenter.getInstance().getToken();

        FragmentActivity host = AccountTestSupport.open(FragmentActivity.class, null);
        ICAFMineFragment mine = new ICAFMineFragment();
        // commitNow attaches the fragment at once, so its views and items exist before it is
        // driven.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine, "mine").commitNow();
        mine.logout(null);

        Intent next = AccountTestSupport.nextStarted(host);
        assertEquals(ICAFRegisterLoginEntranceActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isLogoutFromMain", false));
        // A null or an empty token both count as cleared.
        assertTrue(ICAFCommonlyCenter.getInstance().getToken() == null || ICAFCommonlyCenter.getInstance().getToken().isEmpty());
        assertNull(support.server.store.byToken(token));
    }

    @Test
    public void settingRowsOpenTheirPagesByRouteAndAboutShowsTheVersion() throws Exception {
        support.signIn("ivy@example.org", true);
        FragmentActivity host = AccountTestSupport.open(FragmentActivity.class, null);
        ICAFMineFragment mine = new ICAFMineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine, "mine").commitNow();
        // Maps row ids to the page each must open; rows with other ids are not clicked.
        Map<Integer, Class<?>> pages = new HashMap<>();
        pages.put(1, ICAFAccountSettingActivity.class);
        pages.put(2, ICAFPrivacyAuthorityManagementActivity.class);
        pages.put(4, ICAFSyncThreePartActivity.class);
        pages.put(5, ICAFLanguageActivity.class);
        pages.put(8, ICAFAboutUsActivity.class);
        pages.put(9, ICAFSystemPermissionActivity.class);
        Map<Integer, Intent> opened = new HashMap<>();
        for (int position = 0; position < mine.items.size(); position++) {
            int id = mine.items.get(position).getId();
            if (pages.containsKey(id)) {
                mine.onItemClick(null, position);
                // nextStarted returns the intent the click started, which is checked against the
                // mapped page.
                opened.put(id, AccountTestSupport.nextStarted(host));
                assertEquals(pages.get(id).getName(), opened.get(id).getComponent().getClassName());
            }
        }
        // Equal sizes mean every mapped id was found among the rows.
        assertEquals(pages.size(), opened.size());

        ICAFAboutUsActivity about = AccountTestSupport.open(ICAFAboutUsActivity.class, opened.get(8));
        // The about page's title comes from the setting row carried in the intent.
        assertEquals(((ICAFRvCommonInfo) opened.get(8).getSerializableExtra("setting")).getName(), about.titleBar.getLeftTextView().getText().toString());
        assertEquals("V1.13.1", about.versionView.getText().toString());
    }
}
