/*
 * Builds a query request that asks the Translation module for ICAFTranslate entries matching one
 * language.
 */
package cn.galvilio.center.common.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.translation.entity.ICAFTranslate;

import java.util.HashMap;

public class ICAFDBCommonQueryTranslationRequest extends ICAFDBCommandRequest {
    private ICAFTranslate icafTranslate;
    public ICAFDBCommonQueryTranslationRequest(String language) {
        dbRequestName = "TranslationQuery";
        dbMethod = ICAFDBMethod.QUERY;
        module = "Translation";
        //查询条件
        HashMap<String, String> tWhere = new HashMap<>();
        // String.valueOf turns a null language into the text "null", so the condition map never
        // holds a null value.
        tWhere.put("language", String.valueOf(language));
        HashMap<String, HashMap<String, String>> where = new HashMap<>();
        //Where条件
        where.put(ICAFTranslate.class.getName(), tWhere);
        this.where = where;
    }
}
