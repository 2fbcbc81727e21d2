/*
 * Maps plain entity classes onto one SQLite table each through reflection. init derives the table
 * name from the class, creates the table from its declared fields, adds missing columns when the
 * database version calls for it, and then builds fieldMap from the columns the table really has.
 * Writes go entity → entityToMap (column name to string value) → toContentValues → insert or
 * update; reads go query → cursorToList, which fills new instances through fieldMap. The methods
 * after init read the shared tableName, entityClass and fieldMap, so init must succeed first.
 */
package app.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import app.annotations.Alias;
import app.annotations.Hidden;
import app.annotations.PrimaryKey;
import app.annotations.Route2;
import app.annotations.Stable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 通用的数据库操作类
 * <p/>
 * 注意：不要定义同名的column，不管是父类跟子类之间，还是子类之间
 */
public class BaseDao implements Dao {
    /**
     * Handle given to init; the queries, writes and schema changes in this class run on it.
     */
    public SQLiteDatabase database; // 用于创建和管理数据库连接的一个Java类(虚拟机)
    public String tableName; // 表名
    /**
     * Set true only after the table exists and fieldMap is built; later init calls then skip all
     * schema work.
     */
    public boolean initialized = false; // 是否初始化

    // Bean和table的column的映射,key是column的name,也是table的column的name
    public HashMap fieldMap;
    /**
     * Entity type given to init; its declared fields define the columns, and it needs a
     * no-argument constructor because cursorToList calls newInstance.
     */
    public Class entityClass;

    /**
     * 用于初始化数据库连接
     *
     * @param database   SQLiteDatabase,用于连接指定应用包里的指定数据库
     * @param entityBean Bean对象
     * @return 是否生成
     */
    public boolean init(SQLiteDatabase database, Class entityBean) {
        // database and entityClass are replaced on every call, even when initialized is already
        // true, while tableName and fieldMap keep the values from the first successful run.
        this.database = database;
        this.entityClass = entityBean;

        if (!this.initialized) {
            // 实体类对应的数据库的表名
            this.tableName = getTableName(this.entityClass);
            // A closed handle returns false with initialized still false, so a later call retries
            // the whole setup.
            if (!database.isOpen()) {
                return false;
            }
            // 如果没有这个表的话，就新建一个
            String createTableSql = buildCreateTableSql();
            Log.v("BaseBao", "CreateTable SQL:" + createTableSql);
            // "if not exists" makes this a no-op for an existing table, so new fields on an old
            // table reach the schema only through upgradeTable.
            this.database.execSQL(createTableSql);
            // Order matters here: upgradeTable may add columns and buildFieldMap reads the live
            // column list, so building the map earlier would leave new columns unmapped.
            Log.v("BaseBao", "DB VERSION:" + database.getVersion());
            // 数据库升级需要的方法
            upgradeTable();
            // 创建 <“列名”，对象>
            buildFieldMap();
            this.initialized = true;
        }
        return this.initialized;
    }

    @Override
    public void insertOrUpdateList(List list) {
        // Passing true makes each entity with a DATA_ID try an update before falling back to an
        // insert.
        insertOrUpdateListInside2(list, true);
    }

    @Override
    public List queryByLimit(Map map, String columnOrderBy, Integer limit) {
        // Starts at offset 0; a null limit gives queryLimited no LIMIT clause, so every matching
        // row comes back.
        return queryLimited(map, columnOrderBy, 0, limit);
    }

    @Override
    public List fuzzyQueryByLimit(Map map, String columnOrderBy, Integer limit) {
        return queryPaged(map, columnOrderBy, 0, limit);
    }

