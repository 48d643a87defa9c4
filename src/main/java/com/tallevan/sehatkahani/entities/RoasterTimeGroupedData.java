/*
 * Groups roster entries by their start and end time pair. getUniqueStartAndEndTime collects the
 * distinct pairs, and getRoasterData then fetches the entries that share one pair, which a caller
 * can wrap in this class.
 */
package com.tallevan.sehatkahani.entities;

import android.util.Pair;

import com.talleno.android.utilities.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RoasterTimeGroupedData {

    private int startTime;
    private int endTime;
    private ArrayList<RoasterData> roasters;


    public RoasterTimeGroupedData(int startTime, int endTime, ArrayList<RoasterData> roasters) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.roasters = roasters;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public ArrayList<RoasterData> getRoasters() {
        return roasters;
    }

    /**
     * Pair.equals compares both values, so each start and end combination appears once, in
     * first-seen order. The date check runs only for pairs not yet listed, so a later entry with
     * the same times can add a pair that an earlier out-of-range entry did not.
     */
    public static List<Pair<Integer, Integer>> getUniqueStartAndEndTime(List<RoasterData> roasterData) {
        List<Pair<Integer, Integer>> timeList = new ArrayList<>();
        for(RoasterData rd: roasterData){
            if(!timeList.contains(new Pair<Integer, Integer>(rd.getTimeStart(), rd.getTimeEnd()))){

                if(DateUtils.daysSince(new Date(rd.getDateStart())) >= 0 &&
                        DateUtils.daysSince(new Date(rd.getDateEnd())) <= 0) {
                    timeList.add(new Pair<Integer, Integer>(rd.getTimeStart(), rd.getTimeEnd()));
                }
            }
        }
        return timeList;
    }

    /**
     * Comparing getTimeEnd to an int unboxes it, so every entry passed in needs a non-null end
     * time.
     */
    public static ArrayList<RoasterData> getRoasterData(int startTime, int endTime, List<RoasterData> roasterData){
        ArrayList<RoasterData> roasters = new ArrayList<>();
        for(RoasterData rd: roasterData){
            if(rd.getTimeStart() == startTime && rd.getTimeEnd() == endTime){
                roasters.add(rd);
            }
        }
        return roasters;
    }


}
