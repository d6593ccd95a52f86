/*
 * Callback a fragment uses to change its host's title, left image and fragment state.
 */
package com.na517.car.interfaces;

import android.os.Bundle;

public interface IFragmentViewListener {
	void onFragmentChanged(Bundle title);
	
	void setTitleByFragment(String title);

	void setLeftImageView(int i);
}