    @Override
    public List queryByFoodIds(Map map, List foodIds, String columnOrderBy, Integer limit) {
        List result = new ArrayList();
        // An empty or null id list returns an empty list without touching the database, which also
        // avoids building "DATA_ID IN ()".
        if (foodIds == null || foodIds.isEmpty()) {
            return result;
        }
        // One placeholder per id keeps the ids out of the SQL text; three ids give "DATA_ID IN
        // (?,?,?)" with the ids bound in list order.
        StringBuilder dataIdSqlWhere = new StringBuilder("DATA_ID IN (");
        String[] foodId = new String[foodIds.size()];
        for (int i = 0; i < foodIds.size(); i++) {
            dataIdSqlWhere.append("?");
            // Each id must be a String, otherwise this cast throws ClassCastException.
            foodId[i] = (String) foodIds.get(i);
            if (i < foodIds.size() - 1) {
                dataIdSqlWhere.append(",");
            }
        }
        dataIdSqlWhere.append(")");

        String limitStr = null;
        // A null limit passes null to query, which then returns all matching rows.
        if (limit != null) {
            limitStr = String.valueOf(limit);
        }

        Cursor c = database.query(tableName, null, dataIdSqlWhere.toString(),
                foodId, null, null, columnOrderBy, limitStr);
        result = cursorToList(c);
        return result;
    }

    /**
     * 未实现
     *
     * @param list entityBeans
     * @param map  columns and values
     * @return 始终为-1
     */
    @Override
    public int updateList(List list, Map map) {
        return -1;
    }

    /**
     * 根据条件修改
     *
     * @param bean bean
     * @param map  修改条件, 为null时不修改
     * @return 始终为-1
     */
    @Override
    public long update2(Object bean, Map map) {
        if (bean == null) {
            Log.v("BaseBao", "Please enter a non-empty entity");
            return -1;
        }
        if (map == null) {
            Log.v("BaseBao", "Please enter a non-empty map");
            return -1;
        }

        // Fields that are null or whose string form is empty are left out of entityMap, so those
        // columns keep their stored values.
        Map entityMap = entityToMap(bean);
        ContentValues values = toContentValues(entityMap);
        WhereClause whereClause = new WhereClause(map);
        Log.v("BaseBao", "update() :" + whereClause.getSelection() + "  " + whereClause.getSelectionArgs());

        // Every row matching the conditions built from map receives the same values.
        database.update(this.tableName, values, whereClause.getSelection(), whereClause.getSelectionArgs());
        return -1;
    }

    /**
     * 未实现，始终返回null
     *
     * @param map           查询条件
     * @param columnOrderBy 排序
     * @param startPosition 查询的起始位置
     * @param distance      查询的长度
     * @return null
     */
    public List queryPaged(Map map, String columnOrderBy, Integer startPosition,
                           Integer distance) {
        return null;
    }


    /**
     * 查询指定列的值.
     *
     * @param map             查询条件,如果为null,则查询所有数据
     * @param columnOrderBy   排序
     * @param startPosition   查询的起始位置,null表示查询全部
     * @param distance        查询的长度,null表示查询全部
     * @return 查询到的entityBean列表
     */
    public List queryLimited(Map map, String columnOrderBy, Integer startPosition,
                           Integer distance) {
        String limit = null;
        // Both bounds are needed for a LIMIT; "0 , 20" is read by SQLite as offset 0, count 20, so
        // startPosition is the number of rows skipped.
        if (startPosition != null && distance != null) {
            limit = startPosition + " , " + distance;
        }
        // Selection and arguments come from map; per the Javadoc a null map selects every row.
        WhereClause whereClause = new WhereClause(map);
        long start = System.currentTimeMillis();
        Cursor c = database.query(tableName, null, whereClause.getSelection(),
                whereClause.getSelectionArgs(), null, null,
                columnOrderBy, limit);
        Log.v("BaseBao", "query() query used time:" + (System.currentTimeMillis() - start) + " mm");
        start = System.currentTimeMillis();
        // cursorToList also closes the cursor, so it is not touched after this call.
        List result = cursorToList(c);
        Log.v("BaseBao", "query() convert used time:" + (System.currentTimeMillis() - start) + " mm");
        return result;
    }
    @Override
    public int delete(Map map) {
        // A null or empty condition map deletes nothing and returns 0, so this method never clears
        // the whole table.
        if (map == null || map.size() <= 0) {
            return 0;
        }
        WhereClause whereClause = new WhereClause(map);
        // Returns the number of rows SQLite reports as deleted.
        return database.delete(this.tableName, whereClause.getSelection(), whereClause.getSelectionArgs());
    }

