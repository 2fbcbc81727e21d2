/*
 * Abstract base for database command requests. Subclasses fill public fields for the module,
 * request name, method, table, ordering, where conditions, extras, row limit and data IDs, and
 * each subclass gets its own notification name from its runtime class.
 */
package cn.galvilio.center.db.request;

import cn.galvilio.center.base.BaseRequest;

import java.util.HashMap;
import java.util.List;

public abstract class ICAFDBCommandRequest extends BaseRequest {
    /**
     * 本次请求模块
     */
    public String module;

    /**
     * 本次请求名称
     */
    public String dbRequestName;

    /**
     * 本次请求的数据库方法
     */
    public ICAFDBMethod dbMethod;

    /**
     * 本次请求的数据库表
     */
    public String dbTable;

    /**
     * 本次请求的数据库排序
     */
    public String orderBy;

    /**
     * 本次请求的where别名和值
     */
    public HashMap<String, HashMap<String, String>> where;

    /**
     * 本次请求的额外信息
     */
    public HashMap<String, String> extra;

    /**
     * 本次请求的查询限制
     */
    public Integer limit;

    /**
     * List of data IDs; like every field here, it is null until assigned.
     */
    public List<String> listDataID;

    public ICAFDBCommandRequest() {

    }

    /**
     * 获取数据库请求反馈的通知名称
     */
    public String getPageNotificationName() {
        // The name is built from the runtime class, so each subclass gets a distinct name shared
        // by all its instances. For example, subclass a.b.QueryX yields
        // "ICAFApiConfigRequestPrefix_a.b.QueryX".
        return "ICAFApiConfigRequestPrefix_" + this.getClass().getName();
    }

    public List<String> getListDataID() {
        return listDataID;
    }

    public HashMap<String, HashMap<String, String>> getWhere() {
        return where;
    }

    public void setListDataID(List<String> listDataID) {
        this.listDataID = listDataID;
    }

    public void setWhere(HashMap<String, HashMap<String, String>> where) {
        this.where = where;
    }

    /**
     * dbTable and extra have no setters here, so as public fields they are assigned directly.
     */
    public void setModule(String module) {
        this.module = module;
    }

    public void setDbRequestName(String dbRequestName) {
        this.dbRequestName = dbRequestName;
    }

    public void setDbMethod(ICAFDBMethod dbMethod) {
        this.dbMethod = dbMethod;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * Boxed Integer, so a null limit stays distinct from 0.
     */
    public void setLimit(Integer limit) {
        this.limit = limit;
    }
}
