/*
 * Contract between the application-list screen and its presenter. The view reports whether a
 * refresh is in progress and receives the loaded items. The presenter reloads by brief and status
 * filters and a page number, or reloads with an item to drop, requesting the next page when the
 * current one runs out.
 */
package com.na517.approval.presenter;

import com.na517.approval.model.BaseApplicationListItem;
import com.na517.approval.model.NormalFilterModel;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

public interface IApplicationListContract {
    interface View extends BaseView {
        /**
         * Gives the presenter a way to learn the view's refresh state before it delivers items.
         */
        boolean isRefreshing();
        void showApplicationList(List<BaseApplicationListItem> listItems);
    }

    interface Presenter extends BasePresenter<View> {
        // 刷新申请单列表
        void refresh(List<NormalFilterModel> brief, List<NormalFilterModel> statuses, int currentPage);

        // 请求申请单列表(自己没了就去请求下一个page)
        void reqApplyListById(List<NormalFilterModel> brief, List<NormalFilterModel> statuses, int currentPage,
                              BaseApplicationListItem cancelItem);

    }
}
