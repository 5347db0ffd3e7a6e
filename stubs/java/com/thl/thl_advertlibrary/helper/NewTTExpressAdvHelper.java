// Stand-in for the thl advert library (ads): the listener of an express advert.
package com.thl.thl_advertlibrary.helper;

public class NewTTExpressAdvHelper {

    public interface TTExpressAdvListener {
        void onNetworkError();

        void onSkip();
    }
}
