/*
 * Computes workout statistics and goal progress from a private copy of a list of ICAFSkip records,
 * then awards badges and queues an upload of the earned-badge setting. updateStatistics drives
 * everything: with the goal flag it loads the goal through SkipSettingUtils and counts records
 * after the start of the goal period, and with the all-records flag it rebuilds statistics and
 * then calls calculateBadges. calculateBadges checks three badge categories against those
 * statistics through awardBadges, and when any badge is new it saves via
 * SkipSettingUtils.saveBadgeGot and posts the request on the main thread. Results are read back
 * through the two getters.
 */
package app.skip;

import app.event.EventBus;
import app.logging.LogHelper;
import app.report2.TimeFormat;
import app.support.ThreadDispatcher;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.common.entity.badge.ICAFBadge;
import cn.galvilio.center.common.entity.badge.ICAFBadgeCondition;
import cn.galvilio.center.common.entity.badge.ICAFBadgeItem;
import cn.galvilio.center.common.entity.badge.ICAFBadgeSettingItem;
import cn.galvilio.center.common.entity.badge.ICAFBadgeSettingResult;
import cn.galvilio.center.skip.entity.ICAFSkip;
import cn.galvilio.center.skip.entity.ICAFSkipGoal;
import cn.galvilio.center.skip.entity.ICAFSkipStatistics;
import cn.galvilio.center.user.entity.ICAFAccountSetting;
import cn.galvilio.center.user.request.ICAFNetworkAccountSettingRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class SkipStatisticsManager{
    public List<ICAFSkip> skipList;
    public ICAFSkipGoal skipGoal;
    public ICAFSkipStatistics statistics;
    
    /**
     * A null list leaves skipList null, which makes updateStatistics return without computing
     * anything; otherwise later changes to the caller's list don't reach this copy.
     */
    public SkipStatisticsManager(List<ICAFSkip> _skipList){
        if(_skipList != null){
            skipList = new ArrayList<ICAFSkip>();
            skipList.addAll(_skipList);
        }
    }

    public final void calculateBadges(){
        // statistics is only set by updateStatistics with isStatisticsAll, so calling this before
        // that does nothing.
        if(statistics == null) return;
        // Both come from separate loadBadgeGot reads; shownBadgeMap is shared by the three
        // awardBadges calls, so a badge added by one call is seen by the next.
        HashMap shownBadgeMap = SkipSettingUtils.getShownBadgeMap();
        ICAFBadgeSettingResult resultBadgeAll = SkipSettingUtils.loadBadgeGot();
        if(resultBadgeAll == null) resultBadgeAll = new ICAFBadgeSettingResult();
        HashMap<Integer, ICAFBadgeItem> mapItemDefault =
                ICAFCommonlyCenter.getInstance().getHashMapBadgeDefault();
        // Categories 1, 2 and 3 test workout count, total jumps and continuous days respectively;
        // all three run even when an earlier one finds a new badge.
        boolean isUpdateTimes = awardBadges(1, mapItemDefault,
                shownBadgeMap, resultBadgeAll);
        boolean isUpdateJumps = awardBadges(2, mapItemDefault,
                shownBadgeMap, resultBadgeAll);
        boolean isUpdateDuration = awardBadges(3, mapItemDefault,
                shownBadgeMap, resultBadgeAll);

        if(isUpdateTimes || isUpdateJumps || isUpdateDuration){
            ICAFAccountSetting newAcSetting = SkipSettingUtils.saveBadgeGot(resultBadgeAll);
            LogHelper.logError("SKIP", "ICAFSkipStatisticalAndBadgeManager",
                    "calculateBadge() upload setting:" + newAcSetting.getCls_content());
            // The setting is saved on the calling thread; only the EventBus post is moved to the
            // main thread.
            ThreadDispatcher.getInstance().runOnMain(
                    () -> EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + ICAFNetworkAccountSettingRequest.class.getName(),
                            new ICAFNetworkAccountSettingRequest(newAcSetting)));
        }else{
            LogHelper.logError("SKIP", "ICAFSkipStatisticalAndBadgeManager",
                    "calculateBadge() No need to upload");
        }
    }

    /**
     * synchronized so that two calls on the same manager don't interleave their writes to skipGoal
     * and statistics.
     */
    public synchronized void updateStatistics(boolean isStatisticsGoal, boolean isStatisticsAll){
        if(skipList == null) return;
        long goalStartTime = 0l;
        if(isStatisticsGoal){
            skipGoal = SkipSettingUtils.loadSkipGoal();
            // The goal start is in seconds, matching the comparison with each record's measure
            // time below.
            goalStartTime = getGoalStartTime2();
        }
        List<Integer> listContinuous = new ArrayList<Integer>();
        long lastDay =  0l;
        if(isStatisticsAll){
            statistics = new ICAFSkipStatistics();
        }
        int continousDay = 0;
        int current = 0;
        for(int i = 0 ; i < skipList.size() ; i++ ){
            ICAFSkip skip = (ICAFSkip)skipList.get(i);
            if(isStatisticsGoal){
                if(skip.getMeasure_time() > goalStartTime){
                    current += 1;
                }
            }
            if(isStatisticsAll == true){
                // 连续天数
                int theDay = TimeFormat.daysBetween(lastDay ,skip.getMeasure_time());
                if(theDay == 1){
                    int temp = listContinuous.get(listContinuous.size()-1) + 1;
                    listContinuous.set(listContinuous.size()-1, temp);
                }else if(theDay > 1){
                    listContinuous.add(1);
                }
                lastDay = skip.getMeasure_time();

                statistics.setnTotalJumps(statistics.getnTotalJumps() + skip.getSkip_count());
                statistics.setnTotalDuration(statistics.getnTotalDuration() + skip.getTime());
                // The running calorie total is cast to int after every addition, so any fractional
                // part is lost per record: two records of 1.6 give 1, then (int)2.6 = 2.
                statistics.setnTotalBurn((int)(statistics.getnTotalBurn() + skip.getCalories_burned()));
                // Using <= means a tie replaces the earlier best, so the last record with the top
                // value wins; the same holds for duration and burn.
                if(statistics.getSkipBestJump() == null || statistics.getSkipBestJump().getSkip_count() <= skip.getSkip_count()){
                    statistics.setSkipBestJump(skip);
                }
                if(statistics.getSkipBestDuration() == null || statistics.getSkipBestDuration().getTime() <= skip.getTime()){
                    statistics.setSkipBestDuration(skip);
                }
                if(statistics.getSkipBestBurn() == null || statistics.getSkipBestBurn().getCalories_burned() <= skip.getCalories_burned()){
                    statistics.setSkipBestBurn(skip);
                }
                // skipLast ends as the final element of the list.
                statistics.setSkipLast(skip);
            }
        }

        if(isStatisticsGoal){
            skipGoal.setCurrent(current);
        }

        if(isStatisticsAll){
            // The workout total counts every record, regardless of the goal window.
            statistics.setnTotalWorkout(skipList.size());
            statistics.setListContinuous(listContinuous);
            if(listContinuous.size() > 0 ){
                int disTime = TimeFormat.daysBetween(lastDay , System.currentTimeMillis()/1000);
                // The current streak is the last run only if the last record was today or
                // yesterday; otherwise continousDay is used, which stays 0. With no records the
                // continuous day is left unset.
                statistics.setContinuousDay(disTime <= 1 ? listContinuous.get(listContinuous.size()-1) : continousDay);//当前连续天数
            }
            // Badges are evaluated only after the statistics are complete.
            calculateBadges();
        }
    }

    public final long getGoalStartTime2(){
        // skipGoal must already be set, and updateStatistics loads it first. Mode 2 starts the
        // period on day 1 of this month; any other mode sets DAY_OF_WEEK to 1 (Calendar.SUNDAY) in
        // the current week, and both then move to midnight. MILLISECOND is not cleared, but the
        // division by 1000 drops it.
        Calendar first = Calendar.getInstance();
        if(skipGoal.getMode() == 2)first.set(Calendar.DAY_OF_MONTH,1);//With Month
        else first.set(Calendar.DAY_OF_WEEK,1);//With Week
        first.set(Calendar.HOUR_OF_DAY,0);
        first.set(Calendar.MINUTE,0);
        first.set(Calendar.SECOND,0);
        LogHelper.logError("SKIP", "ICAFSkipStatisticalAndBadgeManager",
                "getGoalStartTime() skipActivityGoal:" + skipGoal.toString() +
                        " first time:" + first.getTimeInMillis());
        return first.getTimeInMillis()/1000;
    }

    public ICAFSkipGoal getSkipGoal(){
        return skipGoal;
    }

    public ICAFSkipStatistics getStatistics(){
        return statistics;
    }

    public final boolean awardBadges(int type, HashMap mapItemDefault, HashMap shownBadgeMap,
                                                   ICAFBadgeSettingResult resultBadgeAll){
        boolean isUpdateOk = false;

        List<ICAFBadge> badgeList = null;
        // mapItemDefault is keyed by category number; a missing key or an empty medal list awards
        // nothing.
        if(mapItemDefault.containsKey(type)) badgeList = ((ICAFBadgeItem)mapItemDefault.get(type)).getMedals();
        // 获取当前类型徽章
        if(badgeList == null || badgeList.size() <= 0) return false;
        // The maximum continuous-day count is read once and used only by category 3.
        int lastDay = statistics.getMaxContinuous();

        for(ICAFBadge badge : badgeList){
            ICAFBadgeCondition condition = badge.getItemCondition();
            if(condition == null) continue;
            // Badges with no condition, or with a non-positive limit for their category, are
            // skipped; categories other than 1 to 3 pass this filter but never reach a badge
            // below.
            if((type == 1) || (type == 2)){
                if(condition.getLimit_count() <= 0) continue;
            }else if(type == 3){
                if(condition.getLimit_time() <= 0) continue;
            }

            boolean isReached = false;
            long gotBadgeTime = System.currentTimeMillis()/1000;
            if(type == 1){
                if(statistics.getnTotalWorkout() >= condition.getLimit_count()){
                    isReached = true;
                }
            }
            if(type == 2){
                if(statistics.getnTotalJumps() >= condition.getLimit_count()){
                    isReached = true;
                }
            }
            if(type == 3){
                // Category 3 converts days to seconds: a 3-day streak gives 259200, which reaches
                // a limit_time of 172800.
                if((lastDay * 86400) >= condition.getLimit_time()){
                    isReached = true;
                }
            }

            if(isReached == true) {
                // A reached badge already in shownBadgeMap is ignored. A new one is stamped with
                // the current time in seconds, appended to both the display list and the stored
                // id/time list, and put into the map so it isn't awarded twice.
                if(!shownBadgeMap.containsKey(badge.getId())){
                    isUpdateOk = true;
                    badge.setGot_badge_time(gotBadgeTime);
                    resultBadgeAll.getListBadgeGotShow().add(badge);
                    resultBadgeAll.getListBadgeGot().add(new ICAFBadgeSettingItem(badge.getId(),
                            badge.getGot_badge_time()));
                    shownBadgeMap.put(badge.getId(), badge);
                }
            }
        }
        return isUpdateOk;
    }
}
