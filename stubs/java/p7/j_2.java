// Stand-in for Glide's util.Util under its short name p7.j_2 (o = hashCode of an object and an int).
package p7;

public final class j_2 {
    public static int o(Object object, int accumulator) {
        return 31 * accumulator + (object == null ? 0 : object.hashCode());
    }
}
