/*
 * Checks that BaseDao2.init returns false on a closed database, and that a later init on an open
 * in-memory database succeeds and leaves the DAO saving to and reading from a table made for
 * ICAFFood.
 */
package app.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import cn.galvilio.center.scale_kitchen.entity.ICAFFood;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Binding the food table's DAO to its database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseDao2InitTest {

    @Test
    public void initOnAnOpenDatabaseAfterOneOnAClosedDatabaseMakesTheTableTheFoodIsSavedIn() {
        // create(null) opens an in-memory database; closing it right away gives init a database it
        // cannot use.
        SQLiteDatabase closed = SQLiteDatabase.create(null);
        closed.close();
        BaseDao2 dao = new BaseDao2();
        assertFalse(dao.init(closed, ICAFFood.class));

        assertTrue(dao.init(SQLiteDatabase.create(null), ICAFFood.class));
        ICAFFood food = new ICAFFood();
        food.setFood_id("f-1");
        food.setName("Apple");
        dao.insertOrUpdateList(Arrays.asList(food));

        // With null conditions every row is read back, which here is the single food saved.
        List<ICAFFood> foods = dao.queryByLimit(null, null, null);
        assertEquals(1, foods.size());
        assertEquals("Apple", foods.get(0).getName());
    }
}
