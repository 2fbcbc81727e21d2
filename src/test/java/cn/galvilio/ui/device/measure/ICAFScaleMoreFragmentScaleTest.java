/*
 * Walks the scale home to its third page and finds the settings row whose item id is 9902. It
 * flips that row's switch, then checks the setting that reached the server account and the
 * app-wide voice flag. setUp builds a fresh signed-in account through ScaleTestSupport and
 * tearDown closes it, so every run starts from emptied caches. The test idles the looper between
 * steps because building the list and saving the setting both finish later than the calls that
 * start them.
 */
package cn.galvilio.ui.device.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.support.PrefKeys;
import app.support.PrefsCache;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.uikit.scale_item.ICMScaleItemMoreLayout;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The more tab of the scale home lists the scale settings; switching the measuring voice off is stored as the account setting. */
@RunWith(RobolectricTestRunner.class)
public class ICAFScaleMoreFragmentScaleTest {
    /**
     * Made anew for each test and closed after it; its account's settings map is what the
     * assertions read.
     */
    private ScaleTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScaleTestSupport("more@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    @Test
    public void switchesTheMeasuringVoiceOff() throws Exception {
        ICAFBindInfo bind = support.bindScale("C8:00:00:00:5C:04", 2);
        // An empty value marks the bind guide as already seen, as ScaleTestSupport.openHome does,
        // so the home opens on its pages.
        PrefsCache.getInstance().putString(PrefKeys.deviceBindNeedShowGuide, "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICAFScaleHomeActivity.class)
                .putExtra("PAGE_TRANSPORT_ICAF_DEVICE", ScaleTestSupport.deviceOf(bind)).putExtra("PAGE_TRANSPORT_ICAF_BIND", bind);
        ICAFScaleHomeActivity home = Robolectric.buildActivity(ICAFScaleHomeActivity.class, intent).setup().get();
        home.viewPager.setCurrentItem(2);
        ICAFScaleMoreFragment more = (ICAFScaleMoreFragment) home.fragments.get(2);
        // The view holder looked up below only exists once the fragment has built its list and
        // laid out more than one row.
        ScaleTestSupport.waitFor(() -> more.dataLayout != null && more.dataLayout.recyclerView.getChildCount() > 1);

        int voiceRow = -1;
        for (int i = 0; i < more.dataLayout.dataList.size(); i++) {
            // The loop keeps the last match. If no item has this id, voiceRow stays -1, no view
            // holder is found and the test ends with an exception.
            if (((ICAFRvCommonInfo) more.dataLayout.dataList.get(i)).getId() == 9902) {
                voiceRow = i;
            }
        }
        ICMScaleItemMoreLayout row = more.dataLayout.recyclerView.findViewHolderForAdapterPosition(voiceRow).itemView.findViewById(R.id.view_common_more);
        // The switch is expected to start checked, with the measuring voice on, before the click
        // turns it off.
        assertTrue(row.switchButton.isChecked());
        row.switchButton.performClick();
        ScaleTestSupport.waitFor(() -> support.account.settings.size() > 0 && !ICAFCommonlyCenter.getInstance().hasScaleMeasureVoice());

        // The account is new, so its settings map starts empty and the only entry is the one this
        // click stored.
        JSONObject setting = support.account.settings.values().iterator().next();
        assertEquals("DisableScaleMeasureVoice", setting.getString("cls_name"));
        assertEquals("1", setting.getString("cls_content"));
        assertFalse(ICAFCommonlyCenter.getInstance().hasScaleMeasureVoice());
    }
}
