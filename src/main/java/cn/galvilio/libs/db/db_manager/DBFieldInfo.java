/*
 * Pairs a reflected Java field with the index of the database column it maps to.
 */
package cn.galvilio.libs.db.db_manager;

import java.io.Serializable;
import java.lang.reflect.Field;

public class DBFieldInfo  implements Serializable {

    public int columnIndex;
    public Field field;

    public DBFieldInfo(Field field, int columnIndex) {
        this.field = field;
        this.columnIndex = columnIndex;
    }
}
