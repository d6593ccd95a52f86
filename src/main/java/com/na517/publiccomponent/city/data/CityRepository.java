package com.na517.publiccomponent.city.data;

import android.content.Context;

import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.model.BizType;
import com.tools.common.network.callback.ResponseCallback;

import java.util.List;

import io.reactivex.Flowable;

/**
 * The cities of each business type. The Flowables read the local tables off the main thread and
 * deliver on it.
 */
public interface CityRepository {

    /**
     * The cities the user picked before, newest first.
     */
    Flowable<List<MiddleWareCity>> getUsualCities(BizType bizType);

    Flowable<List<MiddleWareCity>> getHotCities(BizType bizType);

    Flowable<List<MiddleWareCity>> getFlightCities(BizType bizType);

    Flowable<List<MiddleWareCity>> getTrainStationCities(BizType bizType);

    Flowable<List<MiddleWareCity>> getCarDomesticCities(BizType bizType);

    Flowable<List<MiddleWareCity>> getHotelDomesticCities(BizType bizType);

    Flowable<List<MiddleWareCity>> getHotelOverseaCities(BizType bizType);

    Flowable<List<MiddleWareCity>> getFlightCitiesByName(String cityName, BizType bizType);

    Flowable<List<MiddleWareCity>> getTrainStationCitiesByName(String cityName, BizType bizType);

    Flowable<List<MiddleWareCity>> getCarDomesticCitiesByName(String cityName, BizType bizType);

    Flowable<List<MiddleWareCity>> getHotelDomesticCitiesByName(String cityName, BizType bizType);

    /**
     * Searches names, spellings and codes.
     */
    Flowable<List<MiddleWareCity>> searchCity(String keyword, BizType bizType);

    /**
     * Records the pick among the user's recent cities.
     */
    Flowable<Boolean> saveCity(MiddleWareCity city, BizType bizType);

    /**
     * The whole car or train city list from the server (a JSON array); other types send nothing.
     */
    void getAllCitiesFromNet(Context context, BizType bizType, ResponseCallback callback);
}
