// Stand-in for BasePopup's animation type (vendored as cn.galvilio.uikit.popwindow.util.animation).
package cn.galvilio.uikit.popwindow.util.animation;

public enum AnimationType {
    /** fade and grow from the top edge (and back) */
    SHOW, DISMISS,
    /** slide down from above (and back up) */
    SHOW_STYLE, DISMISS_STYLE
}
