/*
 * Listener that supplies the user-number parameters, hides loading when done, and receives the
 * list of bind entries on success.
 */
package com.lanvedor.business.unionlogin;

import com.lanvedor.business.response.model.UnionLoginBindInfo;

import java.util.ArrayList;

public interface IUnionLoginSupportListener {

    UnionLoginSupportParams getUnionLoginSupportParams();

    void dismissLoadingDialog();

    void onSuccess(ArrayList<UnionLoginBindInfo> unionLoginSupportResponse);
}
