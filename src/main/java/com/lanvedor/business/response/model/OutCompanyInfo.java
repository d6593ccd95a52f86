/*
 * Holds one company record mapped by fastjson. Equality and hashing depend only on keyid, so
 * hash-based collections treat two records with the same keyid as one entry.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class OutCompanyInfo implements Serializable{
	
	
	@JSONField(name="companyNO")
	public String companyno;
	@JSONField(name="outCompanyNO")
	public String outcompanyno;
	@JSONField(name="companyName")
	public String companyname;
	@JSONField(name="outCompanyName")
	public String outcompanyname;
	@JSONField(name="address")
	public String address;
	public String outcompanychortname;
	@JSONField(name="contactsMan")
	public String contactsman;
	@JSONField(name="contactsManPhone")
	public String contactsmanphone;
	@JSONField(name="email")
	public String email;
	public String keyid;
	public String modifyuser;
	

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof OutCompanyInfo)) {
			return false;
		}
		OutCompanyInfo data = (OutCompanyInfo)o;
		
		// Records whose keyid is null never equal another object, though an instance still equals
		// itself through the identity check above.
		return data.keyid != null && data.keyid.equals(this.keyid);
	}

	@Override
	public int hashCode() {
		// A null keyid hashes to 0, which keeps this consistent with equals.
		return keyid == null ? 0 : keyid.hashCode();
	}

}
