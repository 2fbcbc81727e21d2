// Stand-in for Glide's load.Key under its short name v6.b_2 (b = updateDiskCacheKey, a_5 = CHARSET).
package v6;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface b_2 {
    Charset a_5 = Charset.forName("UTF-8");

    void b(MessageDigest messageDigest);
}
