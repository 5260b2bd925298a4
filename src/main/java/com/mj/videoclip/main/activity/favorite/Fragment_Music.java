/*
 * Favorites tab fixed to the music type; taps play in place.
 */
package com.mj.videoclip.main.activity.favorite;

//收藏的音乐
public class Fragment_Music extends Fragment_FavoriteBase {
    public Fragment_Music() {
        super("music");
    }
}
