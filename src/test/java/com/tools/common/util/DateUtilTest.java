/*
 * Checks the DateUtil and TimeUtils helpers against fixed server-style date texts. 2024-05-01 is a
 * Wednesday, which both week helpers must give in their long and short forms.
 */
package com.tools.common.util;

import static org.junit.Assert.assertEquals;

import com.tools.common.model.EnterCalendarParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

    @Test
    public void serverDateTextsAreParsedAndFormatted() {
        assertEquals("05月01日", DateUtil.translateDate("2024-05-01"));
        assertEquals("08:30", DateUtil.getHm("2024-05-01 08:30:00"));
        assertEquals("2024.05.01", DateUtil.dateFormat("2024-05-01 08:30", "yyyy.MM.dd"));
        assertEquals("星期三", DateUtil.dateToWeek("2024-05-01"));
        assertEquals("周三", TimeUtils.getWeekOfDate("2024-05-01"));
        // The month argument starts at 1, so 5 gives "05".
        assertEquals("2024-05-03", TimeUtils.getFormatDate(2024, 5, 3));
        // Whole days are counted from the first date to the second, so May 1 to May 3 gives 2.
        assertEquals(2, TimeUtils.differenceDays(TimeUtils.setStringToDate("2024-05-01"), TimeUtils.setStringToDate("2024-05-03")));
        // The argument is read as minutes: 125 gives 2 hours and 5 minutes.
        assertEquals("2小时5分", DateUtil.generateTime2(125));
        assertEquals("劳动节", DateUtil.getHolidayTextByDate(5, 1));
    }

    @Test
    public void calendarParametersHaveMonthsFromOne() {
        // Months come back starting at 1, unlike Calendar.MONTH, which would give 4 for May.
        EnterCalendarParam[] params = DateUtil.stringToEnterCalendarParam("2024-05-01", "2024-12-31");
        assertEquals(5, params[0].month);
        assertEquals(12, params[1].month);
        assertEquals(31, params[1].day);
    }

    @Test
    public void relativeDaysAreNamed() {
        Calendar today = Calendar.getInstance();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        String text = DateUtil.getTimeStrByDateYYMMddE(tomorrow.getTimeInMillis(), today.getTimeInMillis());
        // Only the last two characters are checked, because the text before them holds the date.
        assertEquals("明天", text.substring(text.length() - 2));
    }
}
