/*
 * Groups SleepTime windows with a state and a seven-entry weeks array whose entries all start
 * true. toString prints the windows and the state but not weeks.
 */
package com.jalbebex.android.model.bean;

import java.util.ArrayList;
import java.util.List;

public class SleepTimeBean {
     public int state;
     public List<SleepTime> sleepTimes = new ArrayList<>();
     public boolean[] weeks = {true, true, true, true, true, true, true};
     @Override
     public String toString() {
          return "SleepTimeBean{" +
                  "sleepTimes=" + sleepTimes +
                  ", state=" + state +
                  '}';
     }
}
