/*
 * Shared constants for wallpaper screens: page positions, string keys, preview and media type
 * codes, hint types, sort types and show/hide states.
 */
package cn.norbelia.browser.config;

public class WallpaperConstant {
    /**
     * These four are plain static ints, not final, so code can reassign them at runtime and they
     * cannot serve as switch case labels.
     */
    public static int DOWNLOAD_PAGE_POS = 0;
    public static int NATIVE_PAGE_POS = 2;
    public static int FROM_NATIVE = 1;
    public static int FROM_WATER_MARK = 3;



    /**
     * String keys prefixed ae_; each must stay distinct so values stored under them do not
     * collide.
     */
    public static final String AE_KImageRatio = "ae_radio";
    public static final String AE_KDestDir = "ae_dest_dir";
    public static final String AE_KImagekeys = "ae_imagekeys";
    public static final String AE_KVideoKeys = "ae_videokeys";


    public static final String AE_KAudio = "ae_audio";


    public static final String KPreviewType = "KPreviewType";
    public static final String KPreviewMediaFile = "media_file";
    public static final String KPreviewTitle = "preview_title";
    public static final String KPreviewSaveButtonName = "preview_button_save_name";

    /**
     * Type codes 10 to 15 are all different, so a single int can tell these types apart.
     */
    public static final int DYNAMIC_WALLPAPER_TYPE = 10;
    public static final int CALL_SHOW_TYPE = 11;
    public static final int STATIC_SHOW_TYPE = 12;
    public static final int DOWNLOAD_TYPE = 13;//下载
    public static final int TRANSPARENT_THEME_TYPE = 14;//透明主题
    public static final int SCREEN_LOCK_TYPE = 15; //锁屏壁纸
    /**
     * Also not final. Values repeat across groups (VIDEO_RECOMMEND and FROM_NATIVE are both 1,
     * SHOW and NATIVE_PAGE_POS both 2), so compare a value only with constants of its own group.
     */
    public static int SET_DYNAMIC_WALLPAPER = 151;//动态壁纸返回码标识
    public static int VIDEO_RECOMMEND = 1;//精选视频
    public static int VIDEO_HOT = 2;//热门视频

    //视频路径
    public static final String VIDEO_PATH = "videoPath";
    //图片预览路径
    public static final String IMAGE_PREVIEW_PATH = "imagePreviewPath";
    //提示类型key
    public static final String HINT_TYPE = "hint_type";
    //充电提示类型标志
    public static final int CHARGE_HINT_TYPE = 1021;
    //断电提示类型标志
    public static final int OUTAGE_HINT_TYPE = 1022;


    public static final int SORT_LATEST_TYPE = 201;//最新列表
    public static final int SORT_HOT_TYPE = 202;//最热列表



    public static final int SHOW = 2;//显示
    public static final int HIDE = 1;//隐藏

}
