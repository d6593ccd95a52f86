/*
 * Reads the local city tables and sends each result to the Android main thread. Every query is a
 * Callable passed to read(), which runs it on an io thread once per subscription and emits one
 * list. Each per-business getter ignores its bizType argument and fixes the type itself, so the
 * caller's value has no effect. saveCity hands back the handle's own publisher, without changing
 * threads. getAllCitiesFromNet passes only CAR and TRAIN to their singletons; for any other type
 * it does nothing and never calls the callback.
 */
package com.na517.publiccomponent.city.data.impl;

import android.content.Context;

import com.na517.publiccomponent.city.data.CityRepository;
import com.na517.publiccomponent.db.dbHandle.CityRealmHandle;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.model.BizType;
import com.tools.common.network.callback.ResponseCallback;

import org.reactivestreams.Publisher;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * CityRepository over the local tables (CityRealmHandle); car and train lists can also come from
 * the server through CarInnerCityImpl and TrainStationInnerCityImpl.
 */
public class CityRepositoryImpl implements CityRepository {

    /**
     * Shared by every stream this repository builds; each query runs on whichever io thread
     * subscribes to it.
     */
    private final CityRealmHandle mCityHandle = new CityRealmHandle();

    /**
     * fromCallable waits until subscription to run the query, so a Flowable that is never
     * subscribed never touches the table. An exception from the callable reaches the subscriber as
     * onError. Under RxJava 2, a null list from the callable also arrives as an error.
     */
    private Flowable<List<MiddleWareCity>> read(Callable<List<MiddleWareCity>> query) {
        return Flowable.fromCallable(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Every row of one business type, with no filter.
     */
    private Flowable<List<MiddleWareCity>> all(final BizType bizType) {
        return read(new Callable<List<MiddleWareCity>>() {
            @Override
            public List<MiddleWareCity> call() throws Exception {
                return mCityHandle.getCities(bizType);
            }
        });
    }

    /**
     * Looks rows up by the CityName column of the handle for the given type.
     */
    private Flowable<List<MiddleWareCity>> byName(final String cityName, final BizType bizType) {
        return read(new Callable<List<MiddleWareCity>>() {
            @Override
            public List<MiddleWareCity> call() throws Exception {
                // A null name gives an empty list straight away, without querying the table.
                if (cityName == null) {
                    return new ArrayList<MiddleWareCity>();
                }
                return mCityHandle.unifyQueryWithCondition(bizType, CityRealmHandle.CityName, cityName, true);
            }
        });
    }

    /**
     * The handle decides which rows count as usual; this only wraps the call.
     */
    @Override
    public Flowable<List<MiddleWareCity>> getUsualCities(final BizType bizType) {
        return read(new Callable<List<MiddleWareCity>>() {
            @Override
            public List<MiddleWareCity> call() throws Exception {
                return mCityHandle.getUsualCity(bizType);
            }
        });
    }

    /**
     * Rows flagged hot; for train only the station named like its city (the main station).
     */
    @Override
    public Flowable<List<MiddleWareCity>> getHotCities(final BizType bizType) {
        return read(new Callable<List<MiddleWareCity>>() {
            @Override
            public List<MiddleWareCity> call() throws Exception {
                // Non-train types return this list unchanged.
                List<MiddleWareCity> hot = mCityHandle.getHotCities(bizType);
                if (bizType != BizType.TRAIN) {
                    return hot;
                }
                List<MiddleWareCity> mainStations = new ArrayList<>();
                // Keeps a train row only when its Chinese name equals its next-area name. For
                // example, a row with both names "A" is kept, while a row named "A" whose next
                // area is "A South" is dropped. A row with a null Chinese name is always dropped.
                for (MiddleWareCity city : hot) {
                    if (city.getChineseName() != null && city.getChineseName().equals(city.getNextAreaName())) {
                        mainStations.add(city);
                    }
                }
                return mainStations;
            }
        });
    }

    /**
     * The bizType parameter is ignored here and in the other getters below; each one passes its
     * own fixed type.
     */
    @Override
    public Flowable<List<MiddleWareCity>> getFlightCities(BizType bizType) {
        return all(BizType.FLIGHT);
    }

    @Override
    public Flowable<List<MiddleWareCity>> getTrainStationCities(BizType bizType) {
        return all(BizType.TRAIN);
    }

    @Override
    public Flowable<List<MiddleWareCity>> getCarDomesticCities(BizType bizType) {
        return all(BizType.CAR);
    }

    @Override
    public Flowable<List<MiddleWareCity>> getHotelDomesticCities(BizType bizType) {
        return all(BizType.HOTEL);
    }

    @Override
    public Flowable<List<MiddleWareCity>> getHotelOverseaCities(BizType bizType) {
        return all(BizType.HOTEL_INTERNATION);
    }

    /**
     * The bizType parameter is ignored; a null name gives an empty list (see byName).
     */
    @Override
    public Flowable<List<MiddleWareCity>> getFlightCitiesByName(String cityName, BizType bizType) {
        return byName(cityName, BizType.FLIGHT);
    }

    @Override
    public Flowable<List<MiddleWareCity>> getTrainStationCitiesByName(String cityName, BizType bizType) {
        return byName(cityName, BizType.TRAIN);
    }

    @Override
    public Flowable<List<MiddleWareCity>> getCarDomesticCitiesByName(String cityName, BizType bizType) {
        return byName(cityName, BizType.CAR);
    }

    @Override
    public Flowable<List<MiddleWareCity>> getHotelDomesticCitiesByName(String cityName, BizType bizType) {
        return byName(cityName, BizType.HOTEL);
    }

    @Override
    public Flowable<List<MiddleWareCity>> searchCity(final String keyword, final BizType bizType) {
        return read(new Callable<List<MiddleWareCity>>() {
            @Override
            public List<MiddleWareCity> call() throws Exception {
                // A null keyword is passed on as the empty string.
                return mCityHandle.search(keyword == null ? "" : keyword, bizType);
            }
        });
    }

    @Override
    public Flowable<Boolean> saveCity(final MiddleWareCity city, final BizType bizType) {
        // defer calls the handle's saveCity only at subscription time, and again for every new
        // subscriber. No scheduler is applied, so the work runs on the subscriber's thread.
        return Flowable.defer(new Callable<Publisher<Boolean>>() {
            @Override
            public Publisher<Boolean> call() throws Exception {
                return mCityHandle.saveCity(city, bizType);
            }
        });
    }

    @Override
    public void getAllCitiesFromNet(Context context, BizType bizType, ResponseCallback callback) {
        // A singleton that is null is skipped with no error, and the callback is never invoked.
        if (bizType == BizType.CAR && CarInnerCityImpl.getInstance() != null) {
            CarInnerCityImpl.getInstance().fetchCarCitysFromNet(context, callback);
        } else if (bizType == BizType.TRAIN && TrainStationInnerCityImpl.getInstance() != null) {
            TrainStationInnerCityImpl.getInstance().fetchTrainCitysFromNet(context, callback);
        }
    }
}
