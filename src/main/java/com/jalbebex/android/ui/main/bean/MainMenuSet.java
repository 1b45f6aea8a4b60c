/*
 * Stores one menu setting: an optional Long id, a show flag, a long timtMillis, an int menuName
 * and an int order used for sorting.
 */
package com.jalbebex.android.ui.main.bean;

public class MainMenuSet {
    /**
     * Boxed Long, so unlike the other fields it may be null, as it is after the no-argument
     * constructor.
     */
    private Long id;

    private boolean isShow;

    private long timtMillis;

    private int menuName;
    private int order;//排序




    public MainMenuSet(Long id, boolean isShow, long timtMillis, int menuName, int order) {
        this.id = id;
        this.isShow = isShow;
        this.timtMillis = timtMillis;
        this.menuName = menuName;
        this.order = order;
    }

    /**
     * Leaves order at its default 0 until setOrder is called.
     */
    public MainMenuSet(Long id, boolean isShow, long timtMillis, int menuName) {
        this.id = id;
        this.isShow = isShow;
        this.timtMillis = timtMillis;
        this.menuName = menuName;
    }

    public MainMenuSet() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean isShow() {
        return this.isShow;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    public long getTimtMillis() {
        return this.timtMillis;
    }

    public void setTimtMillis(long timtMillis) {
        this.timtMillis = timtMillis;
    }

    public int getMenuName() {
        return this.menuName;
    }

    public void setMenuName(int menuName) {
        this.menuName = menuName;
    }

    /**
     * Reads the same field as isShow(), and setIsShow writes the same field as setShow, so both
     * accessor pairs always agree.
     */
    public boolean getIsShow() {
        return this.isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public int getOrder() {
        return this.order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

}
