// Stand-in for BasePopup's PopupConfig (vendored as cn.galvilio.uikit.popwindow.basepopup): a popup's settings.
package cn.galvilio.uikit.popwindow.basepopup;

public class PopupConfig {
}
