package com.tools.share.activity;

public class BusinessShareOrderActivity extends com.tools.common.activity.ParentActivity {
}
