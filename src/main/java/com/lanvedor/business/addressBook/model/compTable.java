package com.lanvedor.business.addressBook.model;

import java.io.Serializable;

public class compTable implements Serializable {
    public String companyNO;
    public String companyName;
}
