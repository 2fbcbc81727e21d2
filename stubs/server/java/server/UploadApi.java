// Backend server stand-in: /api/upload endpoints (files kept and served back under /uploads/, device resources).
package server;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import server.BackendServer.ApiError;

import static server.BackendServer.obj;

final class UploadApi {

    private UploadApi() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        // The device resource list a Wi-Fi scale fetches: kept per account as sent.
        server.on("/api/upload/resource", c -> {
            Store.Account account = c.account();
            account.settings.put("resource", c.body.clone());
            return null;
        });
        // Multipart "files" (and "type") under /api/upload/<type>: the file is kept and answered by path and URL.
        server.onPrefix("/api/upload/", c -> {
            byte[] bytes = c.parts.get("files");
            if (bytes == null) {
                throw new ApiError(BackendServer.BAD_REQUEST);
            }
            String folder = c.path.substring("/api/upload/".length()).replaceAll("[^A-Za-z0-9_]", "_");
            String name = c.fileNames.getOrDefault("files", "file").replaceAll("[^A-Za-z0-9_.-]", "_");
            String relative = folder + "/" + store.nextId() + "_" + name;
            File file = new File(server.uploadDir, relative);
            file.getParentFile().mkdirs();
            try {
                Files.write(file.toPath(), bytes);
            } catch (IOException e) {
                throw new ApiError(BackendServer.BAD_REQUEST);
            }
            String path = "/uploads/" + relative;
            JSONObject answer = obj("path", path, "url", server.url() + path, "absolutePath", server.url() + path,
                    "type", c.part("type"));
            return answer;
        });
    }
}