    @Override
    public int deleteListByDataId(List list) {
        // dataIds是否非空
        if (list == null || list.size() <= 0) {
            // A null or empty list returns -1, unlike delete, which returns 0 for an empty
            // condition.
            return -1;
        }
        Log.v("BaseBao", "deleteListEntityByDataID() list size" + list.size());
        // 构造WhereClause列表
        List whereClauses = new ArrayList();
        for (Object dataId : list) {
            // Ids are cast to String; null or empty ids are skipped so they never become a
            // condition.
            if (TextUtils.isEmpty((String) dataId)) {
                continue;
            }

            Map map = new HashMap();
            map.put("DATA_ID", dataId);
            WhereClause whereClause = new WhereClause(map);
            whereClauses.add(whereClause);
        }
        if (list.size() <= 0) {
            return -1;
        }

        // 开启事务
        long start = System.currentTimeMillis();
        int delCount = 0;
        try {
            // All deletes share one transaction: if any delete throws, endTransaction runs without
            // setTransactionSuccessful and every delete in the batch is rolled back.
            database.beginTransaction();
            for (Object whereClause : whereClauses) {
                WhereClause whereClause1 = (WhereClause) whereClause;
                int delCountOne = database.delete(this.tableName,
                        whereClause1.getSelection(),
                        whereClause1.getSelectionArgs());
                // Only positive counts are added; an id with no matching row adds nothing to the
                // total.
                if (delCountOne > 0) {
                    delCount += delCountOne;
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        Log.v("BaseBao", "deleteListEntityByDataID() used time:"
                + (System.currentTimeMillis() - start) + " delete count:"
                + delCount);
        return delCount;
    }

    /**
     * Column name that used to retrieve index
     *
     * @param field 字段
     * @return 大写的列名
     */
    public final String getColumnName(Field field) {
        // A Route2 annotation replaces the field name as the column name.
        String name = field.getAnnotation(Route2.class) != null ? field
                .getAnnotation(Route2.class).value() : field.getName();
        // Locale.ENGLISH keeps upper-casing independent of the device locale; a field named dataId
        // becomes the column DATAID, and the lookups in this class compare against this upper-case
        // form.
        return name.toUpperCase(Locale.ENGLISH); // column in db are upper-case
    }

    /**
     * Column name with quotes
     *
     * @param f 字段
     * @return 带引号的列名
     */
    public final String getQuotedColumnName(Field f) {
        // Quoting lets a column name that is also an SQL keyword appear in CREATE and ALTER
        // statements.
        return "\"" + getColumnName(f) + "\"";
    }

    /**
     * 全部查询，然后获取列名
     *
     * @return 列名
     */
    public String[] getColumnNames2() {
        // "limit 1,0" asks for zero rows, so the query yields only the cursor's column names in
        // table order; the table must already exist.
        String sql = "select * from " + this.tableName + " limit 1,0";
        Cursor c = database.rawQuery(sql, null);
        return c.getColumnNames();
    }

    /**
     * 将列名和值的map转换为ContentValues,跳过值为null的项
     *
     * @param values 列名和值
     * @return ContentValues
     */
    public final ContentValues toContentValues(Map values) {
        // Values are cast to String, so the map must hold only strings, as entityToMap produces;
        // each column is thus bound as text and converted by the column's SQLite type affinity.
        ContentValues cValues = new ContentValues();
        Iterator keyI = values.keySet().iterator();
        while (keyI.hasNext()) {
            String key = (String) keyI.next();
            String val = (String) values.get(key);
            if (val == null) {
                continue;
            }
            cValues.put(key, val);
        }

        return cValues;
    }

    /**
     * 用于生成创建SQL
     *
     * @return sql
     */
    public final String buildCreateTableSql() {
        StringBuilder sbCreateTable = new StringBuilder();
        sbCreateTable.append("create table if not exists ");
        sbCreateTable.append(this.tableName + " (");

        Class clz = entityClass;
        // Only fields declared by entityClass itself are read; inherited fields get no column.
        Field[] fields = clz.getDeclaredFields();
        for (Field f : fields) {
            Class type = f.getType();
            sbCreateTable.append(" ");
            // Hidden fields get no column here, and buildFieldMap and upgradeTable skip them as
            // well.
            if (f.getAnnotation(Hidden.class) != null) {
                continue;
            }
            // Annotation checks come before type checks, so a @PrimaryKey or @Stable field gets
            // its fixed column type whatever its Java type is.
            if (f.getAnnotation(PrimaryKey.class) != null) {
                sbCreateTable.append(getQuotedColumnName(f)
                        + " INTEGER PRIMARY KEY AUTOINCREMENT,");
            } else if (f.getAnnotation(Stable.class) != null) {
                sbCreateTable.append(getQuotedColumnName(f)
                        + " TEXT UNIQUE ,");
            } else if (type == String.class) {
                sbCreateTable.append(getQuotedColumnName(f)
                        + " TEXT ,");
            } else if (isIntegerType(type)) {
                sbCreateTable.append(getQuotedColumnName(f)
                        + " INTEGER ,");
            } else if (isFloatType(type)) {
                sbCreateTable.append(getQuotedColumnName(f)
                        + " REAL ,");
            } else if (type == byte[].class) {
                sbCreateTable.append(getQuotedColumnName(f)
                        + " BLOB ,");
            }
        }

        // Each column clause ends with a comma, and the last character is removed only when it is
        // one, so the list closes cleanly before ")".
        // Fields that give no column still left their leading space, so trailing spaces go first.
        while (sbCreateTable.charAt(sbCreateTable.length() - 1) == ' ') {
            sbCreateTable.deleteCharAt(sbCreateTable.length() - 1);
        }
        if (sbCreateTable.charAt(sbCreateTable.length() - 1) == ',') {
            sbCreateTable.deleteCharAt(sbCreateTable.length() - 1);
        }

        sbCreateTable.append(")");
        String sql = sbCreateTable.toString();
        return sql;
    }

    /**
     * 获取表的列名称
     *
     * @return 列名称
     */
    public List getTableColumns() {
        List columns = new ArrayList();
        String[] columnNames = getColumnNames2();
        for (String columnName : columnNames) {
            columns.add(columnName);
        }

        return columns;
    }

    /**
     * 用于讲Cursor转换为List
     * <p/>
     * cursor转beanList, 注意Cursor.close() 由本方法执行
     *
     * @param cursor Cursor
     */
    public final List cursorToList(Cursor cursor) {
        ArrayList objects = new ArrayList();
        // Each row becomes one new instance; only columns present both in fieldMap and in the
        // cursor are filled.
        while (cursor.moveToNext()) {
            try {
                // fieldMap must already be built by init, or iterating it below throws
                // NullPointerException.
                Object obj = entityClass.newInstance();
                Iterator mapArr = this.fieldMap.entrySet().iterator();

                while (mapArr.hasNext()) {
                    Map.Entry temp = (Map.Entry) mapArr.next();
                    String columnName = (String) temp.getKey();
                    int columnIndex = cursor.getColumnIndex(columnName);
                    Field field = (Field) temp.getValue();
                    Class clz = field.getType();
                    // A column missing from this cursor leaves the field at its default value.
                    if (columnIndex == -1) {
                        continue;
                    }

                    if (clz == String.class) {
                        // Fields were made accessible in buildFieldMap, so private fields can be
                        // set here.
                        field.set(obj, cursor.getString(columnIndex));
                    } else if (clz == Integer.class || clz == Integer.TYPE) {
                        field.set(obj, cursor.getInt(columnIndex));
                    } else if (clz == Short.class || clz == Short.TYPE) {
                        field.set(obj, cursor.getShort(columnIndex));
                    } else if (clz == Long.class || clz == Long.TYPE) {
                        field.set(obj, cursor.getLong(columnIndex));
                    } else if (clz == Double.class || clz == Double.TYPE) {
                        field.set(obj, cursor.getDouble(columnIndex));
                    } else if (clz == Float.class || clz == Float.TYPE) {
                        field.set(obj, cursor.getFloat(columnIndex));
                    } else if (clz == byte[].class) {
                        field.set(obj, cursor.getBlob(columnIndex));
                    }
                }
                // An instantiation or access failure is caught per row, so only that row is
                // dropped and the loop goes on with the next.
                objects.add(obj);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // The cursor is closed here, so callers must not reuse it after this returns.
        cursor.close();
        return objects;
    }

    /**
     * 获取实体类对应的表名
     *
     * @param clazz 实体类
     * @return 表名
     */
    public final String getTableName(Class clazz) {
        // Without @Alias the simple class name is the table name, so renaming the class switches
        // to a different table.
        if (clazz.getAnnotation(Alias.class) == null) {
            return clazz.getSimpleName();
        }
        return ((Alias) clazz.getAnnotation(Alias.class)).value();
    }

    /**
     * 用于增加列
     *
     * @param field 要增加的字段
     * @return sql, 类型不支持时为空字符串
     */
    public final String buildAddColumnSql(Field field) {
        StringBuilder sbUpgradeTable = new StringBuilder();
        sbUpgradeTable.append("ALTER TABLE ");
        sbUpgradeTable.append(this.tableName + " ADD COLUMN ");

        Class type = field.getType();
        // Same type mapping as buildCreateTableSql minus the annotation cases; the empty string
        // for any other type tells upgradeTable to skip the field.
        if (type == String.class) {
            sbUpgradeTable.append(getQuotedColumnName(field) + " TEXT");
        } else if (isIntegerType(type)) {
            sbUpgradeTable.append(getQuotedColumnName(field) + " INTEGER");
        } else if (isFloatType(type)) {
            sbUpgradeTable.append(getQuotedColumnName(field) + " REAL");
        } else if (type == byte[].class) {
            sbUpgradeTable.append(getQuotedColumnName(field) + " BLOB");
        } else {
            return "";
        }

        String sql = sbUpgradeTable.toString();
        return sql;
    }

    /**
     * 将实体转换成map
     *
     * @param o 实体对象
     * @return 数据表map
     */
    public final Map entityToMap(Object o) {
        Map result = new HashMap();

        // Iterates fieldMap, so only fields that already have a table column are written.
        Iterator fieldI = this.fieldMap.values().iterator();
        while (fieldI.hasNext()) {
            Field f = (Field) fieldI.next();
            String name = "";
            String val = "null";
            try {
                Object valO = f.get(o);
                if (valO == null) {
                    continue;
                }

                name = getColumnName(f);
                // Every value is stored through toString; an Integer 5 becomes "5", which an
                // INTEGER column turns back into a number.
                val = valO.toString();
                // Empty strings are skipped, so an empty String field is never written and cannot
                // clear a column.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(val)) {
                    continue;
                }
                result.put(name, val);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 泛型对象映射表，字段名 —— 对象
     */
    public final void buildFieldMap() {
        // The map is rebuilt from scratch, keyed by the table's real column names.
        this.fieldMap = new HashMap();
        // Reads the live table, so this must run after the table is created and upgraded.
        String[] columnNames = getColumnNames2();
        Field[] fieldArray = entityClass.getDeclaredFields();
        for (Field f : fieldArray) {
            // setAccessible makes private fields readable and writable for entityToMap and
            // cursorToList.
            f.setAccessible(true);
        }
        for (String columnName : columnNames) {
            Field fieldFound = null;
            // Linear scan per column; the first non-hidden field whose column name matches wins,
            // and columns with no matching field stay unmapped.
            for (Field f : fieldArray) {
                if (f.getAnnotation(Hidden.class) != null) {
                    continue;
                }
                String name = getColumnName(f);
                // The match is case-sensitive; columns created by this class already hold the
                // upper-case quoted form.
                if (!TextUtils.isEmpty(name) && name.equals(columnName)) {
                    fieldFound = f;
                    break;
                }
            }

            if (fieldFound != null) {
                this.fieldMap.put(columnName, fieldFound);
            }
        }
    }

    /**
     * 是否为整形
     *
     * @param clz Class类型
     * @return Boolean型
     */
    public final boolean isIntegerType(Class clz) {
        return clz == Integer.class || clz == Integer.TYPE
                || clz == Long.class || clz == Long.TYPE
                || clz == Short.class || clz == Short.TYPE;
    }

    /**
     * 是否为浮点型
     *
     * @param clz Class类型
     * @return Boolean型
     */
    public final boolean isFloatType(Class clz) {
        return clz == Double.TYPE || clz == Double.class
                || clz == Float.TYPE || clz == Float.class;
    }

    /**
     * 插入或者更新数据集合
     *
     * @param list        实体集合
     * @param isCheckSame 是否检查已经存在的相同的记录，有DATA_ID就检查，找到就更新
     */
    public final void insertOrUpdateListInside2(List list, boolean isCheckSame) {
        // A null or empty list returns before any transaction is opened.
        if (list == null || list.size() <= 0) {
            return;
        }

        long start = System.currentTimeMillis();
        List valueList = new ArrayList();
        // Every entity is converted before the transaction starts, keeping reflection work outside
        // it.
        for (Object entityBean : list) {
            Map mapArr = entityToMap(entityBean);
            ContentValues contentValues = toContentValues(mapArr);
            valueList.add(contentValues);
        }
        Log.v("BaseBao", "insertOrUpdateListInside() convert used time:"
                + (System.currentTimeMillis() - start) + " mm");

        start = System.currentTimeMillis();
        // One transaction for the whole list: a thrown exception ends it without
        // setTransactionSuccessful and rolls back every row written so far.
        database.beginTransaction();
        try {
            int updateCount = 0;
            for (Object obj : valueList) {
                ContentValues contentValues = (ContentValues) obj;
                // updateCount is reset to 0 for each row so the previous row's update count cannot
                // suppress this row's insert.
                if (isCheckSame) {
                    // 先查是否存在相同的
                    updateCount = 0;
                    Map valueMap = new HashMap();
                    boolean isValid = false;
                    // Rows without a DATA_ID value cannot be matched and go straight to the insert
                    // below.
                    if (contentValues.containsKey("DATA_ID")) {
                        Object dataIdObj = contentValues.get("DATA_ID");
                        if (dataIdObj != null) {
                            isValid = true;
                            valueMap.put("DATA_ID", (String) dataIdObj);
                        }
                    }
                    if (isValid) {
                        // Updates every stored row with this DATA_ID and records how many changed.
                        WhereClause whereClause = new WhereClause(valueMap);
                        // 更新数据库
                        updateCount = database.update(this.tableName, contentValues, whereClause.getSelection(), whereClause.getSelectionArgs());
                    }
                }
                // Zero updated rows means no stored row had this DATA_ID, so the values become a
                // new row; with isCheckSame false updateCount stays 0 and each row is inserted.
                if (updateCount == 0) {
                    // 插入数据库
                    database.insert(this.tableName, null, contentValues);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        Log.v("BaseBao", "insertOrUpdateListInside() insert used time:"
                + (System.currentTimeMillis() - start) + " mm");
    }

    /**
     * 用于进行数据库版本的升级,提供了思路,前提要保证表名不变
     */

    public final void upgradeTable() {
        // Version 0 is SQLite's default for a database never given a version, so it skips the
        // column check, as does version 16 or above, which DatabaseManager.upgradeFitdaysDb sets;
        // for example version 15 runs the check while 0 and 16 do not.
        if (database.getVersion() != 0 && database.getVersion() < 16) {
            List newFields = new ArrayList();

            Field[] allFields = this.entityClass.getDeclaredFields();
            List columnNames = getTableColumns();
            // Existing names are upper-cased to match getColumnName; a column named "weight" then
            // matches a field named weight.
            List upperNames = new ArrayList();
            for (Object s : columnNames) {
                String str = (String) s;
                if (!TextUtils.isEmpty(str)) {
                    str = str.toUpperCase();
                }
                upperNames.add(str);
            }

            for (Field f : allFields) {
                if (f.getAnnotation(Hidden.class) != null) {
                    continue;
                }
                // SQLite's ALTER TABLE ADD COLUMN cannot add a PRIMARY KEY or UNIQUE column, so
                // @PrimaryKey and @Stable fields are never added here.
                if (f.getAnnotation(PrimaryKey.class) != null) {
                    continue;
                }
                if (f.getAnnotation(Stable.class) != null) {
                    continue;
                }

                String name = getColumnName(f);
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                if (!upperNames.contains(name)) {
                    newFields.add(f);
                }
            }

            if (newFields.size() > 0) {
                // All new columns are added in one transaction, so either every ALTER takes effect
                // or none does.
                database.beginTransaction();
                try {
                    for (Object field : newFields) {
                        Field f = (Field) field;
                        String sql = buildAddColumnSql(f);
                        Log.v("BaseBao", "upgradeTable sql:" + sql);
                        // Unsupported types produce an empty string and are skipped.
                        if (!TextUtils.isEmpty(sql)) {
                            database.execSQL(sql);
                        }
                    }
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            }
        } else {
            Log.v("BaseBao", "upgradeTable return");
            return;
        }
    }
}
