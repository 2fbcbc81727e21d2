/*
 * Covers the BaseDao rules on a table built from ICAFTranslate. Saving under a data_id that is
 * already stored replaces that row, a condition map filters rows by column value, and an empty
 * condition map deletes nothing. A failed init on a closed database does not stop a later init on
 * an open one.
 */
package app.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import cn.galvilio.center.translation.entity.ICAFTranslate;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The table rules every ICAFDB*Request rests on, on a table made from an entity class. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseDaoCoreTest {

    /**
     * The key is fixed to "hello"; rows differ only in data id, language and value.
     */
    private static ICAFTranslate translation(String dataId, String language, String value) {
        ICAFTranslate translate = new ICAFTranslate();
        translate.setData_id(dataId);
        translate.setLanguage(language);
        translate.setKey("hello");
        translate.setValue(value);
        return translate;
    }

    @Test
    public void savingUnderAStoredDataIdUpdatesThatRowAndAnEmptyConditionDeletesNothing() {
        BaseDao dao = new BaseDao();
        dao.init(SQLiteDatabase.create(null), ICAFTranslate.class);
        dao.insertOrUpdateList(Arrays.asList(translation("1", "en", "Hello"), translation("2", "de", "Hallo")));
        // Saving data id "1" again updates that row: "Hi" replaces "Hello", and the table still
        // holds two rows.
        dao.insertOrUpdateList(Arrays.asList(translation("1", "en", "Hi")));

        // Maps column name to required value; language "en" matches only the row with data id "1".
        Map<String, String> english = new HashMap<>();
        english.put("language", "en");
        List<ICAFTranslate> rows = dao.queryByLimit(english, null, null);
        assertEquals(1, rows.size());
        assertEquals("Hi", rows.get(0).getValue());

        // An empty condition must delete 0 rows, and both rows remain.
        assertEquals(0, dao.delete(new HashMap<>()));
        assertEquals(2, dao.queryByLimit(null, null, null).size());
    }

    @Test
    public void initOnAnOpenDatabaseAfterOneOnAClosedDatabaseMakesTheTableTheRowIsSavedIn() {
        SQLiteDatabase closed = SQLiteDatabase.create(null);
        closed.close();
        BaseDao dao = new BaseDao();
        // init returns false on the closed database, and the same DAO is then initialised again
        // below.
        assertFalse(dao.init(closed, ICAFTranslate.class));

        assertTrue(dao.init(SQLiteDatabase.create(null), ICAFTranslate.class));
        dao.insertOrUpdateList(Arrays.asList(translation("1", "en", "Hello")));

        List<ICAFTranslate> rows = dao.queryByLimit(null, null, null);
        assertEquals(1, rows.size());
        assertEquals("Hello", rows.get(0).getValue());
    }
}
