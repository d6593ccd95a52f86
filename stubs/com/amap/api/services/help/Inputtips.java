// Stand-in for the Gaode (AMap) search SDK (com.amap.api.services), which no registry serves.
// There is no search backend: a request looks up the stand-in's table of places, the system
// properties "amap.geocode.<name>" ("latitude,longitude") that GeocodeSearch reads, and answers its
// listener, on the main looper, with code 1000 and a Tip for each name holding the keyword (its name,
// its point, the query's city as district); empty when none matches.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private InputtipsQuery mQuery;
    private InputtipsListener mListener;

    public Inputtips(Context context, InputtipsQuery query) {
        mQuery = query;
    }

    public void setQuery(InputtipsQuery query) {
        mQuery = query;
    }

    public InputtipsQuery getQuery() {
        return mQuery;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        mListener = listener;
    }

    public List<Tip> requestInputtips() throws AMapException {
        List<Tip> tips = new ArrayList<>();
        String keyword = mQuery == null ? null : mQuery.getKeyword();
        if (keyword == null || keyword.isEmpty()) {
            return tips;
        }
        for (Map.Entry<String, LatLonPoint> place : GeocodeSearch.places(keyword).entrySet()) {
            Tip tip = new Tip();
            tip.setPostion(place.getValue());
            tip.setID(GeocodeSearch.PLACE_PREFIX + place.getKey());
            tip.setName(place.getKey());
            tip.setDistrict(mQuery.getCity() == null ? "" : mQuery.getCity());
            tips.add(tip);
        }
        return tips;
    }

    public void requestInputtipsAsyn() {
        List<Tip> answer;
        try {
            answer = requestInputtips();
        } catch (AMapException e) {
            answer = new ArrayList<>();
        }
        final List<Tip> tips = answer;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
