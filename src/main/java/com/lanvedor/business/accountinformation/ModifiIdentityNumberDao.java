/*
 * Screen side of ModifiIdentityNumberPresent: supplies the identity documents to save, then
 * receives the raw reply.
 */
package com.lanvedor.business.accountinformation;

import com.na517.publiccomponent.model.IdentityCardInfoTo;

import java.util.ArrayList;

public interface ModifiIdentityNumberDao {

    ArrayList<IdentityCardInfoTo> getRequestModifiIdentityCardInfoTos();

    void notifyModifiIdentity(String result);
}
