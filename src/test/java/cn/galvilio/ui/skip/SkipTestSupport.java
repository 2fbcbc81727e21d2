package cn.galvilio.ui.skip;

import app.device.SkipRequestSender;
import app.event.EventBus;
import app.skip.SkipRecordFactory;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.common.request.ICAFNetworkGetBadgeRequest;
import cn.galvilio.center.skip.entity.ICAFSkip;
import cn.galvilio.ui.device.measure.ScaleTestSupport;

/** What the rope tests share besides the signed-in account: saving sessions and fetching the medal table. */
public final class SkipTestSupport {
    /** Later than any session the other tests of this run save, so each new one is the last. */
    private static long nextTime = System.currentTimeMillis() / 1000 + 3 * 86400;

    private SkipTestSupport() {
    }

    /** Saves a session the way the rope home does (locally and on the server) and waits until the statistics hold it. */
    public static ICAFSkip saveSession(int count, int seconds) throws InterruptedException {
        nextTime += 60;
        ICAFSkip skip = SkipRecordFactory.createSkipRecord(null);
        skip.setSkip_count(count);
        skip.setTime(seconds);
        skip.setMeasure_time(nextTime);
        skip.setCalories_burned(count / 10.0);
        SkipRequestSender.getInstance().saveSkip(skip);
        SkipRequestSender.getInstance().sendSingleSkipSave(skip, "ICAFApiConfigRequestPrefix_");
        ScaleTestSupport.waitFor(() -> ICAFCommonlyCenter.getInstance().getSkipStatistics() != null
                && ICAFCommonlyCenter.getInstance().getSkipStatistics().getSkipLast() != null
                && skip.getData_id().equals(ICAFCommonlyCenter.getInstance().getSkipStatistics().getSkipLast().getData_id()));
        return skip;
    }

    /** Fetches the medal table from the server as sign-in does. */
    public static void loadMedals() throws InterruptedException {
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkGetBadgeRequest.class.getName(), new ICAFNetworkGetBadgeRequest());
        ScaleTestSupport.waitFor(() -> ICAFCommonlyCenter.getInstance().getHashMapBadgeDefault().size() == 3);
    }
}
