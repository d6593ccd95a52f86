/*
 * Converts city records from the flight, car, domestic hotel, international hotel, train station
 * and history sources into the shared MiddleWareCity model used by the city pickers. Each list
 * method walks its input in order and calls the matching single-record converter, returning a new
 * ArrayList that is empty for null or empty input. The single converters copy the name, code and
 * the two pinyin fields and stamp a business type. The hotel and history converters also flag a
 * record as a business city when its next-area name differs from its Chinese name. History
 * conversion sorts newest first, drops incomplete train entries and keeps at most five.
 */
package com.na517.publiccomponent.db.util;

import com.na517.publiccomponent.fileCompont.model.CarInnerCity;
import com.na517.publiccomponent.fileCompont.model.FlightInnerCity;
import com.na517.publiccomponent.fileCompont.model.HotelInnerCity;
import com.na517.publiccomponent.fileCompont.model.HotelInterCity;
import com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity;
import com.na517.publiccomponent.model.HistoryCity;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.model.BizType;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmConvertUtil {

    /**
     * Produces exactly one MiddleWareCity per input element, in input order; the other list
     * converters below follow the same pattern.
     */
    public static ArrayList<MiddleWareCity> convertFInerRealmCityLst2CityLst(List<FlightInnerCity> middleWareCity) {
        ArrayList<MiddleWareCity> cityList = new ArrayList<>();
        if (middleWareCity != null && !middleWareCity.isEmpty()) {
            for (FlightInnerCity flightInnerCity : middleWareCity) {
                cityList.add(convertFlightInner2MidWare(flightInnerCity));
            }
        }

        return cityList;
    }

    public static ArrayList<MiddleWareCity> convertCInnerRealmCityLst2CityLst(List<CarInnerCity> middleWareCity) {
        ArrayList<MiddleWareCity> cityList = new ArrayList<>();
        if (middleWareCity != null && !middleWareCity.isEmpty()) {
            for (CarInnerCity carInnerCity : middleWareCity) {
                cityList.add(converCarInnerCity2MidWare(carInnerCity));
            }
        }

        return cityList;
    }

    public static ArrayList<MiddleWareCity> convertHInerRealmCityLst2CityLst(List<HotelInnerCity> middleWareCity) {
        ArrayList<MiddleWareCity> cityList = new ArrayList<>();
        if (middleWareCity != null && !middleWareCity.isEmpty()) {
            for (HotelInnerCity hotelInnerCity : middleWareCity) {
                cityList.add(converHotelInnerCity2MidWare(hotelInnerCity));
            }
        }

        return cityList;
    }

    public static ArrayList<MiddleWareCity> convertHInterRealmCityLst2CityLst(List<HotelInterCity> middleWareCity) {
        ArrayList<MiddleWareCity> cityList = new ArrayList<>();
        if (middleWareCity != null && !middleWareCity.isEmpty()) {
            for (HotelInterCity hotelInterCity : middleWareCity) {
                cityList.add(converHotelInterCity2MidWare(hotelInterCity));
            }
        }

        return cityList;
    }

    /**
     * Unlike its siblings, this one takes an ArrayList rather than any List.
     */
    public static ArrayList<MiddleWareCity> convertTInerRealmCityLst2CityLst(ArrayList<TrainStationInnerCity> middleWareCity) {
        ArrayList<MiddleWareCity> cityList = new ArrayList<>();
        if (middleWareCity != null && !middleWareCity.isEmpty()) {
            for (TrainStationInnerCity trainStationInnerCity : middleWareCity) {
                cityList.add(converTrainStationInner2MidWare(trainStationInnerCity));
            }
        }

        return cityList;
    }

    /**
     * The bizType argument is passed to every converted entry; it only decides whether the train
     * completeness filter applies.
     */
    public static ArrayList<MiddleWareCity> convertHistoryRealmCityLst2CityLst(BizType bizType,ArrayList<HistoryCity> middleWareCity){
        ArrayList<MiddleWareCity> cityList = new ArrayList<>();
        if (middleWareCity != null && !middleWareCity.isEmpty()) {
            // 最新的历史记录排在前面，最多取5条
            Collections.sort(middleWareCity, new Comparator<HistoryCity>() {
                @Override
                public int compare(HistoryCity a, HistoryCity b) {
                    // Arguments are swapped to sort descending by time: entries stamped 100 and
                    // 200 come out as 200, then 100.
                    return Long.compare(b.getCurrentTime(), a.getCurrentTime());
                }
            });
            // Collections.sort works on the caller's list in place, so that list stays sorted by
            // last use afterwards.
            for(HistoryCity stationInnerCity:middleWareCity){
                // A null result means the entry was rejected, so it is skipped and does not count
                // toward the limit.
                MiddleWareCity middleWareCity1=converHistory2MidWare(bizType,stationInnerCity);
                if(middleWareCity1!=null){
                    // Once five entries are kept the loop stops early; for example, seven records
                    // where the second is rejected yield records 1, 3, 4, 5 and 6.
                    if(cityList.size()!=5){
                        cityList.add(middleWareCity1);
                    }else{
                        break;
                    }
                }
            }
        }

        return cityList;
    }

    public static MiddleWareCity convertFlightInner2MidWare(FlightInnerCity flightInnerCity){
        MiddleWareCity middleWareCity = new MiddleWareCity();

        middleWareCity.setBizType(BizType.FLIGHT.getType());
        middleWareCity.setCharIndexContent(flightInnerCity.getCharIndex());
        middleWareCity.setChineseName(flightInnerCity.getCname());
        middleWareCity.setCode(flightInnerCity.getCode());
        middleWareCity.setJpy(flightInnerCity.getJp());
        middleWareCity.setQyp(flightInnerCity.getQp());
        // Only the flight converter carries the airport name across.
        middleWareCity.setAirportNameCh(flightInnerCity.getAirportNameCh());

        return middleWareCity;
    }

    public static MiddleWareCity converCarInnerCity2MidWare(CarInnerCity carInnerCity){
        MiddleWareCity middleWareCity= new MiddleWareCity();

        middleWareCity.setBizType(BizType.CAR.getType());
        middleWareCity.setCharIndexContent(carInnerCity.getCharIndex());
        middleWareCity.setChineseName(carInnerCity.getCname());
        middleWareCity.setCode(carInnerCity.getCode());
        middleWareCity.setJpy(carInnerCity.getJp());
        middleWareCity.setQyp(carInnerCity.getQp());

        return middleWareCity;
    }

    public static MiddleWareCity converHotelInnerCity2MidWare(HotelInnerCity hotelInnerCity){
        MiddleWareCity middleWareCity= new MiddleWareCity();

        middleWareCity.setBizType(BizType.HOTEL.getType());
        middleWareCity.setCharIndexContent(hotelInnerCity.getCharIndex());
        middleWareCity.setChineseName(hotelInnerCity.getCname());
        middleWareCity.setCode(hotelInnerCity.getCode());
        middleWareCity.setJpy(hotelInnerCity.getJp());
        middleWareCity.setQyp(hotelInnerCity.getQp());
        middleWareCity.setNextAreaName(hotelInnerCity.getNextAreaName());
        // The flag is set only when both names are present and differ ignoring case. If they
        // match, as in "Beijing" and "beijing", or either name is null, isBusinessCity keeps its
        // default.
        if(!(middleWareCity.getNextAreaName() == null || middleWareCity.getChineseName() == null) && !middleWareCity.getNextAreaName().equalsIgnoreCase(middleWareCity.getChineseName())){
            middleWareCity.setIsBusinessCity(true);
        }
        middleWareCity.setProvince(hotelInnerCity.getProvince());

        return middleWareCity;
    }

    public static MiddleWareCity converHotelInterCity2MidWare(HotelInterCity hotelInterCity){
        MiddleWareCity middleWareCity= new MiddleWareCity();

        middleWareCity.setBizType(BizType.HOTEL_INTERNATION.getType());
        middleWareCity.setCharIndexContent(hotelInterCity.getCharIndex());
        middleWareCity.setChineseName(hotelInterCity.getCname());
        middleWareCity.setCode(hotelInterCity.getCode());
        middleWareCity.setJpy(hotelInterCity.getJp());
        middleWareCity.setQyp(hotelInterCity.getQp());
        middleWareCity.setNextAreaName(hotelInterCity.getNextAreaName());
        middleWareCity.setProvince(hotelInterCity.getProvince());
        // Same business-city rule as the domestic hotel converter, applied here after the province
        // is copied.
        if(!(middleWareCity.getNextAreaName() == null || middleWareCity.getChineseName() == null) && !middleWareCity.getNextAreaName().equalsIgnoreCase(middleWareCity.getChineseName())){
            middleWareCity.setIsBusinessCity(true);
        }

        return middleWareCity;
    }

    public static MiddleWareCity converTrainStationInner2MidWare(TrainStationInnerCity trainStationCity){
        MiddleWareCity middleWareCity = new MiddleWareCity();

        middleWareCity.setBizType(BizType.TRAIN.getType());
        middleWareCity.setCharIndexContent(trainStationCity.getCharIndex());
        middleWareCity.setChineseName(trainStationCity.getCname());
        // Train records supply their code through getSZM rather than getCode.
        middleWareCity.setCode(trainStationCity.getSZM());
        middleWareCity.setJpy(trainStationCity.getJp());
        middleWareCity.setQyp(trainStationCity.getQp());
        // For train entries, the station's own name sits in chineseName and the city it belongs to
        // in nextAreaName.
        middleWareCity.setNextAreaName(trainStationCity.getCity());

        return middleWareCity;
    }

    /**
     * Unlike the other converters, this one sets no bizType on the result. It may return null,
     * which the history list converter treats as "skip".
     */
    public static MiddleWareCity converHistory2MidWare(BizType bizType,HistoryCity historyCity){
        MiddleWareCity middleWareCity= new MiddleWareCity();

        middleWareCity.setChineseName(historyCity.getCname());
        middleWareCity.setCode(historyCity.getCode());
        middleWareCity.setJpy(historyCity.getJpy());
        middleWareCity.setQyp(historyCity.getQyp());
        middleWareCity.setNextAreaName(historyCity.getNextAreaName());

        // 火车票的历史记录缺少城市或站名时丢弃
        if(bizType.getType()==BizType.TRAIN.getType()&&(StringUtils.isEmpty(middleWareCity.getNextAreaName())||StringUtils.isEmpty(middleWareCity.getChineseName()))){
            middleWareCity=null;
        }else if(!(middleWareCity.getNextAreaName() == null || middleWareCity.getChineseName() == null) && !middleWareCity.getNextAreaName().equalsIgnoreCase(middleWareCity.getChineseName())){
            middleWareCity.setIsBusinessCity(true);
        }

        return middleWareCity;
    }
}
