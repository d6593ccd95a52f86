/*
 * Serializable vehicle record that the vehicle save callback supplies: plate, name, contacts,
 * manager and label values for one company.
 */
package com.lanvedor.business.reception.response;

import java.io.Serializable;
import java.util.ArrayList;

public class QueryVehicleInfo implements Serializable {
    public String carLicensePlate;
    public String carName;
    public String companyName;
    public String companyNo;
    public String customerManager;
    public String keyID;
    public ArrayList<LabelValueVo> labelValus;
    public String linkPhone;
    public String linkTel;
}
