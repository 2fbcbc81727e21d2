// Stand-in for Lottie's com.airbnb.lottie.LottieComposition: the parsed animation description (no renderer).
package com.airbnb.lottie;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class LottieComposition {
    final int width;
    final int height;
    final float frameRate;
    final float startFrame;
    final float endFrame;
    /** image asset id -> file name, from the "assets" entries that name a file. */
    final Map<String, String> images = new LinkedHashMap<>();

    LottieComposition(JSONObject json) {
        // The w and h values are kept exactly as the JSON gives them in this stub, while the
        // library scales the composition's bounds by the screen density.
        width = json.optInt("w");
        height = json.optInt("h");
        frameRate = (float) json.optDouble("fr", 0);
        startFrame = (float) json.optDouble("ip", 0);
        endFrame = (float) json.optDouble("op", 0);
        JSONArray assets = json.optJSONArray("assets");
        if (assets != null) {
            for (int i = 0; i < assets.length(); i++) {
                JSONObject a = assets.optJSONObject(i);
                if (a != null && a.has("p") && !a.has("layers")) images.put(a.optString("id"), a.optString("p"));
            }
        }
    }

    float getDurationMillis() {
        return frameRate <= 0 ? 0 : (endFrame - startFrame) / frameRate * 1000f;
    }
}
