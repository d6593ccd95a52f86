/*
 * Sends the logout request with parameters from UserLogoutDao, together with the user's request
 * data from RequestUtil. It passes the raw reply string or the error message back to the dao.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.lanvedor.business.request.model.UserLogoutRequestBean;
import com.lanvedor.utils.RequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class UserLogoutPresent {
	public UserLogoutDao mUserLogoutDao;
	/**
	 * Keeps the last request sent, read from the dao on each logout call.
	 */
	public UserLogoutRequestBean mUserLogoutRequestBean;

	public UserLogoutPresent(UserLogoutDao userLogoutDao) {
		mUserLogoutDao = userLogoutDao;
	}

	public void userLogoutBusiness(Context context) {
		mUserLogoutRequestBean = mUserLogoutDao.getRequestUserLogoutParam();
		NetWorkUtils.startByGateway(context, "https://api.example", "CLBUSSINFOADMINSERVICE",
				null, "bussinfoadminservicepubapi/comment/quit", mUserLogoutRequestBean, RequestUtil.getUserRequest(),
				new ResponseCallback() {

					@Override
					public void onLoading() {

					}

					@Override
					public void onSuccess(String result) {
						// The reply is passed on unparsed, so the dao decides whether logout
						// succeeded.
						mUserLogoutDao.notifyUserLogoutIsSucceed(result);
					}

					@Override
					public void onError(ErrorInfo error) {
						// Only the error's message reaches the dao, and it may be empty.
						mUserLogoutDao.notifyError(error.getMessage());

					}
				});
	}

}
