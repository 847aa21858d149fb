/*
 * Static entry point a game uses to start the SDK, register its result listeners, open the login,
 * logoff and payment screens, and shut down. initTordaRex saves the application context in the
 * shared static field, sets up the account utility with the game code and copies the client
 * version into JoloPay. It then calls initSDKConfig. That method fetches the CP config from the
 * network when no query time is saved or the saved one is over 24 hours old; otherwise it starts
 * the float ball service at once. login and logoff share one private helper, which opens
 * LoginActivity for a result unless it is already open.
 */
package com.pelterel.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelterel.account.Jolo;
import com.pelterel.account.activity.LoginActivity;
import com.pelterel.account.beans.ClientInfo;
import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.NetSourceListener;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.util.JLog;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.tordarex.home.bean.SdkConfig;
import com.tordarex.home.datamgr.SdkConfigMgr;
import com.tordarex.home.ui.widget.floatball.FloatBallService;

/**
 * Static entry point for the SDK. initTordaRex must run first: releaseTordaRex and the config
 * callback use mCtx, which only initTordaRex sets.
 */
public class TordaRex {

    /**
     * Request code for the login page; the game's onActivityResult matches it to pick up the
     * account result.
     */
    public static final int ACCOUNT_REQUESTCODE = 0x66;
    /**
     * Request code BeforeLoginActivity uses to open LoginActivity for a switch or retry; its
     * onActivityResult passes an OK result on to its own caller.
     */
    public static final int ACCOUNT_CHANGE = 0x67;
    /**
     * These strings name result extras, so changing a value breaks any caller that reads the extra
     * by the old name.
     */
    public static final String USER_NAME = "user_name";// 用户名
    public static final String USER_ID = "user_id"; // 用户id
    public static final String USER_SESSION = "user_session";// 用户session标识
    public static final String ACCOUNT_SIGN = "game_signature";//游戏签名结果
    public static final String ACCOUNT = "signature_string";//游戏签名原文

    /**
     * Minimum age of the saved CP config before initSDKConfig fetches it again: 24 h × 3,600,000
     * ms = 86,400,000 ms.
     */
    private static final long interval_time = 86400000L; //24*60*60*1000

    public static String[] PERMISSIONS_CONTACTS = {Manifest.permission.READ_PHONE_STATE};//权限申请时的数组
    public static final int PAY_REQUESTCODE = 0x67;
    public static final String PAY_REQ_ORDER = "pay_req_order";
    public static final String PAY_REQ_SIGN = "pay_req_sign";
    public static final String PAY_RESP_ORDER = "pay_resp_order";
    public static final String PAY_RESP_SIGN = "pay_resp_sign";

    /**
     * Holds the application context rather than the Activity passed in, so the static field keeps
     * no Activity alive; it is null until initTordaRex runs.
     */
    private static Context mCtx;

    public static void initTordaRex(Context activity, String gameCode) {
        mCtx = activity.getApplicationContext();
        JoloAccoutUtil.initJoloAccountUtil(mCtx, gameCode);
        //获取jolo相关信息
        ClientInfo.getInstance(mCtx);
        JoloPay.sdkversion = ClientInfo.apkVerName;
        ClientInfo.getInstance(mCtx);
        JoloPay.sdkversioncode = ClientInfo.apkVerCode;
        // Runs last, after mCtx is set, because both the config callback and the cache check read
        // mCtx.
        initSDKConfig();
    }

