/*
 * Turns a map of column names and string values into a SQL selection with ? placeholders and a
 * matching argument array. It has an exact-match form and a LIKE form.
 */
package app.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WhereClause {
    public String selection;
    public String[] selectionArgs;
    public String[] defaultArgs;


    /**
     * Each non-null value adds key = ?, joined by and, and its value is appended in the same pass,
     * so placeholders and arguments stay aligned whatever order the map iterates in. Example: {ID:
     * "1", DATA_ID: "9"} gives ID = ? and DATA_ID = ? with arguments 1 and 9. Keys go into the SQL
     * text as given, and a null map gives an empty selection with no arguments.
     */
    public WhereClause(Map keyValueMatch) {
        if (keyValueMatch == null) {
            selection = "";
            selectionArgs = new String[0];
            return;
        }
        List<String> stringList = new ArrayList<String>();
        boolean isFirst = true;
        StringBuilder where = new StringBuilder();
        Set<String> keys = keyValueMatch.keySet();
        for (String key : keys) {
            // Values must be Strings or the cast throws.
            String value = (String) keyValueMatch.get(key);
            if (value != null) {
                if (!isFirst) {
                    where.append(" and ");
                }
                where.append(key + " = ?");
                stringList.add(value);
                isFirst = false;
            }
        }
        selection = where.toString();
        selectionArgs = (String[]) stringList.toArray(new String[stringList.size()]);
    }

    public WhereClause(Map keyValueMatch, boolean fuzzy) {
        if (keyValueMatch == null) {
            selection = "";
            defaultArgs = new String[]{""};
            selectionArgs = new String[0];
            return;
        }
        List<String> stringList = new ArrayList<String>();
        boolean isFirst = true;
        StringBuilder where = new StringBuilder();
        Set<String> keySet = keyValueMatch.keySet();
        for (String key : keySet) {
            String value = (String) keyValueMatch.get(key);

            // The keyword entry never forms a condition on its own. It only supplies the LIKE
            // argument for the column entry, wrapped in % on both sides. Example: {column: NAME,
            // keyword: egg} gives NAME  LIKE ? with argument %egg%.
            if (value != null && !"keyword".equalsIgnoreCase(key)) {
                if (!isFirst) {
                    where.append(" and ");
                }

                // the "column" entry names the column matched against the keyword
                if (key.equalsIgnoreCase("column")) {
                    where.append(value);
                    where.append("  LIKE ? ");
                } else {
                    where.append(key);
                    where.append(" = ?");
                }

                if (key.equalsIgnoreCase("column")) {
                    stringList.add("%" + (String) keyValueMatch.get("keyword") + "%");
                } else {
                    stringList.add(value);
                }

                isFirst = false;
            }
        }
        this.selection = where.toString();
        this.selectionArgs = stringList.toArray(new String[stringList.size()]);
    }

    public String getSelection() {
        return selection;
    }

    public String[] getSelectionArgs() {
        return selectionArgs;
    }
}
