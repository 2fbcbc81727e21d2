/*
 * Opens the customer service screen through the app router and checks what it shows. A signed-in
 * account first opens a bare host activity. The route path is then navigated, and the intent the
 * router starts must name ICAFCustomerServiceActivity. That same intent builds the page, whose
 * list must hold two rows. Tapping the first row must start the feedback product screen.
 */
package cn.galvilio.ui.setting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import cn.galvilio.base.config.ICAFRouter;
import cn.galvilio.ui.account.AccountTestSupport;
import cn.galvilio.ui.feedback.ICAFFeedbackProductActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ICAFCustomerServiceActivityAccountTest {

    @Rule
    public final AccountTestSupport support = new AccountTestSupport();

    @Test
    public void itsRouteOpensTwoRowsAndTheHelpRowOpensTheFeedback() throws Exception {
        support.signIn("cat@example.org", true);
        // A plain activity is opened first so nextStarted has an activity to read the router's
        // started intent from; it must exist before navigateTo is called.
        Activity host = AccountTestSupport.open(Activity.class, null);
        ICAFRouter.getInstance().navigateTo("/ic_common/page/customer_service");
        Intent intent = AccountTestSupport.nextStarted(host);
        assertEquals(ICAFCustomerServiceActivity.class.getName(), intent.getComponent().getClassName());
        // The page is built from the routed intent itself, so whatever the router put into it
        // reaches the activity.
        ICAFCustomerServiceActivity page = AccountTestSupport.open(ICAFCustomerServiceActivity.class, intent);
        assertEquals(2, page.adapter.getItemCount());

        AccountTestSupport.clickRow(page.recyclerView, 0);
        assertEquals(ICAFFeedbackProductActivity.class.getName(),
                AccountTestSupport.nextStarted(page).getComponent().getClassName());
    }
}