    /**
     * Builds the callback first and then checks the saved query time; only the first two branches
     * start a request, and in those cases the callback starts the float ball service.
     */
    private static void initSDKConfig(){
        //CP渠道配置信息
        SdkConfigMgr configMgr = new SdkConfigMgr(new DataManagerCallBack() {
            @Override
            public void onBack(int what, int arg1, int arg2, Object obj) {
                switch (what) {
                    // The query time is saved on success, so a later init within 24 hours skips
                    // the network.
                    case NetSourceListener.WHAT_SUCCESS: {
                        // A null result or one that is not net data saves nothing and does not
                        // start the float ball service.
                        if (obj != null && obj instanceof AbstractNetData) {
                            SdkConfig sdkConfig = (SdkConfig) obj;
                            // 保存配置信息及查询时间
                            long lastcp_name_query_time = System.currentTimeMillis();
                            CommonPreferences.saveData(mCtx, JoloPay.SP_CP_FILE_NAME, JoloPay.SP_CP_TIME_KEY,
                                    lastcp_name_query_time);
                            // These literal keys are the ones BeforeLoginActivity reads back for
                            // the title, phone and QQ, so both sides must spell them the same way.
                            CommonPreferences.saveData(mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_NAME_KEY",
                                    sdkConfig.getMarkName());
                            CommonPreferences.saveData(mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_LOGO_URL_KEY",
                                    sdkConfig.getMarkImgUrl());
                            CommonPreferences.saveData(mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_PHONE_KEY",
                                    sdkConfig.getPhone());
                            CommonPreferences.saveData(mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_QQ_KEY",
                                    sdkConfig.getQq());
                            CommonPreferences.saveData(mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_USEPROTOCOL_URL_KEY",
                                    sdkConfig.getUseProtocolUrl());
                            CommonPreferences.saveData(mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_QUESTION_URL_KEY",
                                    sdkConfig.getQuestionUrl());
                            CommonPreferences.saveData(mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_FLOAT_LINGH_URL_KEY",
                                    sdkConfig.getFloatImgLightUrl());
                            CommonPreferences.saveData(mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_FLOAT_DARK_URL_KEY",
                                    sdkConfig.getFloatImgDarkUrl());
                            CommonPreferences.saveData(mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_FLOAT_LEFT_URL_KEY",
                                    sdkConfig.getFloatImgLeftUrl());
                            CommonPreferences.saveData(mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_FLOAT_RIGHT_URL_KEY",
                                    sdkConfig.getFloatImgRightUrl());
                            // byteValue keeps only the low 8 bits: 1 stays 1, but 256 would be
                            // saved as 0.
                            int apkIsShow = sdkConfig.getApkDownloadValid().byteValue();
                            CommonPreferences.saveData(mCtx, JoloPay.SP_CP_FILE_NAME, "SP_CP_APKDOWNLOAD_ISSHOW_KEY",
                                    apkIsShow);
                            // The service starts only after every value above has been written.
                            mCtx.startService(new Intent(mCtx,FloatBallService.class));
                        }
                    }
                    break;
                    // Any other result, such as a network error, wipes the whole CP file,
                    // including the query time. The next init therefore requests again, and
                    // readers fall back to their resource defaults.
                    default:
                        CommonPreferences.clear(mCtx, JoloPay.SP_CP_FILE_NAME);
                        mCtx.startService(new Intent(mCtx,FloatBallService.class));
                        break;
                }
            }
        });
        long current = System.currentTimeMillis();
        // The default 0L means never queried; the cast needs the stored value to be a Long.
        long lastcp_name_query_time = (Long) CommonPreferences.getData(mCtx, JoloPay.SP_CP_FILE_NAME,
                JoloPay.SP_CP_TIME_KEY, 0L);
        if (lastcp_name_query_time == 0) {
            configMgr.request();
        } else if (current - lastcp_name_query_time > interval_time) {
            configMgr.request();
        } else {
            mCtx.startService(new Intent(mCtx,FloatBallService.class));
        }
    }

    /**
     * Stores both listeners in static fields, replacing any set by an earlier call.
     */
    public static void initCallBack(Jolo.onAccountResult accountResult, JoloPay.onPayResult payResult) {
        Jolo.accountListener = accountResult;
        JoloPay.payListener = payResult;
    }

    /**
     * Needs the mCtx set by initTordaRex to stop the float ball service.
     */
    public static void releaseTordaRex() {
        JoloAccoutUtil.release();
        mCtx.stopService(new Intent(mCtx,FloatBallService.class));
    }

    public static void login(Activity activity) {
        TordaRex.gotoLoginJoloAccountActivity(activity);
    }

    public static void logoff(Activity activity) {
        // Passes a null user, 0 and a null name to reset the current account before the login page
        // opens.
        JoloAccoutUtil.updateCurUserInfo(null, 0, null);
        TordaRex.gotoLoginJoloAccountActivity(activity);
    }

    public static void setActivityTheme(int name) {
        JoloAccoutUtil.setActivityTheme(name);
    }

    /**
     * The flag is set after the start call, so a second call made while login is showing returns
     * early and no duplicate page stacks up.
     */
    private static void gotoLoginJoloAccountActivity(Activity activity) {
        // 如果已经启动了登录页面，则不在启动登录页面
        if (LoginActivity.hasCreateLoginActivity())
            return;
        JLog.info("gotoLoginJoloAccountActivity");
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, TordaRex.ACCOUNT_REQUESTCODE);
        LoginActivity.setLoginActivityFlag();
    }

    public static void startPay(Activity activity, String gameOrder, String gameOrderSign) {
        // The result comes back to the calling activity's onActivityResult under PAY_REQUESTCODE.
        JoloPay.startDirectPay(activity, gameOrder, gameOrderSign, TordaRex.PAY_REQUESTCODE);
    }
}
