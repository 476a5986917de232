/*
 * Shows one car in a SingleCarView. The car comes either from the static SCar handoff, used for
 * data from the network, or from an "index" intent extra into a DataParse list. The static mCars,
 * mIndex and mCar keep the current car list, position and car. A recreated screen reuses them and
 * skips initData while mCar is still set.
 */
package com.velvono.carskong;

import android.os.Bundle;

import com.velvono.common.utils.HttpToolkit;
import com.velvono.data.DataParse;
import com.velvono.data.DataParse.Car;
import com.velvono.ui.SingleCarView;

import java.util.Vector;

public class CarDetailActivity extends MyAbsActiivty {

    public static Vector<Car> mCars;
    public static int mIndex;
    public static final String TAG = "PersonDetailActivity";

    /**
     * A one-time handoff: initData consumes it and sets it back to null.
     */
    public static Car SCar = null;
    public static Car mCar;

    SingleCarView carView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // A recreated screen (a rotation) keeps the car, list and index it showed.
        if (savedInstanceState == null || mCar == null) {
            initData();
        }

        carView = new SingleCarView(this, mCar);
        setContentView(carView);

    }

    private void initData() {
        if (SCar != null) {
            // 网络来的
            if (HttpToolkit.isWifiEnable(mThis)) {
                needAd = false;
                mCpaAdMgr.showCP();
            }
            mCar = SCar;
            DataParse.currentView = "car";
            mCars = new Vector<Car>();
            mCars.add(mCar);
            SCar = null;
            mIndex = 0;
        } else {
            mIndex = getIntent().getIntExtra("index", 0);

            // For "car", the full car list is used; otherwise the getSign entries are copied into
            // a new Vector.
            if (DataParse.currentView.equals("car")) {
                mCars = DataParse.getInstance(getApplicationContext()).getCars();
            } else {
                mCars = new Vector<Car>();
                for (Car c : DataParse.getInstance(getApplicationContext()).getSign()) {
                    mCars.add(c);
                }
            }
            // mIndex must be a valid position in mCars.
            mCar = mCars.get(mIndex);
        }
    }

}
