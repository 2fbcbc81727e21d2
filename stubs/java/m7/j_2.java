// Stand-in for Glide's request.target.Target under its short name m7.j_2: what a load delivers to.
package m7;

public interface j_2<R> {
}
