/*
 * Opens a customer-chat web page in a WebView and hands files the page asks for back to it. start
 * packs the agent's avatar, nickname and id plus an app channel into the intent, and onCreate
 * reads them before the page URL is built. That URL also carries the signed-in user from
 * GlobalInfo and a device id kept in shared preferences. WebViewTool loads it; when the page wants
 * a file, it parks the page's callback in mUploadCallbackAboveL and, for the camera, the photo
 * target in imageUri. onActivityResult then answers that callback once and clears it. Both statics
 * are shared by every instance, so only one pending chooser is tracked at a time.
 */
package com.common.tang.servertool;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import cn.norbelia.browser.R;

import com.tang.project.bean.response.UserVo;
import com.tang.project.config.GlobalInfo;

import java.util.UUID;

public class ServerH5Activity extends AppCompatActivity {

    /**
     * Where the camera is told to write its photo, set by WebViewTool before the capture starts
     * and read back in onActivityResult.
     */
    public static Uri imageUri;
    public static ValueCallback<Uri[]> mUploadCallbackAboveL;

    private WebView mWebView;
    private String defualtAvatar="https://resource.example/chat/imgs/ic_yonghu.png";

    public static final String WEB_USER_AVASTAR = "user_avatar";
    public static final String WEB_USER_ID = "user_id";
    public static final String WEB_USER_NICKNAME = "user_nickname";
    public static final String WEB_APP_CHANNEL="app_channel";
    private String localuserId;
    private String localNickname;
    private String localAvatar;
    private String localChannel;
    /**
     * These initial agent values last only when the activity starts with no extras;
     * getBundleExtras replaces all three, with its own defaults for missing keys.
     */
    private int custom_id = 124;
    private String custom_nickname = "客服管家";
    private String custom_avatar = "https://resource.example/chat/imgs/ic_kefu.png";
    public static final int DEFAULT_SERVER_ID = 124;

    /**
     * Same as the five-argument start with a null channel, which getBundleExtras turns into its
     * default channel.
     */
    public static void start(Activity activity, String avatar, String nickName, String id) {
       start(activity,avatar,nickName,id,null);
    }

    /**
     * The id must be a decimal integer string, because getBundleExtras parses it and a non-numeric
     * value throws there; a null id is stored too and read back as DEFAULT_SERVER_ID.
     */
    public static void start(Activity activity, String avatar, String nickName, String id,String channel){
        Intent intent = new Intent(activity, ServerH5Activity.class);
        intent.putExtra(WEB_USER_AVASTAR, avatar);
        intent.putExtra(WEB_USER_ID, id);
        intent.putExtra(WEB_USER_NICKNAME, nickName);
        intent.putExtra(WEB_APP_CHANNEL, channel);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Extras are read before initView because getContactUrl, called from there, builds the URL
        // from the fields they fill.
        if (bundle != null) getBundleExtras(bundle);
        setContentView(getLayoutId());
        initView();
    }

    protected void getBundleExtras(Bundle bundle) {
        // The WEB_USER_* extras describe the chat agent, not the local user: they land in the
        // custom_* fields that are sent as custom_id, custom_nickname and custom_avatar.
        custom_avatar=bundle.getString(WEB_USER_AVASTAR,defualtAvatar);
        // start stores the id as a String; without one custom_id keeps DEFAULT_SERVER_ID.
        custom_id = Integer.parseInt(bundle.getString(WEB_USER_ID, String.valueOf(DEFAULT_SERVER_ID)));
        custom_nickname=bundle.getString(WEB_USER_NICKNAME,"default_user");
        // Bundle.getString returns the default for a missing or explicitly null value, so start's
        // null channel also ends up as this default.
        localChannel=bundle.getString(WEB_APP_CHANNEL,"huawei");
    }

    private void initView() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        ImageView ivSErverBreak = findViewById(R.id.ivSErverBreak);
        mWebView = findViewById(R.id.wvAgreement);

        ivSErverBreak.setOnClickListener(view -> finish());
        WebViewTool tool = new WebViewTool();
        // An empty colour tells WebViewTool to leave the page's own background alone.
        tool.setProgressBar(findViewById(R.id.pbNumber))
                .setUrl(getContactUrl(), mWebView, "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.destroy();
    }

    private int getLayoutId() {
        return R.layout.activity_service_h5;
    }


    private String getContactUrl() {
        // With no signed-in user a fixed id is sent, localAvatar is never set and the nickname
        // keeps the guest default below.
        UserVo userVo = GlobalInfo.userInfo;
        if (userVo == null) {
            localuserId = "1234567";
        }else{
            localuserId = "" + userVo.getId();
        }

        if (TextUtils.isEmpty(localuserId)) {
            localuserId = "0";
        }

        // The id is generated once and stored under my_device_id, so every later page load sends
        // the same value.
        String deviceId = PreferenceManager.getDefaultSharedPreferences(this).getString("my_device_id", null);
        if (TextUtils.isEmpty(deviceId)){
            deviceId= UUID.randomUUID().toString();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("my_device_id",deviceId).apply();
        }

        String appName=getString(com.rx.img.R.string.app_name);

        localNickname = "游客";//本地自己的昵称（不是客服的）
        // Only a signed-in user with a non-zero id gets their own nickname and avatar, or
        // defualtAvatar when theirs is empty.
        if (userVo != null && !TextUtils.isEmpty(localuserId) && !"0".equals(localuserId)) {
            if(!TextUtils.isEmpty(userVo.getAvatar())){
                localAvatar=userVo.getAvatar();
            }else{
                localAvatar=defualtAvatar;
            }

            if (!TextUtils.isEmpty(userVo.getNickname())) {
                localNickname = userVo.getNickname();
            }
        }


        // Avatars and nicknames are encoded, the other values appended as they are. Example with
        // user 42: "...?user_id=42&device_id=<uuid>&...&app_version=9.1.2", with "&" after every
        // pair but the last.
        StringBuilder sb = new StringBuilder("https://tool.example//chat-client/?");
        sb.append("user_id=" + localuserId + "&");
        sb.append("device_id=" + deviceId + "&");
        sb.append("avatar=" + Uri.encode(localAvatar) + "&");
        sb.append("channel=" + localChannel + "&");
        sb.append("nickname=" + Uri.encode(localNickname) + "&");
        sb.append("package_name="+"cn.norbelia.browser" + "&");
        sb.append("custom_id=" + custom_id + "&");
        sb.append("custom_nickname=" + Uri.encode(custom_nickname) + "&");
        sb.append("custom_avatar="+Uri.encode(custom_avatar)+"&");
        sb.append("app_name="+appName+"&");
        sb.append("app_version="+"9.1.2");
        return sb.toString();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mUploadCallbackAboveL == null) {
            return;
        }


        // Request code 1 matches WebViewTool's startActivityForResult.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            UrlList urlBean = new UrlList();
            // Both the returned intent and imageUri are passed, because a camera capture writes to
            // imageUri and may return no data intent.
            Uri[] results = urlBean.getList(data, imageUri);
            mUploadCallbackAboveL.onReceiveValue(results);

        } else {
            // Null tells the web view nothing was chosen, whether the user cancelled, the pick
            // failed or another request code arrived.
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        // Answered once: a later result finds no chooser waiting.
        mUploadCallbackAboveL = null;
    }
}
