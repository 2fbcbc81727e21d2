/*
 * Types a keyword into the all-food search page and checks that the server's matches reach the
 * result list. The test server comes from KitchenTestSupport, which is created in setUp and closed
 * in tearDown so each test gets its own account.
 */
package cn.galvilio.ui.scale_kitchen.library.search;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.scale_kitchen.KitchenTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class ICAFScaleKitchenFoodAllSearchActivityKitchenTest {
    private KitchenTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new KitchenTestSupport("search@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    /** A typed keyword is searched on the server and the matching foods are listed. */
    @Test
    public void aKeywordListsTheMatchingFoods() throws Exception {
        ICAFScaleKitchenFoodAllSearchActivity page = Robolectric.buildActivity(ICAFScaleKitchenFoodAllSearchActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.edit_search)).setText("ban");
        RecyclerView list = page.findViewById(R.id.recycler_result);
        // No submit click is made, so the test polls until the adapter exists and holds at least
        // one row.
        KitchenTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        // Exactly one match is expected, and its name is read from a text view inside the result
        // list.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Banana", ((TextView) list.findViewById(2131298175)).getText().toString());
    }
}
