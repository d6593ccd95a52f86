/*
 * Checks the application-choice screen that ApprovalMatchRuleCompont starts. forms builds one
 * response holding two applications: A1 on 北京-上海 and A2 on 广州-深圳. launch starts the component for
 * a trip from 北京 to 上海, catches the started intent and builds ChooseApplyActivity from it. For
 * flights the chosen list comes back in the result intent; for hotels it goes to the
 * ISelectApplyCallback and the screen finishes.
 */
package com.na517.publiccomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;

import com.na517.lanvedor.R;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.applicationForm.activity.ChooseApplyActivity;
import com.na517.publiccomponent.applicationForm.callback.ISelectApplyCallback;
import com.na517.publiccomponent.applicationForm.entry.ApprovalMatchRuleCompont;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.tools.common.BaseApplication;
import com.tools.common.model.BizType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 32: choose the travel application that matches the booking's route.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ChooseApplyActivityTest {

    /**
     * Only applicationInfoID and journeySite are filled; the tests tell the two forms apart by
     * these.
     */
    private static ArrayList<ApplicationFormRes> forms() {
        ApplicationFormRes res = new ApplicationFormRes();
        res.applyInfoVos = new ArrayList<>();
        for (String[] a : new String[][]{{"A1", "北京-上海"}, {"A2", "广州-深圳"}}) {
            ApplyInfoVo vo = new ApplyInfoVo();
            vo.applicationInfoID = a[0];
            vo.journeySite = a[1];
            res.applyInfoVos.add(vo);
        }
        ArrayList<ApplicationFormRes> list = new ArrayList<>();
        list.add(res);
        return list;
    }

    private static ChooseApplyActivity launch(BizType type, ISelectApplyCallback cb) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ApprovalMatchRuleCompont.Builder builder = new ApprovalMatchRuleCompont.Builder()
                .setContext(caller).setRequestCode(7).setBizType(type).setCallback(cb).setSelectedContacts(forms());
        builder.setDepartCity("北京");
        builder.setArriveCity("上海");
        builder.build().start();
        // A flight launch starts from the caller activity, while other business types start
        // through the application context, so the intent is read from different shadows.
        Intent next = type == BizType.FLIGHT ? shadowOf(caller).getNextStartedActivity()
                : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChooseApplyActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ChooseApplyActivity.class, next).setup().get();
    }

    /**
     * Builds the child view for group 0 straight from the adapter and clicks it, so no layout pass
     * or group expansion is needed.
     */
    private static void tapChild(ChooseApplyActivity activity, int child) {
        ExpandableListView list = activity.findViewById(R.id.elv_apply_list);
        list.getExpandableListAdapter().getChildView(0, child, false, null, list).performClick();
    }

    @Test
    public void flightGetsOnlyTheApplicationOnItsRoute() {
        ChooseApplyActivity activity = launch(BizType.FLIGHT, null);
        // A2 is tapped first and A1 second, yet only A1, whose route is 北京-上海, comes back.
        tapChild(activity, 1);
        tapChild(activity, 0);
        activity.findViewById(R.id.tv_choose_apply_determine).performClick();
        Intent data = shadowOf(activity).getResultIntent();
        List<ApplyInfoVo> result = (List<ApplyInfoVo>) data.getSerializableExtra("Result");
        assertEquals(1, result.size());
        assertEquals("A1", result.get(0).applicationInfoID);
        // The default true makes this check that roundFlight is present and false.
        assertFalse(data.getBooleanExtra("roundFlight", true));
    }

    @Test
    public void hotelAnswersThroughTheCallback() {
        final List<List<ApplyInfoVo>> got = new ArrayList<>();
        ChooseApplyActivity activity = launch(BizType.HOTEL, new ISelectApplyCallback() {
            @Override
            public void selectApply(List<ApplyInfoVo> list) {
                got.add(list);
            }

            @Override
            public void cancelSelect() {
            }
        });
        tapChild(activity, 0);
        activity.findViewById(R.id.tv_choose_apply_determine).performClick();
        // The callback receives the chosen list directly, with no result intent.
        assertEquals("A1", got.get(0).get(0).applicationInfoID);
        assertTrue(activity.isFinishing());
    }
}
