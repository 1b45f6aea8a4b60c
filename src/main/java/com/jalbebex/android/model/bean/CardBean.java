/*
 * Built once with its index and label and has no setters; toString returns the label, which is
 * what the picker displays.
 */
package com.jalbebex.android.model.bean;

/**
 * An item of an options picker: its index and the text shown.
 */
public class CardBean {

    private int id;
    private String cardName;

    public CardBean(int id, String cardName) {
        this.id = id;
        this.cardName = cardName;
    }

    public String getCardName() {
        return cardName;
    }

    /**
     * The picker shows an item as this text.
     */
    @Override
    public String toString() {
        return cardName;
    }
}
