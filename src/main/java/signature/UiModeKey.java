/*
 * Combines the app-version key with the night-mode bits of the configuration, so keys differ when
 * either the version or night mode differs. create reads both from a Context; the digest, equals
 * and hashCode all use both fields.
 */
package signature;

import android.content.Context;
import android.content.res.Configuration;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

/**
 * 基于资源uiMode 和 App VersionSignature生成Key
 */
public final class UiModeKey implements Key {

    public final int uiMode;
    public final Key key;

    public UiModeKey(int uiMode, Key key) {
        this.uiMode = uiMode;
        this.key = key;
    }

    public static Key create(Context context) {
        Key key = AppVersionSignature.getSignature(context);
        // The mask keeps only the night-mode bits, so other uiMode bits do not produce different
        // keys.
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return new UiModeKey(uiMode, key);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        key.updateDiskCacheKey(messageDigest);
        // Appends uiMode as 4 bytes in ByteBuffer's default big-endian order, after the wrapped
        // key's bytes.
        messageDigest.update(ByteBuffer.allocate(4).putInt(uiMode).array());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UiModeKey)) {
            return false;
        }
        UiModeKey other = (UiModeKey) o;
        return uiMode == other.uiMode && key.equals(other.key);
    }

    @Override
    public int hashCode() {
        return Util.hashCode(key, uiMode);
    }
}
