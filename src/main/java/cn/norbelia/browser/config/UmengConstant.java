/*
 * Maps a fixed set of Chinese UI titles to short event keys and passes each key to
 * MyApplication.MobClickAgent; any other title is ignored, and a null title throws
 * NullPointerException from equals.
 */
package cn.norbelia.browser.config;

import com.common.tang.MyApplication;

public class UmengConstant {
    public static void addBuriedPoint(String title) {
        if (title.equals("搜索-进入按钮")) {
            MyApplication.MobClickAgent("search"); 
        } else if (title.equals("计算器模式-开关")) {
            MyApplication.MobClickAgent("Calculator");    //计算器-开关
        } else if (title.equals("搜索框")) {
             MyApplication.MobClickAgent("search2"); 
        } else if (title.equals("私密空间-视频上传按钮")) {
             MyApplication.MobClickAgent("upload2");
        } else if (title.equals("私密空间-图片上传按钮")) {
             MyApplication.MobClickAgent("upload1");
        } else if (title.equals("私密空间-文件上传按钮")) {
             MyApplication.MobClickAgent("upload3");
        }
    }
}
