/*
 * A company number and name, stored through the cache database layer by extending
 * CacheDataSupport.
 */
package com.lanvedor.business.addressBook.model;

import com.tools.cache.db.crud.CacheDataSupport;

import java.io.Serializable;

public class compTable extends CacheDataSupport implements Serializable {
    public String companyNO;
    public String companyName;
}
