/*
 * Seeds the local database through the event bus with one user and one device-and-bind pair for
 * account 42, then empties the cached user and bind lists. Next it runs CenterHelper.requestAll
 * and checks that the cache is refilled. The account's auid and muid are both 7, the user's uid,
 * so that user is expected as the active one. The assertions follow requestAll directly with no
 * waiting.
 */
package center;

import static org.junit.Assert.assertEquals;

import app.event.EventBus;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.device.db.request.ICAFDBBothSaveRequest;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.center.user.db.request.ICAFDBUserInsertRequest;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.center.user.entity.ICAFUser;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start-up queries MainActivity sends: the stored users and devices come back into the cache. */
@RunWith(RobolectricTestRunner.class)
public class CenterHelperCoreTest {

    @Test
    public void startUpQueriesLoadTheStoredUsersAndDevices() {
        ICAFAccount account = new ICAFAccount();
        account.setAccount_id(42);
        account.setAuid(7);
        account.setMuid(7);
        // The account goes in first, and its id 42 matches the id the user, device and bind carry.
        ICAFCommonlyCenter.getInstance().setAccount(account);
        ICAFUser user = new ICAFUser();
        user.setUid(7);
        // Here the account id is the string "42", while the device and bind take the number.
        user.setAccount_id("42");
        user.setNickname("Ann");
        ICAFDBUserInsertRequest insert = new ICAFDBUserInsertRequest();
        insert.setUsers(Arrays.asList(user));
        ICAFDevice device = new ICAFDevice();
        device.setDevice_id("AA:BB");
        device.setAccount_id(42);
        ICAFBindInfo bind = new ICAFBindInfo();
        bind.setDevice_id("AA:BB");
        bind.setAccount_id(42);
        bind.setUid(7);
        // Both inserts are posted on the database command key, and nothing waits before the cache
        // is cleared and queried.
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), insert);
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), new ICAFDBBothSaveRequest(device, bind));
        // Emptying the cached lists means anything found afterwards was loaded by requestAll, not
        // left over from the inserts.
        ICAFCommonlyCenter.getInstance().setListUser(new ArrayList<>());
        ICAFCommonlyCenter.getInstance().setListBind(new ArrayList<>());

        CenterHelper.getInstance().requestAll();

        // Ann is expected as the active user because the account's auid is 7, her uid.
        assertEquals("Ann", ICAFCommonlyCenter.getInstance().getUserActive().getNickname());
        assertEquals(1, ICAFCommonlyCenter.getInstance().getListUser().size());
        assertEquals("AA:BB", ICAFCommonlyCenter.getInstance().getListBind().get(0).getDevice_id());
    }
}
