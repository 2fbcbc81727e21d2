// Stand-in for greenrobot EventBus under its R8 name eb.c: the same bus as eb.EventBus.
package eb;

public final class c_2 extends EventBus {

    c_2() {
    }

    /** getDefault */
    public static c_2 c() {
        return (c_2) getDefault();
    }
}
