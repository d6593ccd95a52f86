/*
 * Twelve number-pad keys, each pairing an ActionEnum with the text it appends. del has an empty
 * value and the delete action, so callers must branch on getType, not on the value.
 */
package com.na517.costcenter.widget;

/**
 * Keys of the cost-centre number pad: digits and the dot append, del removes the last character.
 */
public enum KeyboardEnum {
    zero(ActionEnum.add, "0"),
    one(ActionEnum.add, "1"),
    two(ActionEnum.add, "2"),
    three(ActionEnum.add, "3"),
    four(ActionEnum.add, "4"),
    five(ActionEnum.add, "5"),
    six(ActionEnum.add, "6"),
    seven(ActionEnum.add, "7"),
    eight(ActionEnum.add, "8"),
    nine(ActionEnum.add, "9"),
    /**
     * coin is the decimal-point key; it appends "." like a digit.
     */
    coin(ActionEnum.add, "."),
    del(ActionEnum.delete, "");

    public enum ActionEnum {
        add, delete
    }

    private ActionEnum type;
    private String value;

    KeyboardEnum(ActionEnum type, String value) {
        this.type = type;
        this.value = value;
    }

    public ActionEnum getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
