/*
 * Declares the outside-company picker. The presenter is given the company number, loads the
 * outside companies and keeps a frequent list. It can delete companies from the frequent list,
 * move them within it, or delete them from either group. The view shows the companies, and after a
 * deletion it shows the frequent list again.
 */
package com.na517.selectpassenger.presenter;

import com.lanvedor.business.response.model.OutCompanyInfo;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

/**
 * Contract between the outside-company picker and its presenter.
 */
public interface SelectCompanyContract {
    interface View extends BaseView {
        void renderCompanyView(List<OutCompanyInfo> result);

        void renderDeleteFrequentCompanyView(List<OutCompanyInfo> frequent);
    }

    interface Presenter extends BasePresenter<View> {
        void setCompanyNo(String companyNo);

        void getOutCompanyInfo();

        List<OutCompanyInfo> getFrequentOutCompany();

        void deleteFrequentOutCompany(OutCompanyInfo outCompanyInfo);

        void sinkFrequentOutCompany(OutCompanyInfo outCompanyInfo);

        void deleteCompanyInFrequent(OutCompanyInfo outCompanyInfo);

        void deleteCompanyInOther(OutCompanyInfo outCompanyInfo);
    }
}
