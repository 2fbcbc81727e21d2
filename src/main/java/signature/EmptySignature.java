package signature;

import java.security.MessageDigest;

import v6.b_2;

/**
 * 空Key
 */
public final class EmptySignature implements b_2 {

    public static final EmptySignature INSTANCE = new EmptySignature();

    public static EmptySignature getInstance() {
        return INSTANCE;
    }

    /**
     * Adds no bytes, so the digest stays as other keys left it.
     */
    @Override
    public void b(MessageDigest messageDigest) {
        // Do nothing
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
