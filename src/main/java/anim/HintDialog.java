package anim;

/**
 * A looping hint animation that its holder starts and cancels.
 */
public interface HintDialog {
    void start();

    void cancel();
}
