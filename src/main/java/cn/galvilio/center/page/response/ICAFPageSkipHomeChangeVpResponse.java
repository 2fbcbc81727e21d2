/*
 * Response carrying a single int, nCurrentPage, which the one-argument constructor or the setter
 * fills in. The no-argument constructor leaves it at 0.
 */
package cn.galvilio.center.page.response;

import cn.galvilio.center.base.BaseResponse;

public class ICAFPageSkipHomeChangeVpResponse extends BaseResponse {

    /**
     * Has package-private access, so classes in this package can read it without the getter.
     */
    int nCurrentPage = 0;

    public int getnCurrentPage() {
        return nCurrentPage;
    }

    public void setnCurrentPage(int nCurrentPage) {
        this.nCurrentPage = nCurrentPage;
    }

    public ICAFPageSkipHomeChangeVpResponse(int nCurrentPage) {
        this.nCurrentPage = nCurrentPage;
    }

    public ICAFPageSkipHomeChangeVpResponse() {
    }
}
