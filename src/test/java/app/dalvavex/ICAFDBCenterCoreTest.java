/*
 * Runs the database path through the event hub. Requests posted under EventBus.PREFIX plus the
 * class name reach the database center, and answers arrive on the response key that the helpers
 * derive from the request class name. One test saves a height and reads it back for its account;
 * the other inserts messages for two accounts and queries one of them.
 */
package app.dalvavex;

import static org.junit.Assert.assertEquals;

import app.device.HeightRequests;
import app.device.ResponseNameHelper;
import app.event.EventBus;
import app.event.EventMessage;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.response.ICAFDBCommandResponse;
import cn.galvilio.center.height.db.request.ICAFDBHeightQueryAllRequest;
import cn.galvilio.center.height.db.response.ICAFDBHeightQueryAllResponse;
import cn.galvilio.center.height.entity.ICAFHeight;
import cn.galvilio.center.message.entity.ICAFMessage;
import cn.galvilio.center.message.request.ICAFDBMessageInsertRequest;
import cn.galvilio.center.message.request.ICAFDBMessageQueryRequest;
import cn.galvilio.center.message.response.ICAFDBMessageQueryResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The database service as ICAFApplication wires it: hub, centers, ICAFDBCenter, SQLite. */
@RunWith(RobolectricTestRunner.class)
public class ICAFDBCenterCoreTest {

    /**
     * Messages from the keys passed to listen, in arrival order; each test reads only the first.
     */
    private final List<EventMessage> got = new ArrayList<>();

    private void listen(String key) {
        EventBus.getInstance().register(key, (k, message) -> got.add(message));
    }

    /**
     * uid 7 and type 2 are fixed; the query below uses account "42" and uid 7 so that the saved
     * row matches.
     */
    private static ICAFHeight height(String dataId, long account, double cm) {
        ICAFHeight height = new ICAFHeight();
        height.setData_id(dataId);
        height.setAccount_id(account);
        height.setUid(7);
        height.setType(2);
        height.setMeasure_time(1700000000L);
        height.setDistance_cm(cm);
        return height;
    }

    @Test
    public void savedHeightComesBackOnTheKeyTheRulerScreenListensTo() {
        // Saved before listen is called, so no answer to this save ends up in got.
        HeightRequests.getInstance().saveDbHeights(Arrays.asList(height("h-1", 42, 101.5)));
        listen(HeightRequests.getInstance().toResponseName(ICAFDBHeightQueryAllRequest.class.getName()));

        // Posted with EventBus.PREFIX, unlike the insert posts in the next test, which use the
        // command class name alone.
        EventBus.getInstance().post(EventBus.PREFIX + ICAFDBHeightQueryAllRequest.class.getName(),
                new ICAFDBHeightQueryAllRequest("42", 7));

        // The height answer comes wrapped in an ICAFDBCommandResponse, while the message answer
        // below is read without that wrapper.
        List<ICAFHeight> heights = ((ICAFDBHeightQueryAllResponse) ((ICAFDBCommandResponse) got.get(0).data).getData()).getListHeight();

        assertEquals(1, heights.size());
        assertEquals("h-1", heights.get(0).getData_id());
        assertEquals(101.5, heights.get(0).getDistance_cm(), 0.001);
    }

    @Test
    public void messageQueryReturnsOnlyTheAccountsMessages() {
        // Messages are inserted for accounts 1001 and 1002 through the generic command key.
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), new ICAFDBMessageInsertRequest(new ICAFMessage("m-1", 1001, 10, 1)));
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), new ICAFDBMessageInsertRequest(new ICAFMessage("m-2", 1002, 11, 1)));
        listen(ResponseNameHelper.getInstance().toResponseName(ICAFDBMessageQueryRequest.class.getName()));

        // A query for 1001 must return only m-1, not the other account's message.
        EventBus.getInstance().post(EventBus.PREFIX + ICAFDBMessageQueryRequest.class.getName(), new ICAFDBMessageQueryRequest(1001));

        List<ICAFMessage> messages = ((ICAFDBMessageQueryResponse) got.get(0).data).getListMessage();
        assertEquals(1, messages.size());
        assertEquals("m-1", messages.get(0).getData_id());
    }
}
