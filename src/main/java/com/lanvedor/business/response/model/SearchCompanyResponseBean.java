package com.lanvedor.business.response.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchCompanyResponseBean implements Serializable {
    public ArrayList<StaffInfoTo> dataInfo;
}
