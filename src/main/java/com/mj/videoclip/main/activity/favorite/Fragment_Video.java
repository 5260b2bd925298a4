/*
 * Favorites tab fixed to the video type; taps open the player.
 */
package com.mj.videoclip.main.activity.favorite;

//收藏的视频
public class Fragment_Video extends Fragment_FavoriteBase {
    public Fragment_Video() {
        super("video");
    }
}
