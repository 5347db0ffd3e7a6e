/*
 * Builds the Retrofit implementation of ApiService once and caches it, keyed by the base URL read
 * from a system property. Each public method takes one endpoint's Observable and subscribes the
 * caller's observer through request(). That subscription moves the HTTP work to the io scheduler
 * and delivers results on the Android main thread. An OkHttp interceptor reads GlobalInfo.userInfo
 * on every request, so a token set after the service was built still goes out. The cache fields
 * are read and written only inside the synchronized api().
 */
package com.common.tang.net;

import cn.norbelia.browser.BuildConfig;
import cn.norbelia.browser.bean.HotWordsBean;

import com.galdalix.browser.view.hmpage.my.addhomecell.AddGroupCells;
import com.galdalix.browser.view.hmpage.my.addhomecell.BrowserListBean;
import com.tang.project.bean.BaseEntity;
import com.tang.project.bean.request.AdviceRequestBean;
import com.tang.project.bean.request.LoginRequestBean;
import com.tang.project.bean.request.TicketRequestBean;
import com.tang.project.bean.request.VipRequestBean;
import com.tang.project.bean.response.ConfigShareVo;
import com.tang.project.bean.response.UserVo;
import com.tang.project.bean.response.VersionVo;
import com.tang.project.config.GlobalInfo;
import com.tang.project.net.retrofit.BaseObserver;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Calls to the app's server. Each runs on the io scheduler and answers its observer on the main
 * thread.
 */
public class MethodsRequest {

    /** System property that points the app at another server (default BuildConfig.GENERALHOST). */
    public static final String BASE_URL_PROPERTY = "backend.url";

    /**
     * The cached service and the URL it was built for form one pair; api() changes them together
     * under the class lock.
     */
    private static ApiService service;
    private static String serviceUrl;

    /**
     * Reads the property on each call, so a System.setProperty at run time switches servers on the
     * next api() call.
     */
    public static String baseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, BuildConfig.GENERALHOST);
    }

    /** The service for the current base URL; rebuilt when the setting changes. */
    static synchronized ApiService api() {
        String url = baseUrl();
        // Example: the service was built for URL A and the property now gives B, so B differs from
        // serviceUrl and a new client and service are built. Observables created earlier keep
        // using A.
        if (service == null || !url.equals(serviceUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request.Builder request = chain.request().newBuilder();
                        // Runs for each request on the network thread. With no user or a null
                        // token, the request goes out without the header.
                        if (GlobalInfo.userInfo != null && GlobalInfo.userInfo.getToken() != null) {
                            request.header("token", GlobalInfo.userInfo.getToken());
                        }
                        return chain.proceed(request.build());
                    })
                    .build();
            // Retrofit requires the base URL to end in "/", else build() throws
            // IllegalArgumentException. The relative paths in ApiService are resolved against it.
            // The RxJava2 adapter is what lets the interface methods return Observable.
            service = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            // Set only after a successful build. If building throws, both fields keep their old
            // values and the next call tries again.
            serviceUrl = url;
        }
        return service;
    }

    /**
     * Retrofit Observables are cold, so the call starts only at subscribe. Both success and errors
     * reach the observer on the main thread, where it may touch views.
     */
    static <T> void request(Observable<T> call, Observer<T> observer) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static void getShare(BaseObserver<BaseEntity<ConfigShareVo>> observer) {
        request(api().getShare(), observer);
    }

    /** Signs in under a nickname: the server returns that user, or a new one. */
    public static void login(LoginRequestBean request, BaseObserver<BaseEntity<UserVo>> observer) {
        request(api().login(request), observer);
    }

    /** Deletes the signed-in user's account. */
    public static void cancelAccount(BaseObserver<BaseEntity<UserVo>> observer) {
        request(api().cancelAccount(), observer);
    }

    /** A ticket of the signed-in user, for getUserInfo. */
    public static void getPersonalPermission(TicketRequestBean request, BaseObserver<BaseEntity<String>> observer) {
        request(api().getPersonalPermission(request), observer);
    }

    public static void getUserInfo(VipRequestBean request, BaseObserver<BaseEntity<UserVo>> observer) {
        request(api().getUserInfo(request), observer);
    }

    public static void getBrowserList(BaseObserver<BaseEntity<List<BrowserListBean>>> observer) {
        request(api().getBrowserList(), observer);
    }

    public static void getHotWordsList(BaseObserver<BaseEntity<List<HotWordsBean>>> observer) {
        request(api().getHotWordsList(), observer);
    }

    /** The cell groups of the home page's add screen (MyConstant.MENU_INDEX and MENU_NAV_INDEX). */
    public static void getMenuList(BaseObserver<BaseEntity<List<AddGroupCells>>> observer) {
        request(api().getMenuList(), observer);
    }

    public static void getLatestVersion(BaseObserver<BaseEntity<VersionVo>> observer) {
        request(api().getLatestVersion(), observer);
    }

    public static void sendAdvice(AdviceRequestBean request, BaseObserver<BaseEntity<Object>> observer) {
        request(api().sendAdvice(request), observer);
    }
}
