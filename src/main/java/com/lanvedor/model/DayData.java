/*
 * Serializable content for one date: its DateData, a text and an int text colour. setDate stores
 * the given DateData reference as it is.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class DayData implements Serializable {
    private DateData date;
    private String text;
    private int textColor;

    public DateData getDate() {
        return date;
    }

    public void setDate(DateData date) {
        this.date = date;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
