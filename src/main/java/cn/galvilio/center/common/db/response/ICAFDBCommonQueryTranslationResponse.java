/*
 * Holds the result list of the translation query. The list is kept by reference and stays null
 * until setList is called.
 */
package cn.galvilio.center.common.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;
import cn.galvilio.center.translation.entity.ICAFTranslate;

import java.util.List;

public class ICAFDBCommonQueryTranslationResponse extends ICAFDBResultResponse {
    private List<ICAFTranslate> list;

    public List<ICAFTranslate> getList() {
        return list;
    }

    public void setList(List<ICAFTranslate> list) {
        this.list = list;
    }
}
