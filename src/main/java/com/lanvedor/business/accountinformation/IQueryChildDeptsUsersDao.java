/*
 * Caller side of QueryChildDeptsUsersPresent: supplies the department query and receives the
 * parsed department and staff result.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.InQueryDeptListTo;
import com.na517.selectpassenger.model.response.OutQueryDeptListTo;

public interface IQueryChildDeptsUsersDao {

    InQueryDeptListTo queryInQueryDeptListTo();

    void notifyOutQueryDeptListTo(OutQueryDeptListTo data);
}
