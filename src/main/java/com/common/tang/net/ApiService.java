/*
 * Declares the server endpoints as a Retrofit interface. Each method maps a relative path under
 * the base URL to a GET or POST, and each reply comes back as an RxJava Observable of a BaseEntity
 * wrapping the data. MethodsRequest builds the implementation and subscribes to these calls;
 * nothing is sent until then.
 */
package com.common.tang.net;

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

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The app server's calls; the signed-in user travels in the "token" header.
 */
interface ApiService {

    @GET("api/config/share")
    Observable<BaseEntity<ConfigShareVo>> getShare();

    @POST("api/user/login")
    Observable<BaseEntity<UserVo>> login(@Body LoginRequestBean request);

    /**
     * Carries no body, so the server can tell the account only from the token header that
     * MethodsRequest's interceptor adds.
     */
    @POST("api/user/cancel")
    Observable<BaseEntity<UserVo>> cancelAccount();

    @POST("api/vip/ticket")
    Observable<BaseEntity<String>> getPersonalPermission(@Body TicketRequestBean request);

    /**
     * The Gson converter serializes the request bean into the JSON body, and the reply is parsed
     * into UserVo.
     */
    @POST("api/vip/userinfo")
    Observable<BaseEntity<UserVo>> getUserInfo(@Body VipRequestBean request);

    @GET("api/browser/list")
    Observable<BaseEntity<List<BrowserListBean>>> getBrowserList();

    @GET("api/hotwords/list")
    Observable<BaseEntity<List<HotWordsBean>>> getHotWordsList();

    @GET("api/menu/list")
    Observable<BaseEntity<List<AddGroupCells>>> getMenuList();

    @GET("api/version/latest")
    Observable<BaseEntity<VersionVo>> getLatestVersion();

    /**
     * The reply's data is typed as Object, so Gson parses it into generic maps and lists rather
     * than a bean.
     */
    @POST("api/feedback")
    Observable<BaseEntity<Object>> sendAdvice(@Body AdviceRequestBean request);
}
