/*
 * Opens the connect-help page and checks its list: six rows, a picture row of view type 2 first,
 * then tip rows of view type 0, with the first tip showing the securityTip string.
 */
package cn.galvilio.ui.setting;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.account.AccountTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ICAFConnectHelpActivityAccountTest {

    @Rule
    public final AccountTestSupport support = new AccountTestSupport();

    @Test
    public void showsThePictureThenTheFiveTroubleshootingTips() {
        ICAFConnectHelpActivity page = AccountTestSupport.open(ICAFConnectHelpActivity.class, null);
        assertEquals(6, page.adapter.getItemCount());
        assertEquals(2, page.adapter.getItemViewType(0));
        assertEquals(0, page.adapter.getItemViewType(1));
        // Rows only exist after a layout pass, so the list is measured and laid out into a 1080 by
        // 1920 box before a view holder is looked up.
        page.recyclerView.measure(0, 0);
        page.recyclerView.layout(0, 0, 1080, 1920);
        TextView tip = page.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_content);
        assertEquals(page.getString(R.string.securityTip), tip.getText().toString());
    }
}
