// Stand-in for Lottie's com.airbnb.lottie.LottieCompositionFactory: loads a composition's JSON from the app assets.
package com.airbnb.lottie;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class LottieCompositionFactory {

    /**
     * Parses on the caller's thread, uncached; Lottie parses in the background and caches
     * compositions by asset name.
     */
    public static LottieTask<LottieComposition> fromAsset(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            JSONObject json = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            return new LottieTask<>(new LottieComposition(json), null);
        } catch (Exception e) {
            return new LottieTask<>(null, e);
        }
    }
}
