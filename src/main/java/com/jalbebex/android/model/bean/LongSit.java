/*
 * Stores two time windows, effective and invalid, each with a start and end hour and minute and an
 * on/off flag, plus an interval and a seven-entry weekday array. The setters for the two flags and
 * the array also recompute two packed ints, effectiveRepetitions and invalidRepetitions, through
 * toByte. Both packed ints come from the same weekday array and differ only in their low bit,
 * which comes from the matching flag.
 */
package com.jalbebex.android.model.bean;

import java.io.Serializable;

public class LongSit implements Serializable {
     private int effectiveStartHour;
     private int effectiveStartMinute;
     private int effectiveEndHour;
     private int effectiveEndMinute;
     private int interval;
     private boolean effectiveOnOff;
     private boolean invalidOnOff;
     private int invalidStartHour;
     private int invalidStartMinute;
     private int invalidEndHour;
     private int invalidEndMinute;
     /**
      * The array starts with seven false entries. Because toByte reads indexes 0 to 6, any array
      * passed in must have at least seven entries.
      */
     private boolean[] effectiveWeeksEff=new boolean[7];

     /**
      * Both packed values start at 0 and change only through the three setters that call toByte.
      */
     private int effectiveRepetitions;
     private int invalidRepetitions;


     public int getEffectiveStartHour() {
          return effectiveStartHour;
     }

     public void setEffectiveStartHour(int effectiveStartHour) {
          this.effectiveStartHour = effectiveStartHour;
     }

     public int getEffectiveStartMinute() {
          return effectiveStartMinute;
     }

     public void setEffectiveStartMinute(int effectiveStartMinute) {
          this.effectiveStartMinute = effectiveStartMinute;
     }

     public int getEffectiveEndHour() {
          return effectiveEndHour;
     }

     public void setEffectiveEndHour(int effectiveEndHour) {
          this.effectiveEndHour = effectiveEndHour;
     }

     public int getEffectiveEndMinute() {
          return effectiveEndMinute;
     }

     public void setEffectiveEndMinute(int effectiveEndMinute) {
          this.effectiveEndMinute = effectiveEndMinute;
     }

     public int getInterval() {
          return interval;
     }

     public void setInterval(int interval) {
          this.interval = interval;
     }


     public boolean isEffectiveOnOff() {
          return effectiveOnOff;
     }

     public void setEffectiveOnOff(boolean effectiveOnOff) {
          // Packs the stored weekday array with the new flag before the flag itself is saved;
          // invalidRepetitions is left unchanged.
          effectiveRepetitions = toByte(effectiveWeeksEff, effectiveOnOff);
          this.effectiveOnOff = effectiveOnOff;
     }

     /**
      * Returns the live array. Changing its entries in place refreshes neither packed value until
      * one of the recomputing setters runs.
      */
     public boolean[] getEffectiveWeeksEff() {
          return effectiveWeeksEff;
     }

     public void setEffectiveWeeksEff(boolean[] effectiveWeeksEff) {
          // Both packed values are rebuilt from the incoming array, not the stored one, each with
          // its own current flag, before the array is stored.
          effectiveRepetitions = toByte(effectiveWeeksEff, effectiveOnOff);

          invalidRepetitions = toByte(effectiveWeeksEff, invalidOnOff);

          this.effectiveWeeksEff = effectiveWeeksEff;
     }

     public int getInvalidStartHour() {
          return invalidStartHour;
     }

     public void setInvalidStartHour(int invalidStartHour) {
          this.invalidStartHour = invalidStartHour;
     }

     public int getInvalidStartMinute() {
          return invalidStartMinute;
     }

     public void setInvalidStartMinute(int invalidStartMinute) {
          this.invalidStartMinute = invalidStartMinute;
     }

     public int getInvalidEndHour() {
          return invalidEndHour;
     }

     public void setInvalidEndHour(int invalidEndHour) {
          this.invalidEndHour = invalidEndHour;
     }

     public int getInvalidEndMinute() {
          return invalidEndMinute;
     }

     public void setInvalidEndMinute(int invalidEndMinute) {
          this.invalidEndMinute = invalidEndMinute;
     }

     public boolean isInvalidOnOff() {
          return invalidOnOff;
     }

     public void setInvalidOnOff(boolean invalidOnOff) {
          // Rebuilds only invalidRepetitions, using the stored weekday array and the new flag.
          invalidRepetitions = toByte(effectiveWeeksEff, invalidOnOff);

          this.invalidOnOff = invalidOnOff;
     }

     public int getEffectiveRepetitions() {
          return effectiveRepetitions;
     }

     public int getInvalidRepetitions() {
          return invalidRepetitions;
     }

     // Bits 1..7 hold the weekdays, bit 0 the on/off flag
     private int toByte( boolean[] weeks, boolean onoff) {
          int res = 0x00;
          for (byte i = 0; i < 7; i++)
               if (weeks[i]) {
                    // Index i maps to bit i + 1, so index 0 lands on bit 1 and index 6 on bit 7,
                    // which leaves bit 0 free for the flag.
                    byte viewableValue = (byte) (i + 1);
                    res = res | 1 << viewableValue;
               }
          // Example: with entries 0 and 6 true and the flag on, the result is 2 + 128 + 1 = 131.
          if (onoff)
               res = res | 1;
          return res;
     }
}
