// Backend server stand-in: the skipping rope's medal table (/api/device/get_skip_medals) and the voice pack that /api/sync/get_config offers.
package server;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import static server.BackendServer.obj;

public final class SkipApi {
    /** The voice pack each server offers in get_config: {url, audio_ver, file_md5}. */
    private static final Map<BackendServer, JSONObject> AUDIO = new WeakHashMap<>();

    private SkipApi() {
    }

    static void register(BackendServer server) {
        server.on("/api/device/get_skip_medals", c -> obj("skip_medals", medals()));
    }

    /** Groups by type: 1 workouts (limit_count), 2 total jumps (limit_count), 3 days in a row (limit_time, seconds). */
    static List<JSONObject> medals() {
        List<JSONObject> groups = new ArrayList<>();
        groups.add(group(1, "skip_medal_group_workouts", new long[]{1, 10, 50}, false));
        groups.add(group(2, "skip_medal_group_jumps", new long[]{100, 1000, 10000}, false));
        groups.add(group(3, "skip_medal_group_streak", new long[]{3, 7}, true));
        return groups;
    }

    private static JSONObject group(int type, String codeKey, long[] limits, boolean days) {
        List<JSONObject> medals = new ArrayList<>();
        for (int i = 0; i < limits.length; i++) {
            String id = type + "0" + (i + 1);
            JSONObject condition = obj("id", "c" + id, "medal_id", id, "limit_count", days ? 0 : limits[i],
                    "limit_time", days ? limits[i] * 86400 : 0);
            List<JSONObject> conditions = new ArrayList<>();
            conditions.add(condition);
            medals.add(obj("id", id, "code_key", codeKey + "_" + (i + 1), "highlighturl", "", "normalurl", "",
                    "sort", i + 1, "type", type, "conditions", conditions));
        }
        return obj("id", "g" + type, "code_key", codeKey, "type", type, "sort", type, "medals", medals);
    }

    /** Offers a voice pack: get_config lists it as audio, and the zip is served under /uploads/sound/. */
    public static void offerVoicePack(BackendServer server, int version, byte[] zip) throws IOException {
        File dir = new File(server.uploadDir, "sound");
        dir.mkdirs();
        String name = "voice_" + version + ".zip";
        Files.write(new File(dir, name).toPath(), zip);
        String md5;
        try {
            md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(zip)));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        synchronized (AUDIO) {
            AUDIO.put(server, obj("url", server.url() + "/uploads/sound/" + name, "audio_ver", version, "file_md5", md5));
        }
    }

    /** The voice pack this server offers, or null. */
    static JSONObject audio(BackendServer server) {
        synchronized (AUDIO) {
            return AUDIO.get(server);
        }
    }
}
