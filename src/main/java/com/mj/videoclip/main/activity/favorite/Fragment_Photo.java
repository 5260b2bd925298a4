/*
 * Favorites tab fixed to the photo type, read from the photo table.
 */
package com.mj.videoclip.main.activity.favorite;

//收藏的图片
public class Fragment_Photo extends Fragment_FavoriteBase {
    public Fragment_Photo() {
        super("photo");
    }
}
