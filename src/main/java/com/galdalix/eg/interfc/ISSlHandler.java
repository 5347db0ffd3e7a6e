package com.galdalix.eg.interfc;

import android.net.http.SslCertificate;

/**
 * Shows a page's certificate; the web view hands it over when its security button is pressed.
 */
public interface ISSlHandler {

    void showSSLCertificate(SslCertificate certificate);
}
