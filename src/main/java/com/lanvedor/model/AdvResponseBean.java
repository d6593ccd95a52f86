/*
 * Serializable advert response wrapping the list of advert entries.
 */
package com.lanvedor.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AdvResponseBean implements Serializable {
    public ArrayList<AdvBean> mAdList;
}
