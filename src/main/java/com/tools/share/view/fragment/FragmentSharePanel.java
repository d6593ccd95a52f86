package com.tools.share.view.fragment;

public class FragmentSharePanel extends android.support.v4.app.Fragment {
}
