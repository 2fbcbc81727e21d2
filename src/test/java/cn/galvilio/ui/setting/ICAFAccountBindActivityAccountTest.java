package cn.galvilio.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.user.entity.ICAFThirdPart;
import cn.galvilio.ui.account.AccountTestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

@RunWith(RobolectricTestRunner.class)
public class ICAFAccountBindActivityAccountTest {

    @Rule
    public final AccountTestSupport support = new AccountTestSupport();

    private Store.Account account;

    @Before
    public void setUp() throws Exception {
        account = support.signIn("quin@example.org", true);
        account.names.put(Store.TYPE_PHONE, "13500000000");
        List<ICAFThirdPart> bound = new ArrayList<>();
        bound.add(new ICAFThirdPart(Store.TYPE_EMAIL, "quin@example.org"));
        bound.add(new ICAFThirdPart(Store.TYPE_PHONE, "13500000000"));
        ICAFCommonlyCenter.getInstance().setListThirdPart(bound);
    }

    @Test
    public void unbindingThePhoneRemovesItOnTheServerAndFromTheList() throws Exception {
        ICAFAccountBindActivity page = AccountTestSupport.open(ICAFAccountBindActivity.class, null);
        page.onUnbindConfirmed(Store.TYPE_PHONE, "13500000000", null);
        AccountTestSupport.settle(() -> ICAFCommonlyCenter.getInstance().getListThirdPart().size() == 1);

        assertFalse(account.names.containsKey(Store.TYPE_PHONE));
        assertEquals(1, ICAFCommonlyCenter.getInstance().getListThirdPart().size());
        assertEquals(Store.TYPE_EMAIL, ICAFCommonlyCenter.getInstance().getListThirdPart().get(0).getType());
    }
}
