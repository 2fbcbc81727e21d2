/*
 * Database command that writes ICAFTranslate rows with method UPDATE. The constructor sets its
 * request name and module tag for the shared ICAFDBCommandRequest handling.
 */
package cn.galvilio.center.translation.db.request;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.request.ICAFDBMethod;
import cn.galvilio.center.translation.entity.ICAFTranslate;

import java.util.ArrayList;
import java.util.List;

public class ICAFDBTranslationInsertOrUpdateRequest extends ICAFDBCommandRequest {
    private List<ICAFTranslate> list;

    public List<ICAFTranslate> getList() {
        return list;
    }

    public void setList(List<ICAFTranslate> list) {
        this.list = list;
    }

    public ICAFDBTranslationInsertOrUpdateRequest(List<ICAFTranslate> list) {
        dbRequestName = "TranslationInsertOrUpdate";
        dbMethod = ICAFDBMethod.UPDATE;
        module = "Translation";
        // Copies the entries into a new list, so later caller edits do not reach the request; a
        // null argument makes addAll throw NullPointerException.
        this.list = new ArrayList<>();
        this.list.addAll(list);
    }
}
