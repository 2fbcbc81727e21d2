/*
 * Builds DBManager from scratch, waits for it to finish preparing the food database, inserts one
 * food, and checks that a category query sent through FoodRequestSender answers on the response
 * class key with that food.
 */
package app.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.device.FoodRequestSender;
import app.event.EventBus;
import app.event.EventMessage;
import cn.galvilio.center.db.response.ICAFDBCommandResponse;
import cn.galvilio.center.scale_kitchen.db.response.ICAFDBFoodQueryByCidResponse;
import cn.galvilio.center.scale_kitchen.entity.ICAFFood;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Assets/db/food.zip is copied, unzipped and opened as food.db; a category query reads it. */
@RunWith(RobolectricTestRunner.class)
public class DBManagerKitchenTest {

    @Test
    public void bundledFoodZipBecomesTheFoodDatabaseOfTheCategoryQuery() throws Exception {
        // as at an app start: a manager made in an earlier test lost its copy's answer with that test's main looper
        DBManager.instance = null;
        DBManager manager = DBManager.getInstance();
        // Waits at most 250 rounds of 20 ms, about 5 s; each round runs the main looper so that
        // queued completion work can set initialized.
        for (int i = 0; i < 250 && !manager.initialized; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(manager.initialized);
        ICAFFood food = new ICAFFood();
        food.setCid("7");
        food.setFood_id("f-1");
        food.setLanguage("en");
        food.setName("Apple");
        food.setKcal(52);
        // The food is written straight through foodDao, not through an event request.
        manager.foodDao.insertOrUpdateList(Arrays.asList(food));

        List<EventMessage> got = new ArrayList<>();
        EventBus.getInstance().register(ICAFDBFoodQueryByCidResponse.class.getName(), (k, message) -> got.add(message));
        FoodRequestSender.getInstance().queryFoodByCid("en", "7");
        // Runs the main looper so that the answer posted there reaches the listener before got is
        // read.
        ShadowLooper.idleMainLooper();

        Object data = got.get(0).data;
        // The answer may come wrapped in an ICAFDBCommandResponse; it is unwrapped before the
        // cast.
        if (data instanceof ICAFDBCommandResponse) {
            data = ((ICAFDBCommandResponse) data).getData();
        }
        List<ICAFFood> foods = ((ICAFDBFoodQueryByCidResponse) data).getFoods();
        assertEquals(1, foods.size());
        assertEquals("Apple", foods.get(0).getName());
        assertEquals(52, foods.get(0).getKcal(), 0.001);
    }
}
