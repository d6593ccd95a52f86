package com.tools.share.view.fragment;

public class ShareNewPanelFragment extends android.support.v4.app.Fragment {
}
