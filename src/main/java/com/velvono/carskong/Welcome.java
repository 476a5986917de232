/*
 * Shows a launch screen with a stored brand icon and description, loads the app's data on a worker
 * thread, then opens MainActivity and closes itself. The brand shown comes from three config keys,
 * and built-in defaults are saved first when none is stored. The loading TextView and a Handler
 * bound to the main thread are handed to the data loader. The switch to MainActivity is posted
 * back to the UI thread once loading returns.
 */
package com.velvono.carskong;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvono.abs.AbsActivity;
import com.velvono.common.utils.ConfigHelper;
import com.velvono.common.utils.StyleUtil;
import com.velvono.common.utils.UMengUtil;
import com.velvono.data.DataParse;

public class Welcome extends MyAbsActiivty {

    /**
     * Created while the activity is built on the main thread, so it is bound to the main looper
     * and the loader can reach the UI through it from its worker thread.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needAd = false;
        AbsActivity.BackgroundChangeMgr.setUseingBgByConfig(mThis, 0);
        setContentView(R.layout.welcome);

        DataParse.getInstance(mThis);

        UMengUtil.init(mThis);

        initLaunchCar();

        // Loading runs off the UI thread. MainActivity opens only after getAllWithData returns,
        // and finish removes this screen from the back stack.
        new Thread() {

            @Override
            public void run() {
                DataParse.getInstance(Welcome.this).getAllWithData(mHandler, (TextView) findViewById(R.id.text_loading));
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        startActivity(new Intent(Welcome.this, MainActivity.class));
                        finish();
                    }
                });
            }
        }.start();
    }

    /**
     * Back is swallowed so the user cannot leave with it while data is loading; Home never reaches
     * an app, so the user can still leave with Home.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void initLaunchCar() {
        final ImageView image = (ImageView) findViewById(R.id.image_icon);
        final TextView txtDes = (TextView) findViewById(R.id.txt_des);
        ConfigHelper config = ConfigHelper.GetInstance(mThis);
        final String icon = config.loadKey("launch_icon");
        final String des = config.loadKey("launch_des");
        final String name = config.loadKey("launch_name");
        // An empty icon key means nothing was saved yet, so defaults are written and the method
        // calls itself once, expecting the next read to find the saved icon.
        if (icon.length() == 0) {
            saveLauncherCar(mThis, "http://logo.16888.com/logoimage/20075618518769.jpg", "宝马", "宝马标志由来\n"
                    + "宝马标志中间的蓝白相间图案，代表蓝天，白云和旋转不停的螺旋浆，喻示宝马公司渊源悠久的历史，象征该公司过去在航空发动机技术方面的领先地位，又象征公司一贯宗旨和目标：在广阔的时空中，以先进的精湛技术、最新的观念，满足顾客的最大愿望，反映了公司蓬勃向上的气势和日新月异的新面貌。");
            initLaunchCar();
        } else {
            // The bitmap is loaded on the calling thread, before the UI update is queued.
            final Bitmap bmp = DataParse.loadBitmap(icon, ".brand");
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // The name is styled by StyleUtil and joined to the description with an HTML
                    // line break. The description is cut to 200 characters: 350 characters show
                    // the first 200, and 120 show all.
                    txtDes.setText(Html.fromHtml(StyleUtil.getColorFont(name, true) + "<br>"
                            + des.substring(0, des.length() <= 200 ? des.length() : 200)));
                    image.setImageBitmap(bmp);
                }
            });
        }
    }

    /**
     * Stores the brand under the keys that initLaunchCar reads, and commits only after all three
     * are set.
     */
    public static void saveLauncherCar(Context context, String icon, String name, String des) {
        ConfigHelper config = ConfigHelper.GetInstance(context);
        config.saveKey("launch_icon", icon);
        config.saveKey("launch_des", des);
        config.saveKey("launch_name", name);
        config.commit();
    }
}
