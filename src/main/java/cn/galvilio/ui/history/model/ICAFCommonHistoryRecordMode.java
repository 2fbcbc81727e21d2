package cn.galvilio.ui.history.model;

import java.io.Serializable;

/**
 * Desc   体重记录 Mode
 */
public enum ICAFCommonHistoryRecordMode implements Serializable {
    // 正常模式
    NORMAL,
    // 删除模式
    DELETE,
    // 对比模式
    COMPARE,
    // 导出模式
    EXPORT,
    // 认领模式
    CLAIM,
    // 单选模式
    USER_SELECT_COMPARE
    ;
}
