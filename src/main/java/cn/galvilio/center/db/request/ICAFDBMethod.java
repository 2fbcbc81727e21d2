package cn.galvilio.center.db.request;

/**
 * One value per request, held in ICAFDBCommandRequest.dbMethod.
 */
public enum ICAFDBMethod {
    // 查询
    QUERY,
    // 删除
    DELETE,
    // 插入
    INSERT,
    // 更新
    UPDATE,
    // 通过dataID集合删除数据
    DELETE_LIST_BY_DATA_ID,
    // 模糊查询
    QUERY_FUZZY,
    // 通过id获取列表
    QUERY_BY_IDS
}
