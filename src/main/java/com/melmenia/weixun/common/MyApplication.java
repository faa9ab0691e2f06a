/*
 * Application subclass that installs multidex and keeps a static reference to itself. At startup
 * it initialises DemoHelper and the RedPacket SDK with that instance.
 */
package com.melmenia.weixun.common;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.easemob.redpacketsdk.RedPacket;
import com.melmenia.aextreme.afinal.common.BaseApplication;
import com.melmenia.weixun.ui.chat.DemoHelper;

public class MyApplication extends BaseApplication {


    /**
     * Assigned in onCreate, so getApp returns null before the application has been created.
     */
    private static MyApplication app;

    public static MyApplication getApp() {
        return app;
    }


    @Override
    public void onCreate() {
        MultiDex.install(this);
        super.onCreate();

        app = this;
        // app must be assigned first because both initialisations below receive it.
        DemoHelper.getInstance().init(app);
        RedPacket.getInstance().initContext(app);
        RedPacket.getInstance().setDebugMode(true);
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }


    public static String currentUserNick = "";
    public final String PREF_USERNAME = "username";

}
