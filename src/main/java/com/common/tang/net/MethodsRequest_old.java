package com.common.tang.net;

import com.tang.project.bean.BaseEntity;
import com.tang.project.net.retrofit.BaseObserver;

/**
 * The earlier, untyped form of calls that MethodsRequest now makes.
 */
public class MethodsRequest_old {

    public static void cancelAccount(BaseObserver<BaseEntity> observer) {
        MethodsRequest.request(MethodsRequest.api().cancelAccount().cast(BaseEntity.class), observer);
    }
}
