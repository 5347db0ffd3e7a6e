// Stand-in for the zhy changeskin library: the app has one skin, so a skin drawable is the app's
// drawable of that name, and there is nothing to inject into a view.
package com.zhy.changeskin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

public class SkinManager {

    private static final SkinManager INSTANCE = new SkinManager();

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public ResourceManager getResourceManager() {
        return new ResourceManager(Utils.getApp());
    }

    public void injectSkin(View view) {
    }

    public static class ResourceManager {
        private final Context context;

        ResourceManager(Context context) {
            this.context = context;
        }

        /** Throws Resources.NotFoundException when the app has no drawable of that name. */
        public Drawable getDrawableByName(String name) {
            return ContextCompat.getDrawable(context, context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
        }
    }
}
