/*
 * Serializable holder of a list of strings named paramList.
 */
package com.lanvedor.model;

import java.io.Serializable;
import java.util.ArrayList;

public class IdTypeReponseBean implements Serializable {
    public ArrayList<String> paramList;
}
