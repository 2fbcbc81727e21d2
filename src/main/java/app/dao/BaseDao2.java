/*
 * Maps an entity class onto one SQLite table by reflection and runs that table's inserts, updates,
 * deletes and queries. init must run first. It creates the table from the entity's declared
 * fields, then builds fieldMap by pairing each column the table actually has with the field named
 * for it. Every later read and write goes through that map. Writes turn an entity into
 * column/string pairs and then ContentValues, and reads turn each cursor row back into a new
 * entity. Condition maps are resolved against the table's columns before WhereClause turns them
 * into a selection with bound arguments.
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
import app.logging.LogHelper;

import cn.galvilio.libs.db.db_manager.DBFieldInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;


public class BaseDao2 implements Dao {
    private static final String TAG = "BaseBao";

    public SQLiteDatabase db;
    public String tableName;
    public Class entityClass;
    /**
     * Keys are column names spelled as the table reports them, and values are the fields stored in
     * them; it stays null until init gets past the open check.
     */
    public HashMap<String, Field> fieldMap;
    /**
     * Stays false while init finds the database closed, so a later call retries table creation.
     */
    public boolean inited = false;

    /**
     * Binds this DAO to the database and entity class; the table is created on the first call
     * that finds the database open.
     */
    public boolean init(SQLiteDatabase db, Class entityCls) {
        this.db = db;
        this.entityClass = entityCls;

        // Table creation and field mapping run until one call finds the database open. Later calls
        // only rebind db and entityClass.
        if (!inited) {
            // tableName is set before the open check, so it is filled in even when this call
            // returns false.
            tableName = getTableName(entityCls);
            if (!db.isOpen()) {
                return false;
            }
            String sqlCreate = buildCreateTableSql();
            Log.v(TAG, "CreateTable SQL:" + sqlCreate);
            // "if not exists" leaves an existing table unchanged, so a field added to the entity
            // later gets no column; initFieldMap reads the real columns, so such a field is simply
            // not mapped.
            db.execSQL(sqlCreate);

            Log.v(TAG, "DB VERSION:" + db.getVersion());


            // Must follow table creation, because the column list is read from the table itself.
            initFieldMap();
            inited = true;
        }
        return inited;
    }

    //Maps each table column to the entity field stored in it.
    private void initFieldMap() {
        fieldMap = new HashMap();
        String[] columns = getColumnNamesOfTable();
        Field[] fields = entityClass.getDeclaredFields();
        for (Field field : fields) {
            // Done once here so private fields can be read and set later by entityToMap and
            // setFieldFromCursor.
            field.setAccessible(true);//reflect
        }
        // The outer loop runs over the table's columns, so a column with no matching field is left
        // out and a field without a column is ignored. The first non-Hidden field whose uppercase
        // name equals the column, ignoring case, wins; for example, column step_data matches a
        // field named step_data or one annotated Route2("step_data").
        for (String column : columns) {
            Field f = null;
            for (Field field : fields) {
                if (field.getAnnotation(Hidden.class) != null) {
                    continue;
                }
                String columnName = columnName(field);
                if (!TextUtils.isEmpty(columnName) && columnName.equalsIgnoreCase(column)) {
                    f = field;
                    break;
                }
            }
            if (f != null) {
                // The key keeps the table's spelling, which is what cursor column names and
                // tableColumn compare against.
                fieldMap.put(column, f);
            }
        }
    }

    @Override
    public void insertOrUpdateList(List objects) {
        // Passes true so each row is first tried as an update matched on DATA_ID.
        insertOrUpdateListInside3(objects, true);
    }

    /**
     * Converts every object before the transaction opens. Inside one transaction it tries an
     * UPDATE matched on the row's DATA_ID and falls back to INSERT when the update changed no rows
     * or was not tried. Example: a row whose DATA_ID is "7" overwrites the rows with DATA_ID 7 if
     * any exist and is inserted otherwise; a row without a DATA_ID value is always inserted. A
     * null or empty list does nothing.
     */
    private void insertOrUpdateListInside3(List objects, boolean isDateUse) {
        if (objects != null && objects.size() > 0) {
            long l = System.currentTimeMillis();
            List<ContentValues> cvList = new ArrayList<>();
            for (Object o : objects) {
                Map map = entityToMap(o);
                ContentValues cv = toContentValues(map);
                cvList.add(cv);
            }


            Log.v(TAG, "insertOrUpdateListInside() convert used time:"
                    + (System.currentTimeMillis() - l) + " mm");
            l = System.currentTimeMillis();
            db.beginTransaction();
            try {
                for (ContentValues cv : cvList) {
                    int c = 0;
                    if (isDateUse) {
                        //  UPDATE by DATA_ID
                        WhereClause whereClause = null;
                        if (cv.containsKey("DATA_ID")) {
                            Object dataIdObj = cv.get("DATA_ID");
                            if (null != dataIdObj) {
                                Map<String, String> dataMap = new HashMap<>();
                                // The cast holds because toContentValues stores only String
                                // values; the key is the uppercase name produced by columnName.
                                String dataIdStr = (String) dataIdObj;
                                dataMap.put("DATA_ID", dataIdStr);
                                whereClause = new WhereClause(dataMap);
                                c = db.update(tableName, cv,
                                        whereClause.selection, whereClause.selectionArgs);
                            }
                        }

                    }
                    if (c == 0) {
                        //  INSERT
                        db.insert(tableName, null, cv);
                    }

                }
                // Without this call endTransaction rolls back; an exception from update or insert
                // skips it, so the whole list is discarded.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            Log.v(TAG, "insertOrUpdateListInside() insert used time:"
                    + (System.currentTimeMillis() - l) + " mm");
        }
    }

    /**
     * @param map       Filter condition
     * @param orderBy   Order by, such quoted colums like "\"STEP_DATA\" desc"
     * @param cutOffset Begin pos
     * @param cutSize   Max size retrieved
     * @return List
     */
    public List queryRange(Map map, String orderBy, Integer cutOffset,
                           Integer cutSize) {
        String cutStr = null;
        // Both values are needed for a LIMIT clause, and with either one null every matching row
        // is returned. Example: cutOffset 20 and cutSize 10 give "20 , 10", which SQLite reads as
        // skip 20 rows and return the next 10.
        if (cutOffset != null && cutSize != null) {
            cutStr = String.valueOf(cutOffset) + " , " + String.valueOf(cutSize);
        }

        // An unknown condition name throws IllegalArgumentException here, before any SQL runs; a
        // null map gives an empty selection, so the query has no WHERE and returns all rows.
        WhereClause where = new WhereClause(toTableColumns(map, false));
        long l = System.currentTimeMillis();
        Cursor cursor = db.query(tableName, null, where.selection,
                where.selectionArgs, null, null, orderBy, cutStr);
        List list = cursorToList(cursor);
        Log.v(TAG, "query() convert used time:" + (System.currentTimeMillis() - l)
                + " mm");
        return list;
    }

    @Override
    public List queryByFoodIds(Map map, List foodIds, String orderBy,
                               Integer cutSize) {

        // An empty id list returns an empty list without touching the database.
        if (foodIds == null || foodIds.isEmpty()) {
            return new ArrayList<>();
        }

        List array;
        List<String> clauseList = new ArrayList<String>();
        List<String> selectionArgsList = new ArrayList<String>();

        StringBuilder where = new StringBuilder();
        where.append("FOOD_ID IN (");
        // One placeholder per id, and the trailing comma is dropped after the loop. Example: ids
        // ["a","b"] give FOOD_ID IN (?,?) with arguments a and b. Each element must be a String or
        // the cast throws.
        for (int i = 0; i < foodIds.size(); i++) {
            where.append("?,");
            selectionArgsList.add((String) foodIds.get(i));
        }
        where.deleteCharAt(where.length() - 1);
        where.append(")");
        clauseList.add(where.toString());

        // Only String values add a condition, and other value types are skipped. Keys go through
        // tableColumn, so an unknown name throws. These placeholders follow the id placeholders,
        // and their arguments are appended in the same order.
        if (map != null) {
            Set<String> keys = map.keySet();
            for (String key : keys) {
                Object value = map.get(key);
                if (value instanceof String) {
                    where = new StringBuilder();
                    where.append(tableColumn(key));
                    where.append("= ?");
                    clauseList.add(where.toString());
                    selectionArgsList.add(value.toString());
                }
            }
        }

        where = new StringBuilder();
        where.append(String.join(" AND ", clauseList));
        String[] selectionArgs = (String[]) selectionArgsList.toArray(new String[0]);
        // cutSize alone becomes the LIMIT, with no offset.
        String limit = cutSize != null ? String.valueOf(cutSize) : null;

        // keep the rows in the order of foodIds
        String sortOrder = buildCaseOrderClause(foodIds);
        Cursor cursor = db.query(tableName,
                null,
                where.toString(),
                selectionArgs,
                null,
                null,
                sortOrder,
                limit);
        array = cursorToList(cursor);
        return array;
    }

    public final String buildCaseOrderClause(List foodIds) {
        // Ranks each row by the position of its FOOD_ID in the list, writing the ids as SQL
        // literals with single quotes doubled. Example: ["a","b'c"] gives CASE FOOD_ID WHEN 'a'
        // THEN 0 WHEN 'b''c' THEN 1 ELSE 2 END. Any other id sorts after every listed one, and for
        // a duplicated id the first WHEN applies.
        StringBuilder order = new StringBuilder();
        order.append("CASE FOOD_ID");

        for (int i = 0; i < foodIds.size(); i++) {
            String id = ((String) foodIds.get(i)).replace("'", "''");
            order.append(" WHEN '").append(id).append("' THEN ").append(i);
        }

        order.append(" ELSE ").append(foodIds.size()).append(" END");

        return order.toString();
    }

    @Override
    public List queryByLimit(Map map, String orderBy, Integer cutSize) {
        // Offset 0 reads the first cutSize rows; a null cutSize means no limit, since queryRange
        // needs both values.
        return queryRange(map, orderBy, 0, cutSize);

    }

    @Override
    public List fuzzyQueryByLimit(Map map, String orderBy, Integer cutSize) {
        // Same as queryByLimit but with LIKE matching, through fuzzyQueryRange.
        return fuzzyQueryRange(map, orderBy, 0, cutSize);
    }

    public List fuzzyQueryRange(Map map, String orderBy, Integer cutOffset,
                                Integer cutSize) {
        String cutStr = null;
        if (cutOffset != null && cutSize != null) {
            cutStr = String.valueOf(cutOffset) + " , " + String.valueOf(cutSize);
        }

        // In the fuzzy form, the map may carry "column", naming the column to search, and
        // "keyword", the text to find inside it; every other entry is an exact match. Example:
        // {"column":"name","keyword":"egg"} resolves name to the table's spelling and selects rows
        // whose value contains egg.
        WhereClause where = new WhereClause(toTableColumns(map, true), true);
        LogHelper.logVerbose("BaseBao", "BaseBao", "fuzzyQuery()START ");
        Cursor cursor = db.query(tableName, null, where.selection,
                where.selectionArgs, null, null, orderBy, cutStr);
        LogHelper.logVerbose("BaseBao", "BaseBao", "fuzzyQuery()  mid ");
        List list = cursorToList(cursor);
        LogHelper.logVerbose("BaseBao", "BaseBao", "fuzzyQuery()  end ");
        return list;
    }

    //Resolves a name to the matching column of this table.
    private String tableColumn(String name) {
        // A linear, case-insensitive search over the mapped columns. It returns the table's own
        // spelling and throws for a name that has no mapped column, so condition names written
        // into SQL here are always mapped columns.
        for (String column : fieldMap.keySet()) {
            if (column.equalsIgnoreCase(name)) {
                return column;
            }
        }
        throw new IllegalArgumentException("Unknown column: " + name);
    }

    //Copies the condition map with its column names resolved against this table.
    private Map toTableColumns(Map map, boolean fuzzy) {
        // A null map stays null, and WhereClause turns it into an empty selection.
        if (map == null) {
            return null;
        }
        Map result = new HashMap();
        for (Object o : map.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            // An entry with a null value keeps its key unresolved; WhereClause skips it, so it
            // never reaches SQL.
            if (value != null) {
                // In fuzzy mode the value of "column" is the name resolved and "keyword" is left
                // as it is. Every other key, and every key in exact mode, is resolved and throws
                // if unknown.
                if (fuzzy && "column".equalsIgnoreCase(key)) {
                    value = tableColumn((String) value);
                } else if (!fuzzy || !"keyword".equalsIgnoreCase(key)) {
                    key = tableColumn(key);
                }
            }
            result.put(key, value);
        }
        return result;
    }

    /**
     * conditionMap{"ID":"123","DATA_ID":"123"} create where clause:
     * ID=123 and DATA_ID=123
     */
    @Override
    public int delete(Map conditionMap) {
        // A null or empty map deletes nothing and returns 0, so it never clears the table;
        // otherwise the number of deleted rows is returned.
        if (conditionMap != null && conditionMap.size() > 0) {
            WhereClause where = new WhereClause(toTableColumns(conditionMap, false));
            return db.delete(tableName, where.selection, where.selectionArgs);
        }
        return 0;
    }

    /**
     * Deletes the rows whose DATA_ID is in the given list, in one transaction.
     */
    @Override
    public int deleteListByDataId(List objects) {
        // Null or empty input returns -1, which is distinct from 0 rows deleted.
        if (objects != null && objects.size() > 0) {
            Log.v(TAG, "deleteListEntityByDataID() list size" + objects.size());
            WhereClause whereClause = null;
            List<WhereClause> whereClauses = new ArrayList<>();
            int deleteCount = 0;
            for (Object object : objects) {
                String dataId = (String) object;
                // Each element must be a String; null and empty ids are skipped, and each
                // remaining id gets its own DATA_ID = ? delete.
                if (!TextUtils.isEmpty(dataId)) {
                    Map dataMap = new HashMap<String, String>();
                    dataMap.put("DATA_ID", dataId);
                    whereClause = new WhereClause(dataMap);
                    whereClauses.add(whereClause);
                }
            }
            if (objects.size() > 0) {
                long l = System.currentTimeMillis();
                try {
                    // All deletes commit together, and if one throws, endTransaction rolls back
                    // the ones already run.
                    db.beginTransaction();
                    for (WhereClause clause : whereClauses) {
                        int i = db.delete(tableName, clause.selection, clause.selectionArgs);
                        if (i > 0) {
                            deleteCount = deleteCount + i;
                        }
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                Log.v(TAG, "deleteListEntityByDataID() used time:"
                        + (System.currentTimeMillis() - l) + " delete count:" + deleteCount);
                return deleteCount;
            }
        }
        return -1;
    }


    /**
     * conditionMap{"ID":"123","DATA_ID":"123"} create where clause:
     * ID=123 and DATA_ID=123
     */
    @Override
    public long update2(Object GBindInfo, Map conditionMap) {
        // Returns -1 without writing when either argument is null.
        if (GBindInfo == null) {
            Log.v(TAG, "Please enter a non-empty entity");
            return -1;
        }
        if (conditionMap == null) {
            Log.v(TAG, "Please enter a non-empty map");
            return -1;
        }
        // Only non-null, non-empty field values become columns, so fields left null or empty keep
        // their stored values in the matched rows.
        Map map = entityToMap(GBindInfo);
        ContentValues contentValues = toContentValues(map);
        // Condition keys are resolved against the table, so an unknown key throws before the
        // update runs.
        WhereClause where = new WhereClause(toTableColumns(conditionMap, false));
        Log.v(TAG, "update() :" + where.selection + "  " + where.selectionArgs);
        db.update(tableName, contentValues, where.selection,
                where.selectionArgs);
        return -1;
    }

    @Override
    public int updateList(List objects, Map conditionMap) {
        return -1;
    }

    /**
     * Converts the cursor's rows into entities and closes the cursor.
     *
     * @param cursor
     * @return List
     */
    private List cursorToList(Cursor cursor) {
        // The list is presized from the cursor's row count.
        List result = new ArrayList(cursor.getCount());
        Object entity = null;
        int count = cursor.getColumnCount();


        String[] columnNames = cursor.getColumnNames();

        Map<String, Integer> columnMap = new HashMap<>(count);
        // 預先建立 columnName -> index 對應表（避免重複 getColumnIndex）
        for (int i = 0; i < count; i++) {
            columnMap.put(columnNames[i], i);
        }
        // 提前構造 DBFieldInfo 列表
        List<DBFieldInfo> fieldInfoList = new ArrayList<>();
        // Pairs each mapped field with its cursor column index once, so the per-row loop does no
        // name lookups. A field whose column is not in the result set is left out and keeps its
        // default value.
        for (Map.Entry<String, Field> entry : fieldMap.entrySet()) {
            String columnName = entry.getKey();
            Field field = entry.getValue();
            Integer index = columnMap.get(columnName);
            if (index != null) {
                field.setAccessible(true);
                fieldInfoList.add(new DBFieldInfo(field, index));
            }
        }

        while (cursor.moveToNext()) {
            try {
                // entityClass needs an accessible no-argument constructor. A row whose instance
                // cannot be created or filled is logged and left out, instead of failing the whole
                // query.
                entity = entityClass.newInstance();
                //Traverse ResultSet and assign values by fieldMap.
                for (DBFieldInfo info : fieldInfoList) {
                    setFieldFromCursor(cursor, entity, info.field, info.columnIndex);
                }
                result.add(entity);
            } catch (Exception e) {
                Log.e(TAG, "Error creating instance", e);
            }
        }

        // The cursor is closed here, so callers must not use it after this returns.
        cursor.close();
        return result;
    }

    public final void setFieldFromCursor(Cursor cursor, Object entity, Field field, int index) {
        try {
            // Reads the column with the getter that matches the field's declared type, and boxed
            // and primitive types share a branch. A field of any other type, such as boolean, is
            // left unchanged.
            Class<?> type = field.getType();
            if (type == String.class) {
                field.set(entity, cursor.getString(index));
            } else if (type == int.class || type == Integer.class) {
                field.set(entity, cursor.getInt(index));
            } else if (type == long.class || type == Long.class) {
                field.set(entity, cursor.getLong(index));
            } else if (type == double.class || type == Double.class) {
                field.set(entity, cursor.getDouble(index));
            } else if (type == float.class || type == Float.class) {
                field.set(entity, cursor.getFloat(index));
            } else if (type == short.class || type == Short.class) {
                field.set(entity, cursor.getShort(index));
            } else if (type == byte[].class) {
                field.set(entity, cursor.getBlob(index));
            }
        } catch (IllegalAccessException e) {
            Log.e(TAG, "Field set error: " + field.getName(), e);
        }
    }

    /**
     * Puts the map's non-null values into ContentValues.
     */
    private ContentValues toContentValues(Map bla) {
        // Each value is cast to String, which holds for maps from entityToMap. Values are stored
        // as text, and SQLite's column affinity converts them for INTEGER and REAL columns.
        ContentValues contentValues = new ContentValues();
        Set keyValue = bla.keySet();
        for (Iterator it = keyValue.iterator(); it.hasNext(); ) {
            String key = (String) it.next();
            String value = (String) bla.get(key);
            if (value != null) {
                contentValues.put(key, value);

            }
        }
        return contentValues;
    }

    private Map entityToMap(Object object) {
        // Writes only fieldMap's fields, so Hidden fields and fields without a table column are
        // never written. Keys are the uppercase form from columnName, not the table's spelling,
        // and values are toString() results; nulls and empty strings are skipped. Example: a field
        // stepData holding 120 gives the pair STEPDATA and "120".
        Map map = new HashMap();
        Collection collection = fieldMap.values();
        for (Iterator iterator = collection.iterator(); iterator.hasNext(); ) {
            Field field = (Field) iterator.next();
            try {
                Object value = field.get(object);
                if (value == null) {
                    continue;
                }
                String key = columnName(field);
                String valueStr = value.toString();
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(valueStr)) {
                    continue;
                }
                map.put(key, valueStr);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }


    /**
     * Builds the CREATE TABLE statement from the entity's declared fields.
     *
     * @return
     */
    private String buildCreateTableSql() {
        // Emits one column per supported declared field. Annotations are checked before type, so a
        // PrimaryKey field is always INTEGER PRIMARY KEY AUTOINCREMENT and a Stable field is
        // always TEXT UNIQUE, whatever its Java type. Hidden fields and unsupported types add no
        // column. The last trailing comma becomes the closing parenthesis. Example: a PrimaryKey
        // id and a String name give roughly create table if not exists T ( "ID" INTEGER PRIMARY
        // KEY AUTOINCREMENT, "NAME" TEXT ).
        StringBuilder sb = new StringBuilder();
        sb.append("create table if not exists ");
        sb.append(tableName + " (");
        Field[] fields = entityClass.getDeclaredFields();
        for (Field field : fields) {
            Class type = field.getType();
            sb.append(" ");
            if (field.getAnnotation(Hidden.class) != null) {
                //ignore hidden field.
            } else if (field.getAnnotation(PrimaryKey.class) != null) {
                sb.append(quotedColumnName(field) + " INTEGER PRIMARY KEY AUTOINCREMENT,");
            } else if (field.getAnnotation(Stable.class) != null) {
                sb.append(quotedColumnName(field) + " TEXT UNIQUE ,");
            } else if (type == String.class) {
                sb.append(quotedColumnName(field) + " TEXT ,");
            } else if (isIntegerType(type)) {
                sb.append(quotedColumnName(field) + " INTEGER ,");
            } else if (isRealType(type)) {
                sb.append(quotedColumnName(field) + " REAL ,");
            } else if (type == byte[].class) {
                sb.append(quotedColumnName(field) + " BLOB ,");
            }
        }
        String sql = sb.toString().trim();
        if (sql.endsWith(",")) {
            sql = sql.substring(0, sql.length() - 1) + ")";
        }
        return sql;
    }

    /**
     * Wraps the column name in double quotes, such as "STEP_DATA".
     *
     * @param field
     * @return
     */
    private String quotedColumnName(Field field) {
        return "\"" + columnName(field) + "\"";
    }

    //Column name is the Route2 annotation value or else the field name, in uppercase.
    private String columnName(Field field) {
        // Locale.ENGLISH keeps the uppercasing the same whatever the device locale; in Turkish,
        // for example, i would become a dotted capital I. Example: field stepData gives STEPDATA,
        // and Route2("step_data") gives STEP_DATA.
        String name = ((field.getAnnotation(Route2.class)) != null) ? field.getAnnotation(Route2.class)
                .value() : field.getName();
        return name.toUpperCase(Locale.ENGLISH);
    }

    public String[] getColumnNamesOfTable() {
        // LIMIT 1,0 asks for zero rows after offset 1, so no data is read but the cursor still
        // reports the table's column names.
        String sql = "select * from " + tableName + " limit 1,0";
        Cursor cursor = db.rawQuery(sql, null);
        return cursor.getColumnNames();
    }

    private boolean isIntegerType(Class type) {
        return type == Integer.class || type == int.class || type == Long.class
                || type == long.class || type == Short.class || type == short.class;
    }

    private boolean isRealType(Class type) {
        return type == Double.class || type == double.class
                || type == Float.class || type == float.class;
    }

    private String getTableName(Class clz) {
        // When an Alias value is present it replaces the simple class name; the name is used
        // unquoted in SQL.
        if (clz.getAnnotation(Alias.class) == null) {
            return clz.getSimpleName();
        } else {
            return ((Alias) clz.getAnnotation(Alias.class)).value();
        }
    }
}
