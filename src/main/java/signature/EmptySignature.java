/*
 * Singleton Glide Key that adds no bytes to the disk cache digest, leaving it unchanged, and
 * prints as a fixed name.
 */
package signature;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

/**
 * 空Key
 */
public final class EmptySignature implements Key {

    public static final EmptySignature INSTANCE = new EmptySignature();

    public static EmptySignature getInstance() {
        return INSTANCE;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Do nothing
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
