/*
 * Computes the Base64 text of a SHA digest of the app's package signatures and logs each value.
 * Returns an empty string when the package info or the digest algorithm is unavailable.
 */
package app.social;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class FacebookKeyHash {
    /**
     * Each signature overwrites str, so with several signatures only the last one's hash is
     * returned; an empty signature array returns an empty string.
     */
    public static String getFacebookKeyHash(Context context) {
        String str = "";
        try {
            for (Signature signature : context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures) {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                str = Base64.encodeToString(messageDigest.digest(), 0);
                Log.d("FacebookSignUnit", "facebook hash散列:" + str);
            }
            return str;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("FacebookSignUnit", "facebook hash散列 NameNotFoundException:" + e.getMessage());
            return str;
        } catch (NoSuchAlgorithmException e2) {
            Log.d("FacebookSignUnit", "facebook hash散列 NoSuchAlgorithmException" + e2.getMessage());
            return str;
        }
    }
}
