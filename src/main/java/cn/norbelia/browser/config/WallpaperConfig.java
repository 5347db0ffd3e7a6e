/*
 * Static getters and setters persist wallpaper, call-show, screen-lock, theme and hint settings.
 * Most go through PreferenceConfig.getKeyValue and setKeyValue with a string key. The dynamic
 * wallpaper path and desktop sound, the transparent background path, and the transparent-theme
 * flags, alpha and volume live instead in their own SharedPreferences files opened with
 * MODE_MULTI_PROCESS. The setter and getter of each pair must name the same key and file, or a
 * stored value is never read back. Nothing is cached here; every call reads or writes storage.
 */
package cn.norbelia.browser.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.thl.commonframe.config.PreferenceConfig;

public class WallpaperConfig {

    /**
     * Returns whatever PreferenceConfig holds for this key; the charge and outage music paths use
     * separate keys.
     */
    public static String getChargeHintMusicPath() {
        return PreferenceConfig.getKeyValue("charge_hint_music_path", String.class);
    }

    public static void setChargeHintMusicPath(String path) {
        PreferenceConfig.setKeyValue("charge_hint_music_path", path);
    }

    public static String getOutageHintMusicPath() {
        return PreferenceConfig.getKeyValue("outage_hint_music_path", String.class);
    }

    public static void setOutageHintMusicPath(String path) {
        PreferenceConfig.setKeyValue("outage_hint_music_path", path);
    }

    /**
     * MODE_MULTI_PROCESS makes getSharedPreferences reload the file when another process has
     * changed it, so this read can see a path written elsewhere; returns null if no path was
     * saved.
     */
    public static String getDynamicWallpaperPath() {
        SharedPreferences preferences = Utils.getApp().getSharedPreferences("dynamic_wallpaper", Context.MODE_MULTI_PROCESS);
        return preferences.getString("dynamic_wallpaper_path", null);
    }

    /**
     * apply() updates memory at once and writes to disk asynchronously, so a read in this process
     * sees the new path immediately while another process may see it only after the write
     * finishes.
     */
    public static void setDynamicWallpaperPath(String path) {
        Context context = Utils.getApp().getApplicationContext();
        context.getSharedPreferences("dynamic_wallpaper", Context.MODE_MULTI_PROCESS).edit().putString("dynamic_wallpaper_path", path).apply();
    }

    /**
     * Shares the dynamic_wallpaper file with the wallpaper path rather than using
     * PreferenceConfig, so isDesktopSoundOn must read from that same file.
     */
    public static void setDesktopSoundOnOff(boolean flag) {
        Utils.getApp().getApplicationContext().getSharedPreferences("dynamic_wallpaper", Context.MODE_MULTI_PROCESS).edit().putBoolean("is_desktop_sound_on", flag).apply();
    }

    /**
     * False until a value has been set.
     */
    public static boolean isDesktopSoundOn() {
        SharedPreferences preferences = Utils.getApp().getSharedPreferences("dynamic_wallpaper", Context.MODE_MULTI_PROCESS);
        return preferences.getBoolean("is_desktop_sound_on", false);
    }

    public static void setCallShowVoiceSilence(boolean flag) {
        PreferenceConfig.setKeyValue("call_show_voice_silence", flag);
    }

    /**
     * Paired with setCallShowVoiceSilence through the call_show_voice_silence key.
     */
    public static boolean isCallShowVoiceSilence() {
        return PreferenceConfig.getKeyValue("call_show_voice_silence", boolean.class);
    }

    public static void setCallShowOpen(boolean flag) {
        PreferenceConfig.setKeyValue("is_call_show_open", flag);
    }

    public static boolean isCallShowOpen() {
        return PreferenceConfig.getKeyValue("is_call_show_open", boolean.class);
    }

    /**
     * Stored under is_pic_or_video; isVideo returns exactly the flag passed here.
     */
    public static void setVideoType(boolean flag) {
        PreferenceConfig.setKeyValue("is_pic_or_video", flag);
    }

    public static boolean isVideo() {
        return PreferenceConfig.getKeyValue("is_pic_or_video", boolean.class);
    }

    public static void setCallShowMediaPath(String path) {
        PreferenceConfig.setKeyValue("call_show_media_path", path);
    }

    public static String getCallShowMediaPath() {
        return PreferenceConfig.getKeyValue("call_show_media_path", String.class);
    }

    /**
     * Key used inside the transparent_bg file; public so other code can refer to the same key.
     */
    public static final String TRANSPARENT_BG_PATH = "transparent_bg_path";

