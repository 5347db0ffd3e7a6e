package com.di;

import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.activity.MainPresenter;
import com.galdalix.browser.activity.setting.BrowserSettings;
import com.galdalix.eg.interfc.ISunViewFac;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Fills the @Inject fields of the main screen and hands out the web view factory and settings.
 */
@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    void inject(MainActivity activity);

    void inject(MainPresenter presenter);

    ISunViewFac sunViewFac();

    BrowserSettings browserSettings();
}
