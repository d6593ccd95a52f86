package com.lanvedor.business.reschedule;

import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.lanvedor.Na517Application;
import com.tools.common.util.SPUtils;
import com.tools.common.util.TimeUtils;

import java.util.ArrayList;

/**
 * Reads the phone's calendar for the schedule tab: who may be asked, whether the user allowed
 * it, and which events are new since the last upload.
 */
public class AddScheduleBuiness {

    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * True when the user has never answered the calendar question, or when another account logged
     * in since the answer was given (SP "acthorization" and "user_no").
     */
    public static boolean checkIsNewUser(Context context) {
        SPUtils spUtils = new SPUtils(context);
        String authorization = spUtils.getValue("acthorization", "");
        String userNo = spUtils.getValue("user_no", "");
        String currentUserNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
        return TextUtils.isEmpty(authorization) || !TextUtils.equals(userNo, currentUserNo);
    }

    /**
     * True when the user allowed the app to read the calendar.
     */
    public static boolean userHasAuthority(Context context) {
        return "1".equals(new SPUtils(context).getValue("acthorization", ""));
    }

    /**
     * The calendar events added after the last uploaded one (SP "reschedule_last_id"), oldest
     * first. Without calendar access the list is empty.
     */
    public static AddScheduleResquestParam getAddScheduleRequestParam(Context context) {
        AddScheduleResquestParam param = new AddScheduleResquestParam();
        param.scheduleinfos = new ArrayList<InScheduleInfoVo>();
        String lastId = new SPUtils(context).getValue("reschedule_last_id", "0");
        if (TextUtils.isEmpty(lastId)) {
            lastId = "0";
        }
        String userNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                    new String[]{CalendarContract.Events._ID, CalendarContract.Events.TITLE,
                            CalendarContract.Events.DESCRIPTION, CalendarContract.Events.EVENT_LOCATION,
                            CalendarContract.Events.DTSTART, CalendarContract.Events.DTEND},
                    CalendarContract.Events._ID + " > ?", new String[]{lastId},
                    CalendarContract.Events._ID + " ASC");
            while (cursor != null && cursor.moveToNext()) {
                InScheduleInfoVo info = new InScheduleInfoVo();
                info.userno = userNo;
                info.schedulebaseinfo = new InScheduleInfoVo.ScheduleBaseInfo();
                info.schedulebaseinfo.eventid = String.valueOf(cursor.getLong(0));
                info.schedulebaseinfo.title = cursor.getString(1);
                info.schedulebaseinfo.description = cursor.getString(2);
                info.schedulebaseinfo.location = cursor.getString(3);
                info.schedulebaseinfo.starttime = TimeUtils.getFormatTimeStr(cursor.getLong(4), TIME_PATTERN);
                if (!cursor.isNull(5)) {
                    info.schedulebaseinfo.endtime = TimeUtils.getFormatTimeStr(cursor.getLong(5), TIME_PATTERN);
                }
                param.scheduleinfos.add(info);
            }
        } catch (SecurityException e) {
            param.scheduleinfos.clear();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return param;
    }
}