    public static void setTransparentBgPath(String path) {
        Context context = Utils.getApp().getApplicationContext();
        context.getSharedPreferences("transparent_bg", Context.MODE_MULTI_PROCESS).edit().putString(TRANSPARENT_BG_PATH, path).apply();
    }

    /**
     * Returns null when no background path has been saved.
     */
    public static String getTransparentBgPath() {
        return Utils.getApp().getSharedPreferences("transparent_bg", Context.MODE_MULTI_PROCESS).getString(TRANSPARENT_BG_PATH, null);

    }

    /**
     * Key passed to PreferenceConfig for the VR path and shared by getVRPath and setVRPath.
     */
    public static final String VR_PATH = "vr_path";

    public static String getVRPath() {
        return PreferenceConfig.getKeyValue(VR_PATH, String.class);
    }

    public static void setVRPath(String path) {
        PreferenceConfig.setKeyValue(VR_PATH, path);
    }

    public static void setScreenLockPath(String path) {
        PreferenceConfig.setKeyValue("screen_lock_path", path);
    }

    public static String getScreenLockPath() {
        return PreferenceConfig.getKeyValue("screen_lock_path", String.class);
    }

    public static void setScreenLockSound(boolean flag) {
        PreferenceConfig.setKeyValue("is_screen_locker_sound_on", flag);
    }

    public static boolean isScreenLockSoundOn() {
        return PreferenceConfig.getKeyValue("is_screen_locker_sound_on", boolean.class);
    }

    public static void setScreenLockOnOff(boolean flag) {
        PreferenceConfig.setKeyValue("is_screen_locker_on", flag);
    }

    public static boolean isScreenLockOn() {
        return PreferenceConfig.getKeyValue("is_screen_locker_on", boolean.class);
    }

    /**
     * Stored in the transparent_theme file, which also holds the QQ/WeChat-only flag, the alpha
     * and the volume, so all theme settings are read from one multi-process file.
     */
    public static void setGlobalTransparentBGOnOff(boolean flag) {
        Context context = Utils.getApp().getApplicationContext();
        context.getSharedPreferences("transparent_theme", Context.MODE_MULTI_PROCESS).edit().putBoolean("is_transparent_theme_on", flag).apply();
    }

    public static boolean isGlobalTransparentBGOn() {
        SharedPreferences preferences = Utils.getApp().getSharedPreferences("transparent_theme", Context.MODE_MULTI_PROCESS);
        return preferences.getBoolean("is_transparent_theme_on", false);
    }

    public static void setVideoOff(boolean flag) {
        PreferenceConfig.setKeyValue("is_video_off", flag);
    }

    public static boolean isVideoOff() {
        return PreferenceConfig.getKeyValue("is_video_off", boolean.class);
    }

    public static void setPowerSavedOnOff(boolean flag) {
        PreferenceConfig.setKeyValue("is_power_saved_on", flag);
    }

    public static boolean isPowerSavedOn() {
        return PreferenceConfig.getKeyValue("is_power_saved_on", boolean.class);
    }

    /**
     * The key is_close_video_on is shared with isDynamicWallpaperOn; changing it in only one place
     * would leave the getter reading a different key, and values saved earlier stay under the old
     * key.
     */
    public static void setDynamicWallpaperOnOff(boolean flag) {
        PreferenceConfig.setKeyValue("is_close_video_on", flag);
    }

    public static boolean isDynamicWallpaperOn() {
        return PreferenceConfig.getKeyValue("is_close_video_on", boolean.class);
    }

    public static void setWhiteTransparentTheme(boolean flag) {
        PreferenceConfig.setKeyValue("is_white_transparent_theme_alpha", flag);
    }

    public static boolean isWhiteTransparentTheme() {
        return PreferenceConfig.getKeyValue("is_white_transparent_theme_alpha", boolean.class);
    }

    /**
     * Key in the transparent_theme file for the flag read and written by the two methods below.
     */
    private static final String IS_ONLY_QQ_WECHAT_TRANSPARENT_THEME = "is_only_QQ_Wechat_transparent_theme_alpha";

    public static boolean isOnlyQQWeChatTransparentTheme() {
        SharedPreferences preferences = Utils.getApp().getSharedPreferences("transparent_theme", Context.MODE_MULTI_PROCESS);
        return preferences.getBoolean(IS_ONLY_QQ_WECHAT_TRANSPARENT_THEME, false);
    }

