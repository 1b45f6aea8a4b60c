/*
 * Plain mutable holder for one dial entry: an int id and adapterId, a String shape and
 * dialSizeString, and a list of DialCenterClass items under dialALables. Each method only reads or
 * writes its own field, and every reference field starts as null.
 */
package com.jalbebex.android.model.bean;

import java.util.List;

public class DialCenterB {
      private int id;
      private int adapterId;
      private String shape;
      private String dialSizeString;
      private List<DialCenterClass> dialALables;

      public int getId() {
            return id;
      }

      public void setId(int id) {
            this.id = id;
      }

      public int getAdapterId() {
            return adapterId;
      }

      public void setAdapterId(int adapterId) {
            this.adapterId = adapterId;
      }

      public String getShape() {
            return shape;
      }

      public void setShape(String shape) {
            this.shape = shape;
      }

      public String getDialSizeString() {
            return dialSizeString;
      }

      public void setDialSizeString(String dialSizeString) {
            this.dialSizeString = dialSizeString;
      }

      /**
       * Returns the stored list itself, so changes a caller makes to it show up in this object.
       */
      public List<DialCenterClass> getDialALables() {
            return dialALables;
      }

      public void setDialALables(List<DialCenterClass> dialALables) {
            this.dialALables = dialALables;
      }
}
