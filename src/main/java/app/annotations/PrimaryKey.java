package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks the field that becomes the table's INTEGER PRIMARY KEY AUTOINCREMENT column.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface PrimaryKey {
}
