/*
 * The view side of SearchCollegePresent: it supplies the query, shows and hides loading, and
 * receives the parsed staff list.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.QueryStaffInfoTo;
import com.lanvedor.business.response.model.StaffInfoListTo;

public interface SearchCollegeDao {

	void showLoadingDialog();

	QueryStaffInfoTo searchCollegeParam();

	void notifySearchCollegeResult(StaffInfoListTo result);

	void dismissLoadingDialog();
}
