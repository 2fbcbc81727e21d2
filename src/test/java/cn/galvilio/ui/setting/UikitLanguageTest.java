/*
 * Checks the language screen built directly by Robolectric. Its title bar must show the language
 * title, and its back icon must close the page. Choosing a language must apply that locale to the
 * application and close the page. The second test saves the default locale, the cached language
 * and the offered list first, and restores all three in finally so later tests start unchanged.
 */
package cn.galvilio.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.support.PrefKeys;
import app.support.PrefsCache;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.utils.LocaleUtils;

/** The language screen: its title bar and the locale it applies. */
@RunWith(RobolectricTestRunner.class)
public class UikitLanguageTest {
    @Test
    public void titleBarShowsTheTitleAndItsBackIconClosesThePage() {
        ICAFLanguageActivity page = Robolectric.buildActivity(ICAFLanguageActivity.class).setup().get();
        assertEquals(page.getString(R.string.mine_item_language), page.titleBar.getLeftTextView().getText().toString());
        page.titleBar.getLeftIcon().performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void choosingALanguageAppliesItsLocale() {
        Locale locale = Locale.getDefault();
        String language = PrefsCache.getInstance().getString(PrefKeys.cacheLanguage);
        List<String> offered = ICAFCommonlyCenter.getInstance().getLanguageConfigList();
        try {
            // the languages the server's config offers
            ICAFCommonlyCenter.getInstance().setLanguageConfigList(Arrays.asList("en", "de"));
            ICAFLanguageActivity page = Robolectric.buildActivity(ICAFLanguageActivity.class).setup().get();
            int de = -1;
            // Looks for the option whose title is "de"; de stays -1 if no option has that title.
            for (int i = 0; i < page.options.size(); i++) {
                if ("de".equals(((SettingOption) page.options.get(i)).getTitle())) de = i;
            }
            // the row's tap
            page.bind(null, de);
            // The application's first configured locale must now have the language "de".
            assertEquals("de", RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0).getLanguage());
            assertTrue(page.isFinishing());
        } finally {
            ICAFCommonlyCenter.getInstance().setLanguageConfigList(offered);
            PrefsCache.getInstance().putString(PrefKeys.cacheLanguage, language);
            LocaleUtils.applyLocale(RuntimeEnvironment.getApplication(), locale);
        }
    }
}
