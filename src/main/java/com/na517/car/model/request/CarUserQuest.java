package com.na517.car.model.request;

import java.io.Serializable;

/**
 * Plain holder for user and enterprise identity. No field is checked or defaulted here.
 */
public class CarUserQuest implements Serializable {
    public  String uid; //用户工号
    public  String sid; //用户企业编号
    public  String tmcno;  //TMC编号
    public  String tmcname;   //TMC名称
    public String depNo;   //部门编号
    public String depName; //部门名称
    public String entNo;   //企业编号
    public String entName;  //企业名称
    public  String uname;  //用户名称
}
