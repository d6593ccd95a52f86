/*
 * Reads the country list from the "countries" asset into a static cache, then derives the
 * letter-sectioned list, the index map and the hot list for the view. obtainCountryData parses the
 * asset with fastjson only while the cache is empty. It then groups entries by pinyin initial,
 * sorts the letters and puts a header entry before each group. It reports the index map, the hot
 * countries and the full list, in that order. searchCountry reads the same cache and does nothing
 * until obtainCountryData has filled it.
 */
package com.na517.publiccomponent.country.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.publiccomponent.country.model.CountryInfoModel;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SelectCountryPresenter extends AbstractPresenter<SelectCountryCodeExtract.View> implements SelectCountryCodeExtract.Presenter{
    /**
     * Static, so every presenter instance shares it; once it is filled, later obtainCountryData
     * calls skip reading the asset.
     */
    public static List<CountryInfoModel> countryDatas = new ArrayList<>();


    @Override
    public void obtainCountryData(Context context) {
        InputStream inputStream = null;
        InputStreamReader isr = null;
        BufferedReader reader = null;
        StringBuilder newstringBuilder = new StringBuilder();
        if (countryDatas.isEmpty()) {
            try {
                inputStream = context.getResources().getAssets().open("countries");
                isr = new InputStreamReader(inputStream);
                reader = new BufferedReader(isr);
                String jsonLine;
                // readLine drops line breaks, so the lines are joined into one JSON string; JSON
                // needs no newlines between tokens.
                while ((jsonLine = reader.readLine()) != null) {

                    newstringBuilder.append(jsonLine);
                }
                reader.close();
                isr.close();
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String result = newstringBuilder.toString().toString();
            List<CountryInfoModel> countryInfoModels = JSON.parseArray(result,CountryInfoModel.class);
            // When parsing yields null, the view receives null and the cache stays empty, so the
            // next call reads the asset again.
            if (countryInfoModels==null){
                view.renderAllCountryView(countryInfoModels);
                return;
            }else {
                countryDatas.clear();
                countryDatas.addAll(countryInfoModels);
            }
        }

        // Groups entries by the upper-cased first pinyin character. Entries with another initial
        // are skipped here but stay in the cache for search and the hot list.
        HashMap<String,List<CountryInfoModel>> cityMap = new HashMap<>();
        for (CountryInfoModel item : countryDatas) {
            String firstName = item.getPy().substring(0, 1).toUpperCase();
            if (firstName.matches("[A-Z]")) {
                if (cityMap.containsKey(firstName)) {
                    cityMap.get(firstName).add(item);
                } else {
                    List<CountryInfoModel> cityModelLists = new ArrayList<>();
                    cityModelLists.add(item);
                    cityMap.put(firstName, cityModelLists);
                }
            }
        }

        Set<String> entrySet = cityMap.keySet();
        List<String> list = new ArrayList<>(entrySet);
        Collections.sort(list);
        List<CountryInfoModel> countryInfos = new ArrayList<>();
        Map<String, Integer> charMap = new LinkedHashMap<>();
        // The hot section is fixed at position 0, and letters start at 1. Each group then adds its
        // size plus its header. For example, if A has 3 countries, A maps to 1 and B maps to 5.
        charMap.put("热门",0);
        int count = 1;
        for (String charIndex : list) {
            charMap.put(charIndex, count);
            List<CountryInfoModel> countryInfoLists = cityMap.get(charIndex);
            if (countryInfoLists != null && !countryInfoLists.isEmpty()) {
                // Header row: py holds the letter and cn is empty. It is added only to the grouped
                // list, never to the cache, so search and the hot filter never see it.
                CountryInfoModel countryInfoModel = new CountryInfoModel();
                countryInfoModel.setPy(charIndex);
                countryInfoModel.setCn("");
                countryInfoLists.add(0,countryInfoModel);
                count = count+countryInfoLists.size();
                countryInfos.addAll(countryInfoLists);
            }
        }
        view.renderPinyinListIndexView(charMap);
        // The hot list is built from the whole cache, including entries that have no A–Z initial.
        obtainHotCountryData(context,countryDatas);
        view.renderAllCountryView(countryInfos);
    }

    @Override
    public void obtainHotCountryData(Context context, List<CountryInfoModel> countryInfoModels) {
        if (countryInfoModels==null||countryInfoModels.isEmpty()){
            return;
        }

        List<CountryInfoModel> hotCountries = new ArrayList<>();
        for (CountryInfoModel countryInfoModel:countryInfoModels){
            if (countryInfoModel.getHeat()>70){
                hotCountries.add(countryInfoModel);
            }
        }
        view.renderHotCountryView(hotCountries);
    }

    @Override
    public void searchCountry(String city) {
        if (countryDatas==null||countryDatas.isEmpty()){
            return;
        }
        List<CountryInfoModel> searchedCountrys = new ArrayList<>();
        for (CountryInfoModel countryInfoModel:countryDatas){
            // Matches when the Chinese name contains the query, or when the code's decimal text
            // does; for example, "86" matches codes 86 and 886. && binds tighter than ||, so the
            // code test still runs when cn is empty. An empty query matches every entry.
            if (StringUtils.isNotEmpty(countryInfoModel.getCn())&&countryInfoModel.getCn().contains(city)||(countryInfoModel.getCode()+"").contains(city)){
                searchedCountrys.add(countryInfoModel);
            }
        }
        view.renderSearchResultView(searchedCountrys);
    }


}
