package com.na517.publiccomponent.calendar.presenter;

import com.na517.publiccomponent.calendar.model.CalendarItemProperty;
import com.tools.common.model.BizType;
import com.tools.common.model.EnterCalendarParam;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.Date;
import java.util.List;

/**
 * Contract between the calendar screen and its presenter.
 */
public interface CalendarContract {
    interface View extends BaseView {
        void renderBasicView(List<CalendarItemProperty> calendarItemList);

        void renderStartView(CalendarItemProperty date);

        void renderEndView(CalendarItemProperty date);

        /**
         * The choice is complete: hand it back.
         */
        void setResult();
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Builds the days of the business type, with currentSelect (may be null) checked.
         */
        void getCalendarData(BizType bizType, EnterCalendarParam currentSelect);

        /**
         * A day was tapped while picking a start and end pair.
         */
        void setDate(Date date);
    }
}
