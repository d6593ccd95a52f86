/*
 * View contract that shows and dismisses a loading dialog and receives the list of inner cities.
 */
package com.lanvedor.business.flight;

import com.na517.publiccomponent.model.CityModel;

import java.util.ArrayList;

public interface ICityOperator {

    void showLoadingDialog();

    void dismissLoadingDialog();

    void getInnerCitys(ArrayList<CityModel> cityList);
}
