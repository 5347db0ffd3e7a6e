/*
 * Makes Dagger supply a SunViewFac wherever an ISunViewFac is requested.
 */
package com.di;

import com.galdalix.eg.SunViewFac;
import com.galdalix.eg.interfc.ISunViewFac;

import dagger.Binds;
import dagger.Module;

@Module
abstract class AppModule {

    @Binds
    abstract ISunViewFac sunViewFac(SunViewFac factory);
}
