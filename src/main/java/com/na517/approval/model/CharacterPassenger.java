/*
 * Selectable traveler choice holding a staff name and ID, passed to approval actions as the chosen
 * person.
 */
package com.na517.approval.model;

import java.io.Serializable;

/**
 * 出行人
 **/
public class CharacterPassenger implements Serializable {
    public CharacterPassenger() {
    }

    public boolean isSelected = false;
    public String staffName;// 姓名
    public String staffId;// 员工ID
}
