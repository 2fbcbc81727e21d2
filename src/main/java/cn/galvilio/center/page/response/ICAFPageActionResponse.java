/*
 * Page callback event naming an action string, with an optional int value and an optional attached
 * object; the two constants give the action names for the compare dialog and the message dialog.
 */
package cn.galvilio.center.page.response;

import cn.galvilio.center.base.BaseResponse;

/**
 * @tags:页面状态回调
 */

public class ICAFPageActionResponse extends BaseResponse {
    public static final String ACTION_SHOW_COMPARE_DIALOG = "ACTION_SHOW_COMPARE_DIALOG";
    public static final String ACTION_SHOW_MESSAGE_DIALOG = "ACTION_SHOW_MESSAGE_DIALOG";

    /**
     * Set only through setObject, since neither constructor takes an object.
     */
    private Object object;
    private String strAction;
    private int value;

    public ICAFPageActionResponse(String strAction, int value) {
        this.strAction = strAction;
        this.value = value;
    }

    /**
     * value stays 0 when this constructor is used.
     */
    public ICAFPageActionResponse(String strAction) {
        this.strAction = strAction;
    }

    public Object getObject() {
        return object;
    }

    public String getStrAction() {
        return strAction;
    }

    public int getValue() {
        return value;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setStrAction(String strAction) {
        this.strAction = strAction;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
