/*
 * One time window held in public fields. The defaults give a start of 23:00 and an end of 9:00,
 * with state 0.
 */
package com.jalbebex.android.model.bean;

public class SleepTime {
     public int startH = 23;
     public int startM;
     public int endH = 9;
     public int endM;
     public int state;

     @Override
     public String toString() {
          return "SleepTime{" +
                  "state=" + state +
                  ", startH=" + startH +
                  ", startM=" + startM +
                  ", endH=" + endH +
                  ", endM=" + endM +
                  '}';
     }} //睡眠时段
