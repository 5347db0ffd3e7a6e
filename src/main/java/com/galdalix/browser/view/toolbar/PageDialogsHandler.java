/*
 * Shows the certificate dialogs of one desk's page. setSSLCerts stores the certificate that the
 * error dialog later describes, while showSSLCertificate is given its certificate directly. Both
 * dialogs build their details through describe, which fills a formatted string resource.
 */
package com.galdalix.browser.view.toolbar;

import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import cn.norbelia.browser.R;

import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.activity.MainPresenter;
import com.galdalix.browser.core.Tab;
import com.galdalix.browser.view.cusdlg.CustomAlertDialog;
import com.galdalix.eg.interfc.ISSlHandler;
import com.galdalix.eg.interfc.ISunView;

import java.text.DateFormat;

/**
 * The certificate dialogs of a desk's page: from its page info (OK goes back to the page info)
 * and from a certificate error (the user goes on or goes back).
 */
public class PageDialogsHandler implements ISSlHandler {

    private final MainActivity mActivity;
    private final MainPresenter mPresenter;
    private final Tab mTab;
    /**
     * May still be null when an error dialog opens, and then the dialog shows no certificate
     * details.
     */
    private SslCertificate mCertificate;

    public PageDialogsHandler(MainActivity activity, MainPresenter presenter, Tab tab) {
        mActivity = activity;
        mPresenter = presenter;
        mTab = tab;
    }

    public void setSSLCerts(SslCertificate certificate) {
        mCertificate = certificate;
    }

    /** Answers the error's handler: proceed on "continue", cancel on "go back" or cancel. */
    public void showSSLCertificateOnError(ISunView view, SslErrorHandler handler, SslError error) {
        // The array is indexed by error.getPrimaryError(), so ssl_errors needs an entry for each
        // primary error code the platform reports.
        String[] problems = mActivity.getResources().getStringArray(R.array.ssl_errors);
        CustomAlertDialog.create(mActivity)
                .setTitle(R.string.security_warning)
                .setMessage(problems[error.getPrimaryError()] + "\n\n" + describe(mCertificate))
                .setPositiveButton(R.string.ssl_continue, (d, which) -> handler.proceed())
                .setNegativeButton(R.string.ssl_go_back, (d, which) -> handler.cancel())
                .setOnCancelListener(d -> handler.cancel())
                .show();
    }

    @Override
    public void showSSLCertificate(SslCertificate certificate) {
        CustomAlertDialog.create(mActivity)
                .setTitle(R.string.view_certificate)
                .setMessage(describe(certificate))
                .setPositiveButton(R.string.ok, (d, which) -> mPresenter.showPageInfo(mTab))
                .show();
    }

    private String describe(SslCertificate certificate) {
        if (certificate == null) {
            // With no certificate the details are empty, so the error message holds only the
            // problem and the blank line.
            return "";
        }
        // The validity dates are formatted in the default locale's date style.
        DateFormat date = DateFormat.getDateInstance();
        return mActivity.getString(R.string.certificate_info,
                certificate.getIssuedTo().getCName(), certificate.getIssuedTo().getOName(),
                certificate.getIssuedBy().getCName(),
                date.format(certificate.getValidNotBeforeDate()), date.format(certificate.getValidNotAfterDate()));
    }
}
