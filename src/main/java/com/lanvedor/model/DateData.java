/*
 * Serializable day, month and year triple whose equality and hash cover all three fields, so two
 * instances holding the same date compare equal and hash alike.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class DateData implements Serializable {
    private int day;
    private int month;
    private int year;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Same day, month and year.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A null argument fails instanceof, so equals(null) returns false.
        if (!(o instanceof DateData)) {
            return false;
        }
        DateData other = (DateData) o;
        return day == other.day && month == other.month && year == other.year;
    }

    @Override
    public int hashCode() {
        // The setters do not range-check, so this is just a formula over the fields; e.g. 5 March
        // 2024 gives (2024 * 12 + 3) * 31 + 5 = 753026.
        return (year * 12 + month) * 31 + day;
    }
}
