/*
 * Serializable outer position entry: keyid, name, number and a selected flag.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class OuterContactPosition implements Serializable {
    public String keyid;
    public String outpositionname;
    public String outpositionno;
    public boolean selected;
}
