/*
 * Contract used by SetSeniorExecutivePresent: it supplies the staff list to send and is told when
 * the request succeeds.
 */
package com.lanvedor.business.addressBook;

import com.lanvedor.business.response.model.StaffInfoTo;

import java.util.ArrayList;

public interface IBuinessSetSeniorExecutive {

    ArrayList<StaffInfoTo> requestSetSeniorExecutive();

    void notifySetSeniorExecutive();
}
