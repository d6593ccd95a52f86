/*
 * Keeps a reference to a TravelMainActivity and implements the network callback with empty
 * handlers, so loading, success and error events passed to it have no effect.
 */
package com.lanvedor.activity;

import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

class TravelMainActivityCallback implements ResponseCallback {
  final TravelMainActivity activity;
  
  TravelMainActivityCallback(TravelMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLoading() {
  }

  @Override
  public void onSuccess(String result) {
  }

  @Override
  public void onError(ErrorInfo error) {
  }
}
