/*
 * Event carrying a current page index as an int, which the no-arg constructor sets to 0.
 */
package cn.galvilio.center.page.response;

import cn.galvilio.center.base.BaseResponse;

/**
 * @tags:main页面切换vp回调
 */

public class ICAFPageMainActivityChangeVpResponse extends BaseResponse {
    /**
     * Package-private field, readable by other classes in this package without the getter.
     */
    int nCurrentPage;

    public ICAFPageMainActivityChangeVpResponse(int nCurrentPage) {
        this.nCurrentPage = nCurrentPage;
    }

    public int getnCurrentPage() {
        return nCurrentPage;
    }

    public void setnCurrentPage(int nCurrentPage) {
        this.nCurrentPage = nCurrentPage;
    }

    public ICAFPageMainActivityChangeVpResponse() {
        nCurrentPage = 0;
    }
}
