package cn.galvilio.center.scale_kitchen.response;

import cn.galvilio.center.network.ICAFCenterNetworkResponse;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;
import java.util.List;

/**
 * Answer of a food search: one page of foods, the paging token and whether more can be loaded.
 */
public class ICAFNetworkFoodSearchResponse extends ICAFCenterNetworkResponse {
    private List<ICAFFood> list;
    @com.alibaba.fastjson.annotation.JSONField(name = "page_info")
    private PageInfo pageInfo;
    private int is_can_refresh;

    public List<ICAFFood> getList() {
        return list;
    }

    public void setList(List<ICAFFood> list) {
        this.list = list;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public int getIs_can_refresh() {
        return is_can_refresh;
    }

    public void setIs_can_refresh(int is_can_refresh) {
        this.is_can_refresh = is_can_refresh;
    }

    /**
     * Paging of a food list: next_token asks for the following page.
     */
    public static class PageInfo implements java.io.Serializable {
        private String next_token;

        public String getNextToken() {
            return next_token;
        }

        public String getNext_token() {
            return next_token;
        }

        public void setNext_token(String next_token) {
            this.next_token = next_token;
        }
    }
}
