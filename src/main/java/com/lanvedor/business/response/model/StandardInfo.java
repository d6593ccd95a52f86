package com.lanvedor.business.response.model;

import com.na517.business.standard.model.TSSubStandardInfo;
import java.io.Serializable;
import java.util.ArrayList;

public class StandardInfo implements Serializable {
    public String StandardTitle;
    public ArrayList<TSSubStandardInfo> SubStandardInfoList;
    public String TravelScene;
    // TODO get(int)
    // TODO size()
}
