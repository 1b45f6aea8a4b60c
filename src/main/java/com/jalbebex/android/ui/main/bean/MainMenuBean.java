/*
 * Describes one main-menu card: a label and type, a show flag, a name, two value-and-unit pairs,
 * an int res and a sport type. It implements Serializable so it can go through Java serialization.
 */
package com.jalbebex.android.ui.main.bean;

import java.io.Serializable;

public class MainMenuBean implements Serializable {
    public String label;
    public int type;
    public boolean isShow;
    public String name;
    public String data1;
    public String unit1;
    public String data2;
    public String unit2;
    /**
     * Starts true for every new bean until a caller sets it false.
     */
    public boolean isFun = true;
    public int res;
    public String sportType;//运动
    public MainMenuBean() {
    }

    @Override
    public String toString() {
        // sportType is left out of this text.
        return "MainMenuBean{" +
                "label='" + label + '\'' +
                ", type=" + type +
                ", isShow=" + isShow +
                ", name='" + name + '\'' +
                ", data1='" + data1 + '\'' +
                ", unit1='" + unit1 + '\'' +
                ", data2='" + data2 + '\'' +
                ", unit2='" + unit2 + '\'' +
                ", isFun=" + isFun +
                ", res=" + res +
                '}';
    }


}
