/*
 * Real-name verification screen. On start it fetches the logged-in user's stored identity record
 * and prefills the name, ID number and bank card number. Tapping get-code sends the bank phone
 * number for an SMS code. A successful reply stores the returned code in yanzhengma and starts a
 * 60-second countdown on the button, driven by hanlder and countSeconds. Confirm checks the
 * fields, requires that the typed code equal the stored one, then posts name, ID number, phone and
 * code with the user's ID. No request is made while MyApp.userData is null.
 */
package com.belmenix.credit18.mme.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.RegexUtils;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.api.LoaderPersonal;
import com.belmenix.credit18.base.BaseSwipeActivity;
import com.belmenix.credit18.mlogin.bean.GetCodeBean;
import com.belmenix.credit18.mlogin.bean.SimpleBean;
import com.belmenix.credit18.mme.bean.ShenFenRenZhengBean;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.MyCallBack;

import java.util.Map;

import rx.functions.Action1;

public class ShiMingPingTaiActivity extends BaseSwipeActivity {

    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.etRealName)
    EditText etRealName;
    @BindView(R.id.etIDCard)
    EditText etIDCard;
    @BindView(R.id.auto_ide_tv)
    TextView autoIdeTv;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.etBanksNumber)
    EditText etBanksNumber;
    @BindView(R.id.idebankcard_ib)
    ImageButton idebankcardIb;
    @BindView(R.id.etBankPhone)
    EditText etBankPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;

    /**
     * Seconds left on tvGetCode's countdown; hanlder counts it from 60 to 0 and then puts it back
     * to 60 for the next round.
     */
    private int countSeconds=60;
    /**
     * Code taken from the last successful SMS reply; it stays null until such a reply arrives, and
     * while null, confirm is refused.
     */
    private String yanzhengma;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shiming_pingtai);
        // Binding must follow setContentView because the views are looked up in the layout just
        // set, and initView below already uses them.
        ButterKnife.bind(this);
        initTitle("实名认证");

        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        // With no logged-in user, nothing is fetched and the fields stay empty.
        if (MyApp.userData==null) return;

        checkShenFen();
    }

    @OnClick({R.id.tvConfirm, R.id.tvGetCode})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.tvGetCode:
                getCode();
                break;
            case R.id.tvConfirm:
                throughFormalities();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        String phone = etBankPhone.getText().toString();
        if (phone==null||phone.isEmpty()){
            showToast("请输入手机号");
            return;
        }
        // A number that fails the simple mobile pattern returns before the progress dialog is
        // shown, so no dialog is left open.
        if (!RegexUtils.isMobileSimple(phone)){
            showToast("手机号格式不正确");
            return;
        }
        // The dialog is dismissed in both onSuccess and onError, so every outcome closes it.
        showProgressDialog();
        Map<String,String> map = new ArrayMap<>();
        map.put("phone",phone);
        XUtil.Get("https://api.example//index.php/Api/Realname/plat_sms.html", map, new MyCallBack<String>(){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求获取验证码返回:",result);
                // The reply is read first as GetCodeBean; if it has no info block, it is read
                // again as SimpleBean only to show its message, and the countdown does not start.
                GetCodeBean getCodeBean = JSONObject.parseObject(result,GetCodeBean.class);
                if (getCodeBean==null||getCodeBean.getInfo()==null){
                    SimpleBean simpleBean = JSONObject.parseObject(result,SimpleBean.class);
                    if (simpleBean!=null&&simpleBean.getMessage()!=null){
                        showToastLong(simpleBean.getMessage());
                    }
                    return;
                }

                // "9999" is the success status here and in the other two requests; any other
                // status shows the server's message instead.
                if ("9999".equals(getCodeBean.getStatus())){
                    // A success reply without a code still starts the countdown but leaves
                    // yanzhengma unchanged, so an earlier code, or null, still applies.
                    if (getCodeBean.getInfo().getCode()!=null){
                        yanzhengma=getCodeBean.getInfo().getCode();
                    }
                    showToast("发送成功");
                    startCountBack();
                }else{
                    SimpleBean simpleBean = JSONObject.parseObject(result,SimpleBean.class);
                    if (simpleBean!=null&&simpleBean.getMessage()!=null){
                        showToastLong(simpleBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("请求获取验证码返回:","失败"+ex.toString());
                showToastFailure();
            }
        });
    }

    /**
     * Built on the activity's creation thread, so it can update tvGetCode directly. Each message 0
     * is one tick that reposts itself a second later, forming a once-a-second loop.
     */
    private Handler hanlder = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==0){
                // Trace: startCountBack shows "60s" and sends a tick at once, which shows "59s".
                // Later ticks reach "0s" after 59 seconds. The next tick sees 0, resets to 60,
                // shows the retry text, re-enables the button and stops posting.
                if (countSeconds>0){
                    countSeconds--;
                    tvGetCode.setText(countSeconds+"s");
                    hanlder.sendEmptyMessageDelayed(0,1000);
                }else{
                    countSeconds=60;
                    tvGetCode.setText("重新获取");
                    tvGetCode.setClickable(true);
                }
            }
        }
    };

    /**
     * Wrapped in runOnUiThread because it is called from the request callback. Making tvGetCode
     * unclickable keeps a second request from starting a parallel loop on the same countSeconds.
     */
    private void startCountBack(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvGetCode.setText(countSeconds+"s");
                hanlder.sendEmptyMessage(0);
                tvGetCode.setClickable(false);
            }
        });
    }

    /**
     * 提交实名认证
     */
    private void throughFormalities() {
        // Checks run in order: name, ID number, code requested, code typed, code matches. The
        // first one that fails shows its toast and stops the submit.
        String realName = etRealName.getText().toString();
        if (realName==null||realName.isEmpty()){
            showToast("请输入真实姓名");
            return;
        }
        String iDCard = etIDCard.getText().toString();
        if (iDCard==null||iDCard.isEmpty()){
            showToast("请输入身份证号");
            return;
        }
        // Only a successful getCode sets yanzhengma, so a code must be requested before confirm
        // can pass.
        if (yanzhengma==null||yanzhengma.isEmpty()){
            showToast("请获取验证码");
            return;
        }
        String zhengma = etCode.getText().toString();
        if (zhengma==null||zhengma.isEmpty()){
            showToast("请输入验证码");
            return;
        }
        // An exact, case-sensitive match against the stored code: with stored "1234", a typed
        // "1234 " is rejected.
        if (!yanzhengma.equals(zhengma)){
            showToast("验证码不正确");
            return;
        }

        shiMingRenZheng(realName,iDCard);
    }

    private void shiMingRenZheng(String realName, String iDCard) {
        // The user ID comes from MyApp.userData; if it is null, nothing is sent and no dialog is
        // shown.
        if (MyApp.userData==null) return;
        showProgressDialog();
        Map<String,String> map = new ArrayMap<>();
        map.put("userid", MyApp.userData.getId());
        map.put("realname",realName);
        map.put("idcard",iDCard);
        // Phone and code are read from the fields at send time, not saved from the code request.
        map.put("phone",etBankPhone.getText().toString());
        map.put("code",etCode.getText().toString());
        XUtil.Post("https://api.example//index.php/Api/Realname/plat_realname.html", map, new MyCallBack<String>(){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求实名认证返回:",result);
                SimpleBean simpleBean = JSONObject.parseObject(result,SimpleBean.class);
                // Without a status, the reply's message, if any, is shown in a popup; the success
                // popup below differs from these only in its third argument.
                if (simpleBean==null||simpleBean.getStatus()==null){
                    SimpleBean messageBean = JSONObject.parseObject(result,SimpleBean.class);
                    if (messageBean!=null&&messageBean.getMessage()!=null){
                        notifyPopup(messageBean.getMessage(),false,false);
                    }
                    return;
                }

                if("9999".equals(simpleBean.getStatus())){
                    notifyPopup("认证已提交",false,true);
                }else {
                    SimpleBean messageBean = JSONObject.parseObject(result,SimpleBean.class);
                    if (messageBean!=null&&messageBean.getMessage()!=null){
                        notifyPopup(messageBean.getMessage(),false,false);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("请求实名认证返回:","失败"+ex.toString());
                showToastFailure();
            }
        });
    }


    /**
     * 身份认证
     */
    private void checkShenFen() {
        if (MyApp.userData==null) return;
        showProgressDialog();
        // The first Action1 handles the fetched record and the second handles a failure; both
        // close the progress dialog.
        LoaderPersonal.getInstance().member_image(MyApp.userData.getId()).subscribe(new Action1<ShenFenRenZhengBean>() {
            @Override
            public void call(ShenFenRenZhengBean shenFenBean) {
                dismissProgressDialog();
                if (TextUtils.equals(shenFenBean.getStatus(),"9999")){
                    // A success with no image object leaves the fields as they are.
                    if (shenFenBean.getImage()==null) return;

                    etRealName.setText(shenFenBean.getImage().getRealname());
                    etIDCard.setText(shenFenBean.getImage().getIdcard());
                    etBanksNumber.setText(shenFenBean.getImage().getBank_num());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissProgressDialog();
                // A failure is only logged; the user sees no message and the fields stay empty.
                showLog("请求用户身份认证情况返回:","失败");
            }
        });
    }

}
