/*
 * View contract that supplies the frequent-contact request and receives the resulting
 * ContactResult.
 */
package com.lanvedor.business.flight;

import com.lanvedor.business.request.model.ContactRequestParameter;
import com.na517.selectpassenger.model.response.ContactResult;

public interface IBusinessContact {

    ContactRequestParameter getFrequentContact();

    void notifyUserLoadContact(ContactResult contactInfos);
}
