/*
 * Declares an empty view and presenter pair that adds no members to BaseView and BasePresenter.
 */
package com.na517.car.persenter.contract;

import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

public interface TravelCarContract {

    interface IView extends BaseView {

    }

    interface IPresenter extends BasePresenter<IView> {

    }
}
