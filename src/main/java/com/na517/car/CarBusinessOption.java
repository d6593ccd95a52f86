/*
 * Holds the mutable settings that the car-use flow shares: the current UseCarNode step, the entry
 * screen to open, and boolean flags for whether standard and cost-center features are enabled,
 * whether the cost center is cached, whether each of the two has recorded a response, and whether
 * the passenger can be edited. Every field is a plain getter and setter pair with no checks.
 * CarComponent keeps one instance in its static singleton, and entryCar writes entryType into it.
 */
package com.na517.car;

public class CarBusinessOption {

    /**
     * Starts at the first step, NODE_FILL_ADDRESS; nothing in this class moves it on, so callers
     * must advance it through setUseCarNode.
     */
    private CarComponent.UseCarNode useCarNode = CarComponent.UseCarNode.NODE_FILL_ADDRESS;

    private int entryType = 0;//默认打开用车填写界面

    private boolean isStandardEnable = false;

    private boolean isCoscenterEnable = false;

    private boolean isCoscenterCacheEnable = false;

    /**
     * The response flags are kept apart from the enable flags, so a feature can be enabled before
     * its response has been recorded.
     */
    private boolean isStandardResponsed = false;

    private boolean isCostcenterResponsed = false;

    private boolean isPassengerEditable = false;

    public boolean isStandardResponsed() {
        return isStandardResponsed;
    }

    public void setStandardResponsed(boolean standardResponsed) {
        isStandardResponsed = standardResponsed;
    }

    public boolean isCostcenterResponsed() {
        return isCostcenterResponsed;
    }

    public void setCostcenterResponsed(boolean costcenterResponsed) {
        isCostcenterResponsed = costcenterResponsed;
    }

    public boolean isStandardEnable() {
        return isStandardEnable;
    }

    public void setStandardEnable(boolean standardEnable) {
        isStandardEnable = standardEnable;
    }

    public boolean isCoscenterEnable() {
        return isCoscenterEnable;
    }

    public void setCoscenterEnable(boolean coscenterEnable) {
        isCoscenterEnable = coscenterEnable;
    }

    public void setCoscenterCacheEnable(boolean coscenterCacheEnable) {
        isCoscenterCacheEnable = coscenterCacheEnable;
    }

    public boolean isCoscenterCacheEnable() {
        return isCoscenterCacheEnable;
    }

    public boolean isPassengerEditable() {
        return isPassengerEditable;
    }

    public void setPassengerEditable(boolean passengerEditable) {
        isPassengerEditable = passengerEditable;
    }

    public CarComponent.UseCarNode getUseCarNode() {
        return useCarNode;
    }

    public void setUseCarNode(CarComponent.UseCarNode useCarNode) {
        this.useCarNode = useCarNode;
    }

    public int getEntryType() {
        return entryType;
    }

    public void setEntryType(int entryType) {
        this.entryType = entryType;
    }
}
