/*
 * Response carrying two plain int values, electrode and typeNoImp, set either through a
 * constructor or through the setters. Neither value is checked or bounded anywhere in this class.
 */
package cn.galvilio.center.page.response;

import cn.galvilio.center.base.BaseResponse;

public class ICAFPageShowNoBfrResponse extends BaseResponse {

    /**
     * Starts at 0, so the one-argument constructor leaves typeNoImp at 0.
     */
    private int typeNoImp=0;
    private int electrode;

    public ICAFPageShowNoBfrResponse(int electrode, int typeNoImp){
        this.electrode = electrode;
        this.typeNoImp = typeNoImp;
    }

    /**
     * Leaves typeNoImp at its initial 0.
     */
    public ICAFPageShowNoBfrResponse(int electrode){
        this.electrode = electrode;
    }

    public int getElectrode() {
        return electrode;
    }

    public int getTypeNoImp() {
        return typeNoImp;
    }

    public void setElectrode(int electrode) {
        this.electrode = electrode;
    }

    public void setTypeNoImp(int typeNoImp) {
        this.typeNoImp = typeNoImp;
    }
}