    public static void setOnlyQQWeChatTransparentTheme(boolean flag) {
        Context context = Utils.getApp().getApplicationContext();
        context.getSharedPreferences("transparent_theme", Context.MODE_MULTI_PROCESS).edit().putBoolean(IS_ONLY_QQ_WECHAT_TRANSPARENT_THEME, flag).apply();
    }

    public static void setTransparentThemeAlpha(int alpha) {
        Context context = Utils.getApp().getApplicationContext();
        context.getSharedPreferences("transparent_theme", Context.MODE_MULTI_PROCESS).edit().putInt("transparent_theme_alpha", alpha).apply();
    }

    /**
     * Defaults to 30 when no alpha has been saved; any int passed to setTransparentThemeAlpha is
     * stored as is, with no range check.
     */
    public static int getTransparentThemeAlpha() {
        SharedPreferences preferences = Utils.getApp().getSharedPreferences("transparent_theme", Context.MODE_MULTI_PROCESS);
        return preferences.getInt("transparent_theme_alpha", 30);
    }

    /**
     * Defaults to 0 when no volume has been saved.
     */
    public static int getTransparentThemeVolume() {
        SharedPreferences preferences = Utils.getApp().getSharedPreferences("transparent_theme", Context.MODE_MULTI_PROCESS);
        return preferences.getInt("transparent_theme_volume", 0);
    }

    public static void setTransparentThemeVolume(int volume) {
        Context context = Utils.getApp().getApplicationContext();
        context.getSharedPreferences("transparent_theme", Context.MODE_MULTI_PROCESS).edit().putInt("transparent_theme_volume", volume).apply();
    }

    public static void setHintChargeOnOff(boolean flag) {
        PreferenceConfig.setKeyValue("hint_charge", flag);
    }

    public static boolean isHintChargeOn() {
        return PreferenceConfig.getKeyValue("hint_charge", boolean.class);
    }

    public static void setChargeHintOnOff(boolean flag) {
        PreferenceConfig.setKeyValue("charge_hint_radio", flag);
    }

    public static boolean isChargeHintOn() {
        return PreferenceConfig.getKeyValue("charge_hint_radio", boolean.class);
    }

    public static void setOutageHintOnOff(boolean flag) {
        PreferenceConfig.setKeyValue("outage_hint_radio", flag);
    }

    public static boolean isOutageHintOn() {
        return PreferenceConfig.getKeyValue("outage_hint_radio", boolean.class);
    }

    public static void setLiveActionOnOff(boolean flag) {
        PreferenceConfig.setKeyValue("live_action", flag);
    }

    public static boolean isLiveActionOn() {
        return PreferenceConfig.getKeyValue("live_action", boolean.class);
    }

    public static void setVrWallpaperOnOff(boolean flag) {
        PreferenceConfig.setKeyValue("vr_wallpaper", flag);
    }

    public static boolean isVrWallpaperOn() {
        return PreferenceConfig.getKeyValue("vr_wallpaper", boolean.class);
    }

    public static void setHelpNoHintOn(boolean flag) {
        PreferenceConfig.setKeyValue("help_hint", flag);
    }

    public static boolean isHelpNoHintOn() {
        return PreferenceConfig.getKeyValue("help_hint", boolean.class);
    }

    /**
     * The hot and new, dynamic and static list ids each use their own key ending in idfalse; the
     * suffix is part of the key and must match between getter and setter.
     */
    public static String getHotDynamicWallpaperListId() {
        return PreferenceConfig.getKeyValue("hot_dynamic_wallpaper_list_idfalse", String.class);
    }

    public static void setHotDynamicWallpaperListId(String id) {
        PreferenceConfig.setKeyValue("hot_dynamic_wallpaper_list_idfalse", id);
    }

    public static String getNewDynamicWallpaperListId() {
        return PreferenceConfig.getKeyValue("new_dynamic_wallpaper_list_idfalse", String.class);
    }

    public static void setNewDynamicWallpaperListId(String id) {
        PreferenceConfig.setKeyValue("new_dynamic_wallpaper_list_idfalse", id);
    }

    public static String getHotStaticWallpaperListId() {
        return PreferenceConfig.getKeyValue("hot_static_wallpaper_list_idfalse", String.class);
    }

    public static void setHotStaticWallpaperListId(String id) {
        PreferenceConfig.setKeyValue("hot_static_wallpaper_list_idfalse", id);
    }

    public static String getNewStaticWallpaperListId() {
        return PreferenceConfig.getKeyValue("new_static_wallpaper_list_idfalse", String.class);
    }

    public static void setNewStaticWallpaperListId(String id) {
        PreferenceConfig.setKeyValue("new_static_wallpaper_list_idfalse", id);
    }
}
