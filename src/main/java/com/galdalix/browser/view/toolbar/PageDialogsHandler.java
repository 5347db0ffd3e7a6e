package com.galdalix.browser.view.toolbar;

import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.activity.MainPresenter;
import com.galdalix.browser.core.Tab;
import com.galdalix.browser.view.cusdlg.CustomAlertDialog;
import com.galdalix.eg.interfc.ISSlHandler;
import com.galdalix.eg.interfc.ISunView;

/**
 * Page info and certificate dialogs.
 */
public class PageDialogsHandler implements ISSlHandler {

    private final MainActivity mActivity;
    private SslCertificate mCertificate;

    public PageDialogsHandler(MainActivity activity, MainPresenter presenter, Tab tab) {
        mActivity = activity;
    }

    public void setSSLCerts(SslCertificate certificate) {
        mCertificate = certificate;
    }

    public void showSSLCertificateOnError(ISunView view, SslErrorHandler handler, SslError error) {
        showSSLCertificate(mCertificate);
    }

    @Override
    public void showSSLCertificate(SslCertificate certificate) {
        CustomAlertDialog.create(mActivity)
                .setMessage(certificate == null ? "" : certificate.toString())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
