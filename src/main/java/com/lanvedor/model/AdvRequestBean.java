/*
 * Serializable advert request: a list of advert keys, a package string and an enterprise number.
 */
package com.lanvedor.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AdvRequestBean implements Serializable {
    public ArrayList<String> adsKeyList;
    public String adsPackage;
    public String enterpriseNum;
}
