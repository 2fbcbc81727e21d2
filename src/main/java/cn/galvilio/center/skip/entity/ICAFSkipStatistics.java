/*
 * Collects summary figures over skip records: the latest record; the best records by jump,
 * duration and burn; four int totals; a streak count; and a list of streak lengths. It only stores
 * what callers set. getMaxContinuous is its one derived value, computed from the streak list.
 */
package cn.galvilio.center.skip.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ICAFSkipStatistics implements Serializable {
    /**
     * These four records are stored by reference, not copied, so later changes to the ICAFSkip
     * objects show through here.
     */
    private ICAFSkip skipLast;
    private ICAFSkip skipBestJump;
    private ICAFSkip skipBestDuration;
    private ICAFSkip skipBestBurn;
    private int continuousDay;
    /**
     * Created once and never reassigned. setListContinuous copies elements into it, so this field
     * is never null.
     */
    private List<Integer> listContinuous = new ArrayList<>();

    private int nTotalDuration;
    private int nTotalBurn;
    private int nTotalJumps;
    private int nTotalWorkout;

    public int getContinuousDay() {
        return continuousDay;
    }

    /**
     * Returns the internal list itself, so callers' changes to it affect getMaxContinuous.
     */
    public List<Integer> getListContinuous() {
        return listContinuous;
    }

    /**
     * Returns the largest streak, or 0 when the list is empty (Collections.max would throw there);
     * for example, [3, 7, 2] gives 7.
     */
    public int getMaxContinuous() {
        if (listContinuous == null || listContinuous.size() <= 0) {
            return 0;
        } else {
            return Collections.max(listContinuous, (o1, o2) -> {
                return o1 - o2;
            });
        }
    }

    public ICAFSkip getSkipBestBurn() {
        return skipBestBurn;
    }

    public ICAFSkip getSkipBestDuration() {
        return skipBestDuration;
    }

    public ICAFSkip getSkipBestJump() {
        return skipBestJump;
    }

    public ICAFSkip getSkipLast() {
        return skipLast;
    }

    public int getnTotalBurn() {
        return nTotalBurn;
    }

    public int getnTotalDuration() {
        return nTotalDuration;
    }

    public int getnTotalJumps() {
        return nTotalJumps;
    }

    public int getnTotalWorkout() {
        return nTotalWorkout;
    }

    public void setContinuousDay(int continuousDay) {
        this.continuousDay = continuousDay;
    }

    /**
     * Copies the given elements into the existing list. A null argument leaves the current
     * contents untouched, while an empty list clears them. Passing the list from getListContinuous
     * empties it, because clear runs before addAll reads from that same list.
     */
    public void setListContinuous(List<Integer> listContinuous) {
        if (listContinuous == null) return;
        this.listContinuous.clear();
        this.listContinuous.addAll(listContinuous);
    }

    public void setSkipBestBurn(ICAFSkip skipBestBurn) {
        this.skipBestBurn = skipBestBurn;
    }

    public void setSkipBestDuration(ICAFSkip skipBestDuration) {
        this.skipBestDuration = skipBestDuration;
    }

    public void setSkipBestJump(ICAFSkip skipBestJump) {
        this.skipBestJump = skipBestJump;
    }

    public void setSkipLast(ICAFSkip skipLast) {
        this.skipLast = skipLast;
    }

    public void setnTotalBurn(int nTotalBurn) {
        this.nTotalBurn = nTotalBurn;
    }

    public void setnTotalDuration(int nTotalDuration) {
        this.nTotalDuration = nTotalDuration;
    }

    public void setnTotalJumps(int nTotalJumps) {
        this.nTotalJumps = nTotalJumps;
    }

    public void setnTotalWorkout(int nTotalWorkout) {
        this.nTotalWorkout = nTotalWorkout;
    }
}
