/*
 * Offers two language codes through the shared config and taps the second row of the language
 * screen. The chosen code must be written to the cached language preference, and the screen must
 * close.
 */
package cn.galvilio.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.support.PrefKeys;
import app.support.PrefsCache;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.ui.account.AccountTestSupport;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ICAFLanguageActivityAccountTest {

    @Rule
    public final AccountTestSupport support = new AccountTestSupport();

    @Test
    public void choosingALanguageStoresItAndCloses() {
        ICAFCommonlyCenter.getInstance().setLanguageConfigList(Arrays.asList("en", "de"));
        ICAFLanguageActivity page = AccountTestSupport.open(ICAFLanguageActivity.class, null);
        assertEquals(2, page.adapter.getItemCount());
        // The adapter holds one row per offered code, as the count of 2 shows, so position 1 is
        // the second code, "de".
        AccountTestSupport.clickRow(page.recyclerView, 1);

        assertEquals("de", PrefsCache.getInstance().getString(PrefKeys.cacheLanguage));
        assertTrue(page.isFinishing());
    }
}
