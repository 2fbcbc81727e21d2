/*
 * The first test offers a voice pack one version above the installed one and triggers a config
 * request. It then waits for the unzip response on the event bus. It expects code 0, the new
 * version recorded, the regular file and the start prompt unpacked, and the start prompt played
 * first. The second test checks the file MD5 of a one-byte file against a fixed hex digest that
 * begins with 0.
 */
package sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.event.EventBus;

import cn.galvilio.center.common.request.ICAFNetworkGetConfigRequest;
import cn.galvilio.center.sound.response.ICAFSoundUnzipResponse;
import cn.galvilio.ui.device.measure.ScaleTestSupport;
import cn.galvilio.ui.utils.skip.sound.ICSoundManager;
import cn.galvilio.ui.utils.skip.sound.SoundSDKManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.LocalDateTime;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.SkipApi;

/** S15: a newer voice pack the server's config offers is downloaded, checked, unpacked and then used for the rope's prompts. */
@RunWith(RobolectricTestRunner.class)
public class SoundCenterSkipTest {
    private ScaleTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ScaleTestSupport("voicepack@example.org");
    }

    @After
    public void tearDown() {
        support.close();
    }

    /** Fixed entry times keep the pack's MD5 fixed; the app's MD5 string drops leading zeros, so a pack whose MD5 starts with 0 never installs. */
    private static byte[] voicePack() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // The pack holds the English regular list naming start.mp3, and that mp3 under
            // en/male.
            zip.putNextEntry(entry("en/sound_regular.json"));
            zip.write("{\"start\":[\"start.mp3\"]}".getBytes("UTF-8"));
            zip.putNextEntry(entry("en/male/start.mp3"));
            zip.write(new byte[]{1, 2, 3});
        }
        return bytes.toByteArray();
    }

    private static ZipEntry entry(String name) {
        ZipEntry entry = new ZipEntry(name);
        entry.setTimeLocal(LocalDateTime.of(2024, 1, 1, 8, 0));
        return entry;
    }

    @Test
    public void newerVoicePackIsInstalledAndUsed() throws Exception {
        // Integer.MIN_VALUE marks that no unzip response has arrived yet; the wait below ends once
        // a real code replaces it.
        int[] codes = {Integer.MIN_VALUE};
        EventBus.getInstance().register(ICAFSoundUnzipResponse.class.getName(),
                (key, event) -> codes[0] = ((ICAFSoundUnzipResponse) event.data).getSoundFileResp().getCode());
        // One above the current remote version, so the offered pack counts as newer.
        int version = SoundSDKManager.getSoundRemoteVersion() + 1;
        SkipApi.offerVoicePack(support.server, version, voicePack());
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkGetConfigRequest.class.getName(), new ICAFNetworkGetConfigRequest());
        ScaleTestSupport.waitFor(() -> codes[0] != Integer.MIN_VALUE);

        // The test expects code 0 for a pack that was checked and unpacked.
        assertEquals(0, codes[0]);
        assertEquals(version, SoundSDKManager.getSoundRemoteVersion());
        assertTrue(new File(SoundSDKManager.getSoundRemoteRegularFilePath("en")).isFile());
        assertTrue(new File(SoundSDKManager.getSoundFilePath(0, "en"), "start.mp3").isFile());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The manager is asked for sound type 0 in English, the same pair whose folder is checked
        // just above.
        SoundSDKManager.getInstance(activity, 0, "en").playSoundStart();
        assertEquals("start", ICSoundManager.shared().getPlayed().get(0));
    }

    @Test
    public void aPackWhoseMd5StartsWithZeroStillMatchesTheServersHash() throws Exception {
        File pack = File.createTempFile("pack", ".zip");
        // A one-byte file, so the expected digest is fixed.
        java.nio.file.Files.write(pack.toPath(), "a".getBytes("UTF-8"));
        // the server sends the 32-digit hex MD5; this one begins with a zero
        assertEquals("0cc175b9c0f1b6a831c399e269772661", cn.galvilio.ui.utils.CommonUtils.getFileMd5(pack, 16));
    }
}
