/*
 * Glide Key wrapping one non-null object; equals and hashCode delegate to that object, and its
 * digest contribution is the bytes of the object's toString text in Key.CHARSET.
 */
package signature;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

/**
 * 包含一个任意Object
 */
public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(Object object) {
        // checkNotNull throws on null, so the other methods use object without a null check.
        this.object = Preconditions.checkNotNull(object);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(object.toString().getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" + "object=" + object + '}';
    }
}
