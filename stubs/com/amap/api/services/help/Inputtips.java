// Stand-in for the Gaode (AMap) search SDK (com.amap.api.services), which no registry serves.
// There is no search backend: a request answers its listener, on the main looper, with an empty list
// and code 1000.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;
import java.util.List;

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
        return new ArrayList<>();
    }

    public void requestInputtipsAsyn() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetInputtips(new ArrayList<Tip>(), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
