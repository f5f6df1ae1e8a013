/*
 * Holds app-wide state. onCreate stores the single Application instance and initialises xUtils,
 * and userData holds the signed-in user. BaseActivity registers and unregisters each screen here,
 * so exit can finish them all.
 */
package com.belmenix.credit18;

import android.app.Activity;
import android.app.Application;

import com.belmenix.credit18.mlogin.bean.UserDateBean;

import org.xutils.x;

import java.util.LinkedList;
import java.util.List;

/**
 * 应用入口：初始化 xUtils，保存登录用户，管理打开的界面
 */
public class MyApp extends Application {

    /**
     * Set in onCreate, so getInstance returns null before the Application has been created.
     */
    private static MyApp instance;
    /**
     * 当前登录用户，未登录为 null
     */
    public static UserDateBean.MoneyBean userData;

    private List<Activity> activityList = new LinkedList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
    }

    public static MyApp getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 关闭所有界面，退出应用
     */
    public void exit() {
        // Iterates a copy, so removeActivity calls made while screens finish cannot disturb the
        // loop.
        for (Activity activity : new LinkedList<>(activityList)) {
            activity.finish();
        }
        activityList.clear();
    }
}
