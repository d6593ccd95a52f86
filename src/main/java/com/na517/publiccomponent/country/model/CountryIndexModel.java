/*
 * Groups countries under one letter header, flagged and labelled by that letter.
 */
package com.na517.publiccomponent.country.model;

import java.util.List;

public class CountryIndexModel {
    public boolean isCharIndex;     //是否是首字母标签
    public char charater;           //首字母显示字母
    public List<CountryInfoModel> countryInfoModels;
}
