/*
 * Serializable navigation entry: an int icon and a name.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class NavigationModel implements Serializable {
    public int icon;
    public String name;
}
