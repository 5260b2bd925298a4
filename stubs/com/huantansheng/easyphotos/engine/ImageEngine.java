// Stand-in for the outside library EasyPhotos (com.huantansheng.easyphotos): only the members callers use.
package com.huantansheng.easyphotos.engine;

/** How the album loads pictures; the list-dialog album here shows names only, so it loads none. */
public interface ImageEngine {
}
