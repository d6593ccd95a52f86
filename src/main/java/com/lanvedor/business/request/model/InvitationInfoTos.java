/*
 * Serializable wrapper that holds a list of invitation records.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;
import java.util.ArrayList;

public class InvitationInfoTos implements Serializable {
    public ArrayList<InvitationInfoTo> invitationInfoTos;
}
