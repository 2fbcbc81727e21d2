/*
 * Serializable holder that pairs a list of ICRouterInfo page entries with a version string; its
 * getters and setters only store and return these two fields, with no checks.
 */
package cn.galvilio.ui;

import cn.galvilio.base.ICRouterInfo;

import java.io.Serializable;
import java.util.List;

public class ICBaseRouterInfo implements Serializable {

    private List<ICRouterInfo> pages;

    private String version;


    public List<ICRouterInfo> getPages() {
        return pages;
    }

    public String getVersion() {
        return version;
    }


    public void setPages(List<ICRouterInfo> mPages) {
        this.pages = mPages;
    }

    public void setVersion(String mVersion) {
        this.version = mVersion;
    }

}
