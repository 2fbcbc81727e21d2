package cn.galvilio.ui.skip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.skip.SkipSettingUtils;

import cn.galvilio.center.user.entity.ICAFVoiceBCSettingParams;
import cn.galvilio.ui.device.measure.ScaleTestSupport;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** S7: voice-type and gap changes are shown as picked, then kept as the account's "VoiceSetting" on leaving. */
@RunWith(RobolectricTestRunner.class)
public class ICAFSkipVoiceSettingActivitySkipTest {
    private ScaleTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScaleTestSupport("voice@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    /** The setting of this name the server keeps for the account, or null. */
    static JSONObject serverSetting(ScaleTestSupport support, String name) {
        return support.account.settings.values().stream().filter(s -> name.equals(s.getString("cls_name"))).findFirst().orElse(null);
    }

    @Test
    public void pickedVoiceIsShownAndSaved() throws Exception {
        ICAFSkipVoiceSettingActivity page = Robolectric.buildActivity(ICAFSkipVoiceSettingActivity.class).setup().get();
        page.swTotal.setChecked(true);
        page.layoutVoiceType.performClick();
        page.voiceTypeDialog.setSelectedIndexes(0);
        page.voiceTypeDialog.rightButton.performClick();
        assertEquals("Male voice", page.tvVoiceType.getText().toString());
        page.layoutVoiceType.performClick();
        page.voiceTypeDialog.setSelectedIndexes(1);
        page.voiceTypeDialog.rightButton.performClick();
        assertEquals("Female voice", page.tvVoiceType.getText().toString());

        page.onBackPressed();
        ScaleTestSupport.waitFor(() -> serverSetting(support, "VoiceSetting") != null);
        JSONObject saved = serverSetting(support, "VoiceSetting");
        assertNotNull(saved);
        ICAFVoiceBCSettingParams params = JSON.parseObject(saved.getString("cls_content"), ICAFVoiceBCSettingParams.class);
        assertEquals(1, params.getVoiceType());
        assertEquals(1, params.getTotalOpen());
        assertEquals(1, SkipSettingUtils.loadVoiceSetting().getVoiceType());
    }
}
