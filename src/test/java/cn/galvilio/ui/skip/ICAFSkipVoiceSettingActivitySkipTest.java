/*
 * Exercises the voice setting page against a test account and backend that ScaleTestSupport
 * provides, created anew in setUp and closed in tearDown. One test picks voice types through the
 * dialog, leaves the page, polls until the server holds a VoiceSetting entry, and compares its
 * stored JSON and the local copy with the last pick. The other builds the skip home first, hooks
 * Robolectric's media player shadow to record each player created, opens the music picker, checks
 * both track lists, and taps play on the first row of the second list.
 */
package cn.galvilio.ui.skip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.skip.SkipSettingUtils;

import cn.galvilio.center.user.entity.ICAFVoiceBCSettingParams;
import cn.galvilio.fitdayspro.R;
import cn.galvilio.ui.device.measure.ScaleTestSupport;
import cn.galvilio.ui.utils.skip.sound.MusicInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** S7: voice-type and gap changes are shown as picked, then kept as the account's "VoiceSetting" on leaving; the music picker lists the shipped tracks and plays a tapped one. */
@RunWith(RobolectricTestRunner.class)
public class ICAFSkipVoiceSettingActivitySkipTest {
    /**
     * Holds the account whose stored settings serverSetting searches.
     */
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
        // With several settings of the same cls_name, which one is returned depends on the map's
        // iteration order.
        return support.account.settings.values().stream().filter(s -> name.equals(s.getString("cls_name"))).findFirst().orElse(null);
    }

    @Test
    public void pickedVoiceIsShownAndSaved() throws Exception {
        ICAFSkipVoiceSettingActivity page = Robolectric.buildActivity(ICAFSkipVoiceSettingActivity.class).setup().get();
        // The total switch is set on before the picks, matching the totalOpen value of 1 checked
        // after saving.
        page.swTotal.setChecked(true);
        page.layoutVoiceType.performClick();
        page.voiceTypeDialog.setSelectedIndexes(0);
        page.voiceTypeDialog.rightButton.performClick();
        assertEquals("Male voice", page.tvVoiceType.getText().toString());
        page.layoutVoiceType.performClick();
        // Index 0 shows as Male voice and index 1 as Female voice; the second pick is the one
        // expected on the server, as voice type 1.
        page.voiceTypeDialog.setSelectedIndexes(1);
        page.voiceTypeDialog.rightButton.performClick();
        assertEquals("Female voice", page.tvVoiceType.getText().toString());

        // The setting is only expected on the server after leaving the page, so the test polls
        // with waitFor until the entry appears.
        page.onBackPressed();
        ScaleTestSupport.waitFor(() -> serverSetting(support, "VoiceSetting") != null);
        JSONObject saved = serverSetting(support, "VoiceSetting");
        assertNotNull(saved);
        // cls_content holds the parameters as a JSON string, so it is parsed back into the params
        // type before fields are compared.
        ICAFVoiceBCSettingParams params = JSON.parseObject(saved.getString("cls_content"), ICAFVoiceBCSettingParams.class);
        assertEquals(1, params.getVoiceType());
        assertEquals(1, params.getTotalOpen());
        // The locally kept setting must agree with what the server received.
        assertEquals(1, SkipSettingUtils.loadVoiceSetting().getVoiceType());
    }

    /**
     * Every item is cast to MusicInfo, so any other element type in the list fails with
     * ClassCastException.
     */
    private static List<String> names(List<?> items) {
        return items.stream().map(i -> ((MusicInfo) i).getMusicName()).collect(Collectors.toList());
    }

    @Test
    public void musicPickerListsTheShippedTracksAndATappedOnePlays() throws Exception {
        // The skip home plays what the picker asks for.
        ActivityController<ICAFSkipHomeActivity> home = Robolectric.buildActivity(ICAFSkipHomeActivity.class).setup();
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Records the shadow of every MediaPlayer created from here on, so the test can count
        // players and read their state after the tap.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Gives every data source a 1000 ms duration and a 0 ms preparation delay so a player can
        // reach STARTED under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ICAFSkipVoiceSettingActivity page = Robolectric.buildActivity(ICAFSkipVoiceSettingActivity.class).setup().get();
        page.swTotal.setChecked(true);
        page.layoutMusic.performClick();

        assertEquals("Music", page.tvMusicType.getText().toString());
        assertEquals("125 BPM Dynamic music", page.tvMusicFileName.getText().toString());
        assertEquals(Collections.singletonList("125 BPM Dynamic music.mp3"), names(page.musicDialog.firstItems));
        assertTrue(((MusicInfo) page.musicDialog.firstItems.get(0)).isSelected());
        assertEquals(Collections.singletonList("120 BPM Metronome.mp3"), names(page.musicDialog.secondItems));

        RecyclerView list = page.musicDialog.secondList;
        // A RecyclerView creates no child views until it is measured and laid out; 1080 wide
        // exactly and at most 1000 high lets its first row exist, so getChildAt(0) is not null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.getChildAt(0).findViewById(R.id.musicPlayLayout).performClick();
        // Runs the queued work so the play request reaches a player before the players are
        // counted.
        ShadowLooper.idleMainLooper();

        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        page.musicDialog.dismiss();
        // The home was built before the page and kept alive through the playback check, so it is
        // taken through pause, stop and destroy at the end.
        home.pause().stop().destroy();
    }
}
