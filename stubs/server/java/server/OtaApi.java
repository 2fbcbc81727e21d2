// Backend server stand-in: /api/ota endpoint (the firmware offered for a device model).
package server;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

import static server.BackendServer.obj;

final class OtaApi {

    /** model -> firmware answer; a model without one is answered with the version it runs (no upgrade). */
    private final Map<String, JSONObject> firmware = new HashMap<>();
    private final BackendServer server;

    private OtaApi(BackendServer server) {
        this.server = server;
    }

    static OtaApi register(BackendServer server) {
        OtaApi api = new OtaApi(server);
        Map<String, JSONObject> firmware = api.firmware;
        server.on("/api/ota/request", c -> {
            JSONObject offered = firmware.get(c.body.getString("model"));
            if (offered != null) {
                return offered.clone();
            }
            return obj("ota_path", "", "firmware_ver", c.body.getString("firmware_ver"),
                    "hardware_ver", c.body.getString("hardware_ver"), "file_crc", 0,
                    "name", c.body.getString("name"), "model", c.body.getString("model"), "file_size", 0,
                    "file_md5", "", "is_direct_upgrade", 0, "is_open_prompt", 0);
        });
        return api;
    }

    /** Puts a firmware file for a model where /api/ota/request and a download find it. */
    void offer(String model, String version, byte[] file) throws IOException {
        File target = new File(server.uploadDir, "ota/" + model.replaceAll("[^A-Za-z0-9_]", "_") + "_" + version + ".bin");
        target.getParentFile().mkdirs();
        Files.write(target.toPath(), file);
        CRC32 crc = new CRC32();
        crc.update(file);
        String md5;
        try {
            md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(file)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        firmware.put(model, obj("ota_path", server.url() + "/uploads/ota/" + target.getName(),
                "firmware_ver", version, "hardware_ver", "", "file_crc", (int) crc.getValue(), "name", model,
                "model", model, "file_size", (long) file.length, "file_md5", md5, "is_direct_upgrade", 0, "is_open_prompt", 1));
    }
}
