/*
 * A read-only group: the label id and its dial list, which stays null if never filled.
 */
package com.jalbebex.android.model.bean;

import java.util.List;

/**
 * A label of the dial center (id) with its dials.
 */
public class DialCenterClass {

    private int id;
    private List<DialDetailB> dialAs;

    public int getId() {
        return id;
    }

    public List<DialDetailB> getDialAs() {
        return dialAs;
    }
}
