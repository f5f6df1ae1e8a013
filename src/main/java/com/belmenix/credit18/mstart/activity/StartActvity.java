/*
 * Splash screen that waits one second on a background thread and then picks where to go. On the
 * very first launch it clears the stored first-run flag and opens GuideActivity. On later launches
 * it logs in again with the stored phone and password. A successful login with a non-empty id
 * triggers a user-info fetch. Every later path, whether success, rejection or error, ends by
 * opening MainActivity and finishing this screen, so the splash never stays on screen.
 */
package com.belmenix.credit18.mstart.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.api.LoaderPersonal;
import com.belmenix.credit18.base.BaseActivity;
import com.belmenix.credit18.mlogin.bean.LoginDataBean;
import com.belmenix.credit18.mlogin.bean.UserDateBean;
import com.belmenix.credit18.utils.SharedpreferncesUtil;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.MyCallBack;

import java.util.Map;

import rx.functions.Action1;

/**
 *@desc:启动页面
 */

public class StartActvity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        initView();
    }

    @Override
    protected void initView() {
        checkStatue();
    }
    /**
     * 检查状态
     */
    private void checkStatue() {

        //判断是否是第一次安装打开，true就是，false就不是
        boolean isFirst = (boolean) SharedpreferncesUtil.getData(this, "isFirst", true);
        // The flag defaults to true when nothing is stored, so a fresh install takes this branch
        // exactly once, because the thread writes false before leaving.
        if (isFirst) {//第一次
            new Thread() {
                @Override
                public void run() {

                    try {
                        sleep(1000);



                        // The flag is saved before jumping, so the guide is not shown again even
                        // if the user leaves it early.
                        SharedpreferncesUtil.saveData(StartActvity.this, "isFirst", false);
                        jumpToPage(GuideActivity.class);

                        //关掉当前页面
                        finish();

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } else {
            //不是第一次

            new Thread(){
                @Override
                public void run() {

                    try {
                        sleep(1000);

                        // This runs on the worker thread, so the login request and the screen
                        // jumps in checkLogin start from outside the main thread.
                        checkLogin();

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();

        }
    }


    //检查用户的登录状态
    private void checkLogin(){

        String phone = SharedpreferncesUtil.getPersonal("loginPhone");
        // An empty or missing phone skips auto-login entirely and goes straight to the main page.
        if(!TextUtils.isEmpty(phone)){
            String pwd = SharedpreferncesUtil.getPersonal("loginPwd");

            // Auto-login needs both values; a stored phone with no password falls through to
            // MainActivity without a request.
            if(!TextUtils.isEmpty(pwd)){

                //有账号密码时自动登录，如果登录失败，直接进入主页面
                showLog("自动登录:","");
                    login(phone,pwd);
            }else{

                //没有密码直接进入主页面
                jumpToPage(MainActivity.class);

                //关闭首页
                finish();
            }
        }else{

            //没有登录 直接进入首页
            jumpToPage(MainActivity.class);

            //关闭首页
            finish();
        }

    }


    //登录
    private void login(String phone, String pwd) {

        // The request sends two keys, "phone" and "pass"; the stored password is sent as it was
        // read from storage.
        Map<String, Object> params = new ArrayMap<>();

        params.put("phone", phone);
        params.put("pass", pwd);//密码

        XUtil.Post("https://app.credit.example//index.php/Api/Login/dologin.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                showLog("请求用户登录返回:", s);

                //请求返回的数据
                LoginDataBean loginDataBean = JSONObject.parseObject(s, LoginDataBean.class);

                // A null bean or null status is handled the same way as a failed login: open the
                // main page without user data.
                if(loginDataBean != null && loginDataBean.getStatus() != null){

                    // Only the exact status string "9999" counts as a successful login; any other
                    // value, including one with spaces, goes to the else branch.
                    if("9999".equals(loginDataBean.getStatus()) ){
                        //登录成功

                        if(loginDataBean.getInfo() != null && loginDataBean.getInfo().getId() != null && !loginDataBean.getInfo().getId().isEmpty()){

                            // getUserData takes over the navigation, so this branch must not call
                            // jumpToPage or finish itself.
                            getUserData(loginDataBean.getInfo().getId());
                        }else{
                            jumpToPage(MainActivity.class);
                            finish();
                        }
                    }else{
                        jumpToPage(MainActivity.class);
                        finish();
                    }
                }else{
                    jumpToPage(MainActivity.class);
                    finish();
                }


            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);

                // A network or parse error is only logged, and the user still reaches
                // MainActivity, so the app works offline as a guest.
                showLog("请求用户登录返回:", "失败" + throwable.toString());
                jumpToPage(MainActivity.class);
                finish();
            }
        });

    }

    private void getUserData(final String uid){

        LoaderPersonal.getInstance().info(uid)
                .subscribe(new Action1<UserDateBean>() {
                    @Override
                    public void call(UserDateBean userDateBean) {

                            // A status other than "9999" leaves MyApp.userData and the stored uid
                            // unchanged but still navigates on.
                            if ("9999".equals(userDateBean.getStatus())) {
                                //获取个人信息成功

                                //存储
                                MyApp.userData = userDateBean.getMoney();
                                // The id from login is copied onto the money object, because the
                                // info response is not relied on to carry it, and it is also saved
                                // as "uid".
                                MyApp.userData.setId(uid);
                                SharedpreferncesUtil.setPersonal("uid", uid);
                            }

                        jumpToPage(MainActivity.class);
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        // Errors from the info call are swallowed, giving the same end state as a
                        // rejected login.
                        jumpToPage(MainActivity.class);
                        finish();
                    }
                });

    }


}
