/*
 * Event carrying an int action code and an optional object payload; the three constructors set
 * both, the code only, or neither, leaving unset fields at 0 or null.
 */
package cn.galvilio.center.page.response;

import cn.galvilio.center.base.BaseResponse;

/**
 * @tags:语音相关
 */

public class ICAFPagePlayVoiceResponse extends BaseResponse {
    private int nAction;
    /**
     * Typed as Object, so receivers must cast it before use.
     */
    private Object object;

    public ICAFPagePlayVoiceResponse(int nAction, Object object) {
        this.nAction = nAction;
        this.object = object;
    }

    public ICAFPagePlayVoiceResponse(int nAction) {
        this.nAction = nAction;
    }

    public ICAFPagePlayVoiceResponse() {
    }

    public Object getObject() {
        return object;
    }

    public int getnAction() {
        return nAction;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setnAction(int nAction) {
        this.nAction = nAction;
    }
}
