/*
 * Holds the address list returned under itineryAddressList and converts entries to and from
 * FrequentAddress. The two converters copy the same five values (phone, address, zip code,
 * recipient name, default flag) in opposite directions, so a round trip drops every other field. A
 * null argument yields a new object with default fields rather than null.
 */
package com.na517.flight.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.flight.data.res.FrequentAddress;

import java.io.Serializable;
import java.util.List;

public class EntItineryDistriAddressResponse implements Serializable { //取单地址


    @JSONField(name = "itineryAddressList")
    public List<EntItinerListBean> EntItinerList;

    public static class EntItinerListBean implements Serializable {

        /**
         * The JSON key and the field are both spelled recipienZipcode; both converters map this
         * field to FrequentAddress.zipCode.
         */
        @JSONField(name = "recipienZipcode")
        public String RecipienZipcode;

        @JSONField(name = "TMCNo")
        public String TMCNo;

        @JSONField(name = "recipientAddress")
        public String RecipientAddress;

        @JSONField(name = "EnterpriseName")
        public String EnterpriseName;

        @JSONField(name = "UserName")
        public String UserName;

        @JSONField(name = "recipientName")
        public String RecipientName;

        @JSONField(name = "recipientPhoneNum")
        public String RecipientPhoneNum;

        @JSONField(name = "EnterpriseNumber")
        public String EnterpriseNumber;

        @JSONField(name = "keyID")
        public String KeyId;

        @JSONField(name = "isDefault")
        public int IsDefault;

        @JSONField(name = "TMCName")
        public String TMCName;

        @JSONField(name = "isDefaultName")
        public String IsDefaultName;

        @JSONField(name = "UserNo")
        public String UserNo;

        // 是否是公司地址
        @JSONField(serialize = false)
        public boolean isCompanyAddress = false;
        // 是否选中
        @JSONField(serialize = false)
        public boolean checked;

        /**
         * Always returns a new bean; the user, TMC and enterprise fields stay null, and
         * isCompanyAddress and checked stay false.
         */
        public static EntItinerListBean convertFromFrequentAddress(FrequentAddress address) {
            EntItinerListBean itinerListBean = new EntItinerListBean();
            if (address != null) {
                itinerListBean.RecipientPhoneNum = address.RecipientPhoneNum;
                itinerListBean.RecipientAddress = address.RecipientAddress;
                itinerListBean.RecipienZipcode = address.zipCode;
                itinerListBean.RecipientName = address.RecipientName;
                itinerListBean.IsDefault = address.IsDefault;
            }

            return itinerListBean;
        }
        /**
         * Reverse of convertFromFrequentAddress over the same five values; every other
         * FrequentAddress field keeps its default.
         */
        public static FrequentAddress convertFromEntItinerListBean(EntItinerListBean address) {
            FrequentAddress itinerListBean = new FrequentAddress();
            if (address != null) {
                itinerListBean.RecipientPhoneNum = address.RecipientPhoneNum;
                itinerListBean.RecipientAddress = address.RecipientAddress;
                itinerListBean.zipCode = address.RecipienZipcode;
                itinerListBean.RecipientName = address.RecipientName;
                itinerListBean.IsDefault = address.IsDefault;
            }

            return itinerListBean;
        }


    }
}
