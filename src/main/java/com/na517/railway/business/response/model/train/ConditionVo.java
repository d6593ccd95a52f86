/*
 * Serializable holder of a search's filter options: train types, departure stations and arrival
 * stations. Each is a list of strings reached through plain getters and setters.
 */
package com.na517.railway.business.response.model.train;

import java.io.Serializable;
import java.util.List;

/**
 * Filter conditions of a train search: train types and stations.
 */
public class ConditionVo implements Serializable {

    private static final long serialVersionUID = 1L;



    /**
     * Each list stays null until it is set.
     */
    private List<String> trainTypeList;
    private List<String> startStationList;
    private List<String> stopStationList;

    /**
     * The getters hand back the stored list itself, so changing it changes this object.
     */
    public List<String> getTrainTypeList() {
        return trainTypeList;
    }

    public void setTrainTypeList(List<String> trainTypeList) {
        this.trainTypeList = trainTypeList;
    }

    public List<String> getStartStationList() {
        return startStationList;
    }

    public void setStartStationList(List<String> startStationList) {
        this.startStationList = startStationList;
    }

    public List<String> getStopStationList() {
        return stopStationList;
    }

    public void setStopStationList(List<String> stopStationList) {
        this.stopStationList = stopStationList;
    }
}
