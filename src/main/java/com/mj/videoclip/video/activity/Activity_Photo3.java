package com.mj.videoclip.video.activity;

/**
 * Activity_ImageSacn3 打开的图片浏览，与 Activity_Photo2 相同
 */
public class Activity_Photo3 extends Activity_Photo2 {
}
