/*
 * Holds goal targets with defaults of 10000 for goalStep, 5 for goalDistanceKm, 6 for
 * goalDistanceLb, 500 for goalCal and 8 for goalSleep, plus four int state fields.
 */
package com.jalbebex.android.model.bean;

public class Goal {
    public int goalStep = 10000;
    public int goalDistanceKm = 5;
    public int goalDistanceLb = 6;
    public int goalCal = 500;
    public int goalSleep = 8;
    public int sleepstate;
    /**
     * Only stepstate starts at 1; sleepstate, calstate and distancestate start at 0.
     */
    public int stepstate = 1;
    public int calstate;
    public int distancestate;

    @Override
    public String toString() {
        return "Goal{" +
                "goalStep=" + goalStep +
                ", goalDistanceKm=" + goalDistanceKm +
                ", goalDistanceLb=" + goalDistanceLb +
                ", goalCal=" + goalCal +
                ", goalSleep=" + goalSleep +
                ", sleepstate=" + sleepstate +
                ", stepstate=" + stepstate +
                ", calstate=" + calstate +
                ", distancestate=" + distancestate +
                '}';
    }
}
