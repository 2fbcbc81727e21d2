// Stand-in for Glide's util.Preconditions under its short name p7.i_2 (d = checkNotNull).
package p7;

public final class i_2 {
    public static <T> T d(T arg) {
        if (arg == null) throw new NullPointerException("Argument must not be null");
        return arg;
    }
}
