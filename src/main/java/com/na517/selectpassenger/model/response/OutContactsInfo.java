/*
 * Holds one outside contact with its company, departments, labels and identity documents, in
 * lower-case fields with no methods.
 */
package com.na517.selectpassenger.model.response;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * An outside contact.
 */
public class OutContactsInfo implements Serializable {

    /**
     * OuterContactListAdapter matches this against FrequentPassenger.keyId to decide whether a
     * contact is selected.
     */
    public String keyid;
    public String contactno;// 联系人编号
    public String contactname;// 姓名
    public String contactspell;// 姓名拼音
    public String englishname;// 英文名
    public String contactappell;// 称呼
    public int gender;// 1 男
    public String birthday;
    public String phone;
    public String email;
    public String remarks;
    public String companyno;
    public String companyname;
    public String outcompanyno;// 外部单位编号
    /**
     * This is shown under the name in the contact list. When it is null or empty, that line is
     * hidden.
     */
    public String outcompanyname;// 外部单位名称
    public String outpositionno;
    public String outpositionname;
    public List<String> deptnos;
    public List<String> deptnames;
    public List<String> lableids;
    public List<String> lablenames;
    public String contactnamecolor;// 头像颜色
    /**
     * This is a map of the contact's identity documents, with OutContactsIdcardInfo as the values.
     */
    public Map<String, OutContactsIdcardInfo> outContactsIdCardInfoMap;
}
