/*
 * Runs a five-second splash screen. While it counts down, it asks for storage write permission,
 * checks for an app update and makes sure a device token is stored, then opens MainActivity.
 * beforeInit requests the permission, starts the update check if permissionFlag is already true
 * and creates the Retrofit api. initView starts the countdown ring, and onCreate binds views and
 * starts the token check through initShare. Navigation happens once, either when the countdown
 * ends or when the user taps the ring, and in both cases only while permissionFlag is true.
 */
package com.garvalia.sf_hynet.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garvalia.lib_network_rx_retrofit.location.SimpleParams;
import com.garvalia.lib_network_rx_retrofit.location.config.BaseConfig;
import com.garvalia.lib_network_rx_retrofit.location.model.BaseResponse;
import com.garvalia.lib_network_rx_retrofit.location.retrofit.RetrofitUtil;
import com.garvalia.lib_network_rx_retrofit.location.rxandroid.JsonParesTransformer;
import com.garvalia.lib_network_rx_retrofit.location.rxandroid.SimpleObserver;
import com.garvalia.lib_network_rx_retrofit.location.rxandroid.SimpleTransformer;
import com.garvalia.lib_utils_common.utils.Utils;
import com.garvalia.lib_utils_common.widget.CircleProcessView;
import com.garvalia.sf_hynet.R;
import com.garvalia.sf_hynet.api.UserService;
import com.garvalia.sf_hynet.base.BaseActivity;
import com.garvalia.sf_hynet.bean.AppVersionBean;
import com.garvalia.sf_hynet.bean.TokenBean;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.vector.update_app.listener.ExceptionHandler;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class WelcomeActivity extends BaseActivity {

    /**
     * Retrofit service created in beforeInit; both token requests need it assigned first.
     */
    UserService api;
    @BindView(R.id.welcome_cpv)
    CircleProcessView welcomeCpv;

    /**
     * Set when navigation has been triggered by a tap or by the countdown, so the countdown
     * listener does not start MainActivity a second time.
     */
    private boolean isClick = false;
    /**
     * Set to true by parseJson whenever it decides there is no update, including when the server
     * returns a non-success retcode.
     */
    private boolean verCheck = false;

    /**
     * Countdown callback that opens MainActivity when the ring reaches zero, but only if there was
     * no earlier tap and permission was granted.
     */
    private CircleProcessView.OnCountdownProgressListener progressListener = new CircleProcessView.OnCountdownProgressListener() {
        @Override
        public void onProgress(int what, int progress) {
            // what 1 matches the id passed to setCountdownProgressListener; with COUNT_BACK,
            // progress 0 marks the end of the count.
            if (what == 1 && progress == 0 && !isClick && permissionFlag) {
                isClick = true;
                gotoMain();
            }
        }
    };
    /**
     * Written asynchronously by the permission callback in getPermission; it gates the update
     * check, the countdown navigation and the tap navigation.
     */
    private boolean permissionFlag;

    @Override
    protected void beforeInit() {
        super.beforeInit();
        getPermission();
        // Reads permissionFlag as it stands right after the request is issued, so the update check
        // only runs if the callback has already delivered true.
        if(permissionFlag)
            updateDiy();
        api = RetrofitUtil.getApi(UserService.class);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        welcomeCpv = findViewById(R.id.welcome_cpv);
        welcomeCpv.setOutLineColor(0xFF969696);// 外线颜色
        welcomeCpv.setInCircleColor(0x00000000);// 内圆颜色
        welcomeCpv.setProgressColor(0xFF00FF00);//进度条颜色
        welcomeCpv.setProgressLineWidth(6);// 进度条线宽
        welcomeCpv.setProgressType(CircleProcessView.ProgressType.COUNT_BACK);// 进度类型：计时型、计数型
        // 5 * 1000 = 5000 ms, so the ring counts down over five seconds.
        welcomeCpv.setTimeMillis(5 * 1000);// 设置时间，毫秒为单位
        welcomeCpv.reStart();
        // The listener is attached after reStart; it is keyed by id 1, which the callback checks
        // as what.
        welcomeCpv.setCountdownProgressListener(1, progressListener);// 设置监听时间进度
    }

    private void gotoMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing the splash keeps Back in MainActivity from returning to it.
        finish();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds welcomeCpv and routes taps to onViewClicked through WelcomeActivity_ViewBinding.
        ButterKnife.bind(this);

        // Token calls use api, so they depend on beforeInit having assigned it.
        initShare();
    }

    @OnClick(R.id.welcome_cpv)
    public void onViewClicked() {
        // Set before the permission check, so a tap without permission still stops the countdown
        // from navigating later.
        isClick = true;
        if(permissionFlag)
            gotoMain();
    }

    private void initShare() {
        TokenBean token = getTokenBean();
        // Only an empty string counts as "no token"; a null token is not equal to "" and is passed
        // to the validity check.
        if("".equals(token.getToken())){
            getNewToken();
        }else{
            chkTokenAvalible(token.getToken());
        }

    }

    /**
     * Asks the server for a new token for this uniqueId, parses the reply into a TokenBean and
     * stores its toString form through setTokenBean.
     */
    private void getNewToken() {
        SimpleParams params = new SimpleParams();
        params.put("type", "token");
        params.put("dealkind", "newtoken");
        params.put("uniqueid", uniqueId);
        api.getNewToken(params)
                .compose(new JsonParesTransformer<>(TokenBean.class))
                .subscribe(new SimpleObserver<TokenBean>(mCompositeDisposable) {
                    @Override
                    public void call(TokenBean data) {
                        setTokenBean(data.toString());
                    }
                });
    }

    /**
     * Sends the stored token for validation. A negative retcode, for example -1, means the token
     * is invalid and a new one is requested; 0 or higher stores the response data as the token.
     */
    private void chkTokenAvalible(String token) {
        SimpleParams params = new SimpleParams();
        params.put("type", "token");
        params.put("dealkind", "chktoken");
        params.put("uniqueid", uniqueId);
        params.put("token", token);
        api.chkTokenAvalible(params)
                .compose(new SimpleTransformer<>())
                .subscribe(new SimpleObserver<BaseResponse<String>>(mCompositeDisposable) {

                    @Override
                    public void call(BaseResponse<String> stringBaseResponse) {
                        // token失效
                        if(stringBaseResponse.getRetcode() < 0){
                            getNewToken();
                        }else{ //  token有效
                            setTokenBean(stringBaseResponse.getData());
                        }
                    }
                });

    }

    /**
     * Requests storage write permission; the result arrives later in the callback, with true if
     * granted and false if denied.
     */
    private void getPermission() {
        final RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean hasPermission) {
                        permissionFlag = hasPermission;
                    }
                });
    }

    /**
     * Builds a POST with type=login, dealkind=getversion and appflag=0 to the UserLoginAction
     * endpoint under API_HOST. UpdateAppHttpUtil performs the request, request exceptions are only
     * printed, and parseJson turns the reply into an UpdateAppBean.
     */
    public void updateDiy(){
        Map<String, String> params = new HashMap<>();
        params.put("type", "login");
        params.put("dealkind", "getversion");
        params.put("appflag", "0");
        UpdateAppManager.Builder builder = new UpdateAppManager.Builder()
                //当前Activity
                .setActivity(this)
                //实现httpManager接口的对象
                .setHttpManager(new UpdateAppHttpUtil())
                //更新地址
                .setUpdateUrl(BaseConfig.API_HOST + "GARVALIA_HYNETWEB_MOBILE/maincontrol/UserLoginAction.action")

                .handleException(new ExceptionHandler() {
                    @Override
                    public void onException(Exception e) {
                        e.printStackTrace();
                    }
                })
                .setPost(true)
                .setParams(params)
                ;

        UpdateAppManager updateAppManager = builder.build();

//检测是否有新版本
        updateAppManager.checkNewApp(new UpdateCallback() {
            /**
             * 解析json,自定义协议
             *
             * @param json 服务器返回的json
             * @return UpdateAppBean
             */
            @Override
            protected UpdateAppBean parseJson(String json) {
                // Returns "No" when the retcode is not the success code or when the version
                // comparison gives anything other than -1; otherwise it fills in the update
                // details.
                UpdateAppBean updateAppBean = new UpdateAppBean();
                try {
                    BaseResponse baseResponse = new Gson().fromJson(json, BaseResponse.class);
                    if(baseResponse.getRetcode() != BaseConfig.DEFAULT_SUCCESS_CODE){
                        verCheck = true;
                        updateAppBean.setUpdate("No");
                        return updateAppBean;
                    }
                    // The data field is itself a JSON string, so it is cast to String and parsed a
                    // second time into AppVersionBean.
                    AppVersionBean appVersionBean = new Gson().fromJson((String) baseResponse.getData(), AppVersionBean.class);
                    // The installed version name is compared with the server's; only a result of
                    // -1 goes on to offer an update.
                    int ret = Utils.compareVersion(Utils.getAppVersionName(WelcomeActivity.this), appVersionBean.getVersionname());
                    if(ret != -1) {
                        verCheck = true;
                        updateAppBean.setUpdate("No");
                        return updateAppBean;
                    }
                    // The download URL is API_HOST plus the relative path from the server, and a
                    // constraintflag of "1" makes the update forced.
                    updateAppBean
                            //是否更新Yes,No
                            .setUpdate("Yes")
                            //新版本号
                            .setNewVersion(appVersionBean.getVersionname())
                            //下载地址
                            .setApkFileUrl(BaseConfig.API_HOST+appVersionBean.getDownloadurl())
                            //更新内容
                            .setUpdateLog(appVersionBean.getUpdatelog())
                            //是否强制更新
                            .setConstraint("1".equals(appVersionBean.getConstraintflag()))
                            ;
                    DecimalFormat df = new DecimalFormat("#.00");
                    try {
                        // The size is divided by 1024 and formatted with "#.00": appsize 20480
                        // gives "20.00M", and 512 gives 0.5, shown as ".50M". A failure here only
                        // leaves the target size unset.
                        double fileSize = appVersionBean.getAppsize() / 1024.0;
                        updateAppBean.setTargetSize(df.format(fileSize) + "M");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return updateAppBean;
            }

            /**
             * 有新版本
             *
             * @param updateApp        新版本信息
             * @param updateAppManager app更新管理器
             */
            @Override
            protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                // Keeps the library's default handling when an update is found.
                super.hasNewApp(updateApp, updateAppManager);
            }

            /**
             * 网络请求之前
             */
            @Override
            protected void onBefore() {
                super.onBefore();

            }

            /**
             * 网路请求之后
             */
            @Override
            protected void onAfter() {
                super.onAfter();

            }

            /**
             * 没有新版本
             */
            @Override
            protected void noNewApp(String error) {
                // Keeps the library's default handling when there is no update.
                super.noNewApp(error);
            }
        });
    }
}
