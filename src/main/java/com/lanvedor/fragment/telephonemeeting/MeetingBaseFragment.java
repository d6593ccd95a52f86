package com.lanvedor.fragment.telephonemeeting;

import android.content.Context;

import com.lanvedor.activity.telephonemeeting.MeetingSelectPeopleActivity;
import com.lanvedor.business.response.model.PersonParamVo;
import com.tools.common.fragment.AbstractBaseFragment;

/**
 * Page of the meeting people picker (MeetingSelectPeopleActivity); forwards the selection
 * queries to that activity.
 */
public abstract class MeetingBaseFragment extends AbstractBaseFragment {

    protected MeetingSelectPeopleActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (MeetingSelectPeopleActivity) context;
    }

    @Override
    public void initView() {
    }

    protected void putData(PersonParamVo data) {
        mActivity.putData(data);
    }

    protected void removeData(PersonParamVo data) {
        mActivity.removeData(data);
    }

    /**
     * True when the number is already chosen.
     */
    protected boolean containsKey(String calledNo) {
        return mActivity.containsKey(calledNo);
    }

    /**
     * True when the number is in the running meeting.
     */
    protected boolean isMeeting(String calledNo) {
        return mActivity.isMeeting(calledNo);
    }

    /**
     * True when the number is the meeting's host.
     */
    protected boolean isHost(String calledNo) {
        return mActivity.isHost(calledNo);
    }

    /**
     * True when the picker takes one person only.
     */
    protected boolean isSingle() {
        return mActivity.isSingle();
    }
}
