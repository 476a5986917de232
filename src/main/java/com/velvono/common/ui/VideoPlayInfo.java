/*
 * Holds a video's title, play URL, click URL and icon bitmap, with an inner Parse class carrying a
 * search URL, a play URL and flagvid start, end and exist strings.
 */
package com.velvono.common.ui;

import android.graphics.Bitmap;

public class VideoPlayInfo {
    private String title;
    private String playurl;// 播放地址
    private String clickurl;
    private Bitmap icon;

    public class Parse {
        // 将clickurl解析成playurl
        private String searchUrl;// 搜索播放地址的URL
        private String playurl;// 播放地址
        private String flagvidStart;// flagvid的前标记
        private String flagvidEnd;// flagvid的后标记
        private String flagvidExist;// 是否存在标记

        public void parse(String clickUrl) {

        }
    }
}
