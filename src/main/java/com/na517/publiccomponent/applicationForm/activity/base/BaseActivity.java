package com.na517.publiccomponent.applicationForm.activity.base;

import com.na517.publiccomponent.common.TitleBarActivity;

/**
 * Base of the application-form screens: a screen under the common title bar.
 */
public class BaseActivity extends TitleBarActivity {
}
