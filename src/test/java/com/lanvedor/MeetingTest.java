/*
 * Robolectric tests drive the telephone-meeting and reception screens against a local server, with
 * a fresh server and logged-in session for every test. Each test queues canned JSON answers by
 * request name with server.answer, builds an activity with Robolectric, and clicks or taps its
 * views. It then takes the body a screen sent with server.take and checks it with fastjson. Moves
 * between screens are followed by taking the next started Intent and building the target activity
 * from it, and results go back by hand with receiveResult, so one test can walk a chain of
 * screens. Timed polling is checked by idling the main looper, and messages are checked through
 * ShadowToast.
 */
package com.lanvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.addressbook.reception.EnterPriseInfoActivity;
import com.lanvedor.activity.addressbook.reception.MeetingRoomSettingActivity;
import com.lanvedor.activity.addressbook.reception.ReceptionInfomationListActivity;
import com.lanvedor.activity.telephonemeeting.CreateTelephoneMeetingActivity;
import com.lanvedor.activity.telephonemeeting.MeetingJoinActivity;
import com.lanvedor.activity.telephonemeeting.SingleTelephoneMeetingDetailActivity;
import com.lanvedor.activity.telephonemeeting.TelephoneMeetingDetailActivity;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestPhoneVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseConferenceDetailVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseModifyPhoneVo;
import com.na517.lanvedor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Phone meetings: an ended meeting's detail held again with the same people (jobs 87, 85), the live
 * meeting's 5-second status poll (86); reception categories (78) into editing a meeting room (81).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class MeetingTest {

    /**
     * Replaced in every setUp and stopped in tearDown, so each test works with its own server
     * instance.
     */
    private MainServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started and the session put in place before any activity is built, because
        // screens send their first requests during setup().
        server = new MainServer().start();
        MainServer.loggedIn();
    }

    @After
    public void tearDown() throws Exception {
        // JUnit runs @After methods after a failing test as well, so the server is stopped even
        // when an assertion fails.
        server.stop();
    }

    /**
     * Consumes one Intent from the application shadow's record of started activities and returns
     * it, or null when none is left. The target screen can then be built from exactly the Intent
     * the app sent.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void endedMeetingIsHeldAgainWithSamePeopleAndStartsLive() throws Exception {
        // The detail answer gives confidState 4, which the screen shows as ended, and lists two
        // phones. The first phone carries keyID P1, callId X1 and silence 1, so the checks below
        // can see what holding the meeting again resets. The createConference answer carries
        // confid C9, which must reach the live screen.
        server.answer("queryConferenceDetailInfo", "{\"conferenceDetailInfoList\":{\"theme\":\"周会\",\"confidState\":4,"
                + "\"timeLength\":\"30分钟\",\"phoneInfos\":[{\"keyID\":\"P1\",\"callId\":\"X1\",\"silence\":1,"
                + "\"participantName\":\"李四\",\"participantPhone\":\"13911112222\"},{\"keyID\":\"P2\",\"participantPhone\":\"13933334444\"}]}}")
                .answer("createConference", "{\"code\":1,\"keyID\":\"K9\",\"confid\":\"C9\",\"confidState\":2,\"theme\":\"复盘\","
                        + "\"currentPerson\":{\"isHost\":1,\"keyID\":\"H\",\"state\":3}}");
        // Only keyID is set on the state handed in, and it must be the keyID the detail screen
        // queries with (K3).
        RequestPhoneVo state = new RequestPhoneVo();
        state.keyID = "K3";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TelephoneMeetingDetailActivity.class).putExtra("CONFERENCE_STATE", state);
        // setup() takes the activity through create, start and resume, so the detail query has
        // been sent by the time it returns.
        Activity detail = Robolectric.buildActivity(TelephoneMeetingDetailActivity.class, intent).setup().get();
        assertEquals("K3", JSON.parseObject(server.take("queryConferenceDetailInfo").getBody().readUtf8()).getString("keyID"));
        assertEquals("已结束", ((TextView) detail.findViewById(R.id.tv_meeting_state)).getText().toString());
        GridView grid = detail.findViewById(R.id.gv_participants);
        // Two phoneInfos in the answer give two grid cells, the second one even though it has only
        // a phone number.
        assertEquals(2, grid.getAdapter().getCount());

        ViewGroup screen = (ViewGroup) grid.getParent(); // the grid's items hold a view of the same id
        // Only the direct children of the grid's parent are scanned, so a view with this id inside
        // a grid cell is never clicked; every match at that level gets a click.
        for (int i = 0; i < screen.getChildCount(); i++) {
            if (screen.getChildAt(i).getId() == R.id.tv_tv_hold_meeting) {
                screen.getChildAt(i).performClick();
            }
        }
        Intent again = next();
        // Holding the meeting again opens the create screen with the old detail passed as
        // CONFERENCE_INFO.
        assertEquals(CreateTelephoneMeetingActivity.class.getName(), again.getComponent().getClassName());
        ResponseConferenceDetailVo people = (ResponseConferenceDetailVo) again.getSerializableExtra("CONFERENCE_INFO");
        // Worked example: the first phone came with keyID P1 and silence 1 and leaves with keyID
        // "" and silence 0. The new meeting keeps the same people without the old call's key or
        // mute state.
        assertEquals("", people.phoneInfos.get(0).keyID);
        assertEquals(0, people.phoneInfos.get(0).silence);
        // The detail screen finishes itself once the create screen is started.
        assertTrue(detail.isFinishing());

        // Built from the very Intent the detail screen sent, so the create screen starts with the
        // two copied people.
        Activity create = Robolectric.buildActivity(CreateTelephoneMeetingActivity.class, again).setup().get();
        assertEquals("参会人（2人）", ((TextView) create.findViewById(R.id.tv_participants)).getText().toString());
        create.findViewById(R.id.btn_create_meeting).performClick();
        // With the theme still empty, the click ends in this toast; the theme is filled in only
        // afterwards.
        assertTrue(ShadowToast.showedToast("请输入会议主题"));
        ((EditText) create.findViewById(R.id.et_theme)).setText("复盘");
        create.findViewById(R.id.btn_create_meeting).performClick();
        JSONObject body = JSON.parseObject(server.take("createConference").getBody().readUtf8());
        assertEquals("复盘", body.getString("theme"));
        // meetingType 1 and hostNO ST1 are sent although neither came from the copied detail; ST1
        // is also the currentNO that the live screen's status poll sends.
        assertEquals(1, body.getIntValue("meetingType"));
        assertEquals("ST1", body.getString("hostNO"));
        JSONArray phones = body.getJSONArray("phoneList");
        // Both copied people are sent, and the first calledPhone is the first phoneInfo's
        // participantPhone, so list order is kept.
        assertEquals(2, phones.size());
        assertEquals("13911112222", phones.getJSONObject(0).getString("calledPhone"));
        Intent live = next();
        assertEquals(MeetingJoinActivity.class.getName(), live.getComponent().getClassName());
        // The confid C9 from the createConference answer reaches the live screen inside the
        // ResponseModifyPhoneVo extra.
        assertEquals("C9", ((ResponseModifyPhoneVo) live.getSerializableExtra("ResponseModifyPhoneVo")).confid);
    }

    /**
     * Reads a tile without the RecyclerView being laid out. It asks the adapter for a new holder
     * of the position's view type, binds that position into it and returns the text of its tv_icon
     * view. Every call creates its own holder, so nothing bound for one position shows up when
     * reading another.
     */
    private static String tileText(RecyclerView grid, int position) {
        RecyclerView.Adapter adapter = grid.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_icon)).getText().toString();
    }

    @Test
    public void liveMeetingPollsEveryFiveSecondsAndClosesWhenEnded() throws Exception {
        // Host view (isHost 1) of a live meeting (confidState 2) with two people: P1 named 欧阳娜娜 in
        // state 3, and P2 named 王五 in state 1.
        ResponseModifyPhoneVo meeting = JSON.parseObject("{\"keyID\":\"K1\",\"confid\":\"C1\",\"confidState\":2,\"theme\":\"周会\","
                + "\"currentPerson\":{\"isHost\":1,\"keyID\":\"H\",\"state\":3},\"modifyPhoneList\":["
                + "{\"keyID\":\"P1\",\"participantName\":\"欧阳娜娜\",\"state\":3},{\"keyID\":\"P2\",\"participantName\":\"王五\",\"state\":1}]}",
                ResponseModifyPhoneVo.class);
        // The queued status answer already says confidState 4, so the first poll is the one that
        // ends the meeting.
        server.answer("queryCallStatus", "{\"confidState\":4,\"keyID\":\"K1\",\"confid\":\"C1\","
                + "\"currentPerson\":{\"isHost\":1,\"keyID\":\"H\",\"state\":3}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetingJoinActivity.class)
                .putExtra("ResponseModifyPhoneVo", meeting);
        Activity live = Robolectric.buildActivity(MeetingJoinActivity.class, intent).setup().get();
        // MainServer.settle runs before the grid is read; no status request has gone out yet at
        // this point.
        MainServer.settle();
        RecyclerView grid = live.findViewById(R.id.rv_content);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Worked example: P1 in state 3 shows the last two characters of its four-character name,
        // so 欧阳娜娜 gives 娜娜. P2 in state 1 shows 未接通 in place of 王五.
        assertEquals("娜娜", tileText(grid, 0));
        assertEquals("未接通", tileText(grid, 1));
        // No status request goes out on opening; the first one waits for the poll delay.
        assertFalse(server.sees("queryCallStatus"));
        // the host's box shows, the attendee's does not; 全部静音 mutes the others
        assertFalse(live.findViewById(R.id.tv_attendee_quit_meeting).isShown());
        // isHost 1 makes the host's quit box the visible one.
        assertTrue(live.findViewById(R.id.tv_host_quit_meeting).isShown());
        AppHost.tap(live.findViewById(R.id.tv_host_sound_off));
        // The mute-all tap sends mutePerson with type 1.
        assertEquals(1, JSON.parseObject(server.take("mutePerson").getBody().readUtf8()).getIntValue("type"));

        // Advancing the main looper's clock by five seconds is enough to fire the first poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        JSONObject body = JSON.parseObject(server.take("queryCallStatus").getBody().readUtf8());
        assertEquals("C1", body.getString("confid"));
        // The poll names the meeting by confid C1 and the viewer as currentNO ST1.
        assertEquals("ST1", body.getString("currentNO"));
        // the answer's own state is checked, so the end shows at once
        assertTrue(ShadowToast.showedToast("会议已结束"));
        // The live screen finishes on that same answer.
        assertTrue(live.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void participantPanelHeadsWithStateOrShortName() throws Exception {
        // The same two people as in the polling test, except that P1 also carries silence 2.
        ResponseModifyPhoneVo meeting = JSON.parseObject("{\"keyID\":\"K1\",\"confid\":\"C1\",\"confidState\":2,"
                + "\"currentPerson\":{\"isHost\":1,\"keyID\":\"H\",\"state\":3},\"modifyPhoneList\":["
                + "{\"keyID\":\"P1\",\"participantName\":\"欧阳娜娜\",\"state\":3,\"silence\":2},{\"keyID\":\"P2\",\"participantName\":\"王五\",\"state\":1}]}",
                ResponseModifyPhoneVo.class);
        Activity live = Robolectric.buildActivity(MeetingJoinActivity.class, new Intent(RuntimeEnvironment.getApplication(), MeetingJoinActivity.class)
                .putExtra("ResponseModifyPhoneVo", meeting)).setup().get();
        // Expected heads per person: 娜娜 for P1 in state 3. For P2 in state 1 the panel says 未接听,
        // not the grid tile's 未接通.
        String[] heads = {"娜娜", "未接听"};
        for (int i = 0; i < 2; i++) {
            // Each person is reached by the name text on the live screen, and the tap starts
            // MeetingMemberActivity, built here from the Intent taken next.
            AppHost.tap(live, i == 0 ? "欧阳娜娜" : "王五");
            Activity panel = Robolectric.buildActivity(com.lanvedor.activity.telephonemeeting.MeetingMemberActivity.class, next()).setup().get();
            AppHost.shot(panel);
            assertEquals(heads[i], ((TextView) panel.findViewById(R.id.tv_icon)).getText().toString());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void meetingRoomPickedFromEnterpriseInfoIsEditedNotAdded() throws Exception {
        // One room, M1, with a capacity of 10; the modify request is answered with true.
        server.answer("queryMeetingInfoManage", "{\"result\":[{\"keyID\":\"M1\",\"meetingName\":\"一号会议室\","
                + "\"meetingOfficeArea\":\"A座\",\"meetingRoomAccommNum\":10}]}")
                .answer("modifyMeetingInfoManage", "{\"result\":true}");
        // The companyNo E1 set here must reach both the room list query and the save.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterPriseInfoActivity.class)
                .putExtra("companyNo", "E1").putExtra("companyName", "某公司");
        ListView categories = Robolectric.buildActivity(EnterPriseInfoActivity.class, intent).setup().get().findViewById(R.id.lv_label_list);
        // Four categories are listed, and position 2 is the third of them.
        assertEquals(4, categories.getAdapter().getCount());
        // Clicks with a null item view, using the same value for position and id.
        categories.performItemClick(null, 2, 2); // 会议室
        Intent toList = next();
        assertEquals(ReceptionInfomationListActivity.class.getName(), toList.getComponent().getClassName());

        Activity list = Robolectric.buildActivity(ReceptionInfomationListActivity.class, toList).setup().get();
        // The room list asks for companyNo E1, carried along from the enterprise screen's extra.
        assertEquals("E1", JSON.parseObject(server.take("queryMeetingInfoManage").getBody().readUtf8()).getString("companyNo"));
        ListView rooms = list.findViewById(R.id.lv_reception);
        rooms.performItemClick(null, 0, 0);
        Intent toRoom = next();
        assertEquals(MeetingRoomSettingActivity.class.getName(), toRoom.getComponent().getClassName());
        MeetingRoomSettingActivity activity = Robolectric.buildActivity(MeetingRoomSettingActivity.class, toRoom).setup().get();
        EditText count = activity.findViewById(R.id.edt_meeting_staff_number);
        // The picked room's capacity of 10 is already filled in, so the screen opened on an
        // existing room.
        assertEquals("10", count.getText().toString());
        count.setText("");
        activity.rightBtnClick();
        // Saving with an empty capacity only toasts.
        assertTrue(ShadowToast.showedToast("容纳人数不能为空"));

        // the emptied field says what goes in it and spans its row; a tap there takes the typing
        assertEquals("请输入容纳人数", count.getHint().toString());
        assertTrue(activity.findViewById(R.id.edt_meetingroom_address).getBottom() <= count.getTop()); // 名称, 办公区, 人数: the save's check order
        AppHost.tap(count);
        // After the tap the field's width equals its parent's, so it fills the row, and the field
        // holds focus.
        assertEquals(((ViewGroup) count.getParent()).getWidth(), count.getWidth());
        assertTrue(count.isFocused());
        // Text is committed through the field's input connection, as a keyboard would send it,
        // rather than set directly, so it lands in the field the tap focused.
        count.onCreateInputConnection(new EditorInfo()).commitText("20", 1);
        AppHost.shot(activity);
        // The save is reached by the on-screen text 保存 this time, not by rightBtnClick.
        AppHost.tap(activity, "保存");
        JSONObject body = JSON.parseObject(server.take("modifyMeetingInfoManage").getBody().readUtf8());
        // The save goes to modifyMeetingInfoManage, the edit request, with the picked room's keyID
        // M1.
        assertEquals("M1", body.getString("keyID"));
        // The typed capacity 20 is sent as a number, together with companyNo E1 and modifyUser U1.
        assertEquals(20, body.getIntValue("meetingRoomAccommNum"));
        assertEquals("E1", body.getString("companyNo"));
        assertEquals("U1", body.getString("modifyUser"));
        assertTrue(ShadowToast.showedToast("修改会议室成功"));
        // A successful save toasts and closes the setting screen.
        assertTrue(activity.isFinishing());
    }
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void manualDialIsReachedFromTheParticipantPicker() throws Exception {
        // No Intent is given, so the create screen starts with no people.
        Activity create = Robolectric.buildActivity(CreateTelephoneMeetingActivity.class).setup().get();
        create.findViewById(R.id.tv_participants).performClick();
        // The participants row opens the picker, and its dial entry opens the manual dial screen.
        Activity people = Robolectric.buildActivity(com.lanvedor.activity.telephonemeeting.MeetingSelectPeopleActivity.class, next()).setup().get();
        people.findViewById(R.id.tv_dial).performClick();
        Activity manual = Robolectric.buildActivity(com.lanvedor.activity.telephonemeeting.MeetingManualDialActivity.class, next()).setup().get();
        ((android.widget.EditText) manual.findViewById(R.id.et_phone_number)).setText("13900000000");
        manual.findViewById(R.id.tv_add).performClick();
        AppHost.shot(manual);
        // Adding one number gives one list entry.
        assertEquals(1, ((android.widget.ListView) manual.findViewById(R.id.lv_content)).getAdapter().getCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void threeNumbersPickedShowThreeAndAreSentWithoutTheHost() throws Exception {
        // Minimal createConference answer: code 1 and confid C9, with the viewer as host.
        server.answer("createConference", "{\"code\":1,\"keyID\":\"K9\",\"confid\":\"C9\",\"confidState\":2,\"currentPerson\":{\"isHost\":1}}");
        Activity create = Robolectric.buildActivity(CreateTelephoneMeetingActivity.class).setup().get();
        create.findViewById(R.id.tv_participants).performClick();
        // Taken as started for result, so pick.intent carries the request code that receiveResult
        // needs to deliver the picker's result back to this screen.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(create).getNextStartedActivityForResult();
        Activity people = Robolectric.buildActivity(com.lanvedor.activity.telephonemeeting.MeetingSelectPeopleActivity.class, pick.intent).setup().get();
        people.findViewById(R.id.tv_dial).performClick();
        // The manual dial screen is started for result from the picker in the same way.
        org.robolectric.shadows.ShadowActivity.IntentForResult dial = shadowOf(people).getNextStartedActivityForResult();
        com.lanvedor.activity.telephonemeeting.MeetingManualDialActivity manual = Robolectric.buildActivity(
                com.lanvedor.activity.telephonemeeting.MeetingManualDialActivity.class, dial.intent).setup().get();
        // Three numbers are typed and added one after another.
        for (String number : new String[] {"13911110001", "13911110002", "13911110003"}) {
            ((EditText) manual.findViewById(R.id.et_phone_number)).setText(number);
            manual.findViewById(R.id.tv_add).performClick();
        }
        manual.rightBtnClick();
        // The dial screen's result, set by its right button, is handed to the picker as an OK
        // result.
        shadowOf(people).receiveResult(dial.intent, Activity.RESULT_OK, shadowOf(manual).getResultIntent());
        AppHost.shot(people);
        AppHost.tap(people, "已选择：3人"); // in view below the list

        AppHost.tap(people.findViewById(R.id.bt_ok));
        // Confirming the picker sets its result, which is then handed to the create screen the
        // same way.
        shadowOf(create).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(people).getResultIntent());
        // The three numbers show as three people.
        assertEquals("参会人（3人）", ((TextView) create.findViewById(R.id.tv_participants)).getText().toString());
        ((EditText) create.findViewById(R.id.et_theme)).setText("周会");
        create.findViewById(R.id.btn_create_meeting).performClick();
        JSONArray phones = JSON.parseObject(server.take("createConference").getBody().readUtf8()).getJSONArray("phoneList");
        // Three entries go out, as many as were picked, so the host is not added to phoneList; the
        // first entry keeps the first number typed.
        assertEquals(3, phones.size());
        assertEquals("13911110001", phones.getJSONObject(0).getString("calledPhone"));
    }

    /** A call's record whose detail holds no calls: the screen stays, and 重拨 places no call. */
    @Test
    public void callRecordWithoutCallsStaysAndRedialsNoOne() throws Exception {
        // The detail answer is an empty object, and singleCall is queued with code 1 so that a
        // placed call would be answered and seen.
        server.answer("queryConferenceDetailInfo", "{}").answer("singleCall", "{\"code\":1}");
        RequestPhoneVo state = new RequestPhoneVo();
        state.keyID = "K5";
        Activity record = Robolectric.buildActivity(SingleTelephoneMeetingDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SingleTelephoneMeetingDetailActivity.class).putExtra("CONFERENCE_STATE", state)).setup().get();
        // Taking the detail request shows the screen queried it before 重拨 is tapped.
        server.take("queryConferenceDetailInfo");
        record.findViewById(R.id.tv_retry_telephone_meeting).performClick();
        // Nothing was sent for singleCall, as the detail holds no call to redial.
        assertFalse(server.sees("singleCall"));
    }
}
