/*
 * Lists the files kept in the app's "Video" folder, plays a tapped one in Activity_Video, imports
 * up to nine videos picked in the picker and exports a listed file to the SD card's "/images"
 * folder. getFile fills the static sysVideoList with VideoInfo rows and builds a new adapter on
 * that list through initRecyclerView and initOnClick. The import callback posts to handler, which
 * calls getFile to rebuild the list. A tap copies the list into Constant.videoInfolist before it
 * starts the player with the tapped position.
 */
package com.mj.videoclip.encrypt.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.mj.videoclip.R;
import com.mj.videoclip.app.Constant;
import com.mj.videoclip.encrypt.adapter.EncryptVideoAdapter;
import com.mj.videoclip.encrypt.bean.PhotoBean;
import com.mj.videoclip.utils.CustomLoadMoreView;
import com.mj.videoclip.utils.RecyclerViewHelper;
import com.mj.videoclip.utils.Toa;
import com.mj.videoclip.utils.WyFileUtil;
import com.mj.videoclip.video.activity.Activity_Video;
import com.mj.videoclip.video.bean.VideoInfo;
import com.mj.videoclip.video.utils.GlideEngine;
import com.mj.videoclip.video.utils.SDUtils;
import com.yl.vlibrary.ad.Ad_Screen_Utils;
import com.yl.vlibrary.base.VBaseFragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Fragment_Encrypt_Video extends VBaseFragment implements View.OnClickListener {
    RecyclerView recyclerView;
    ImageView ivImport;
    private List<PhotoBean> photoList = null;
    /**
     * Static, so it is shared by every instance of this fragment; getFile replaces it on each
     * scan, and the item-click handler reads it to build the playback list.
     */
    public static List<VideoInfo> sysVideoList;
    private List<File> files;

    /**
     * Folder name under the app path; selectorVideo takes it as an argument, so the import target
     * follows this field.
     */
    private String filePkgName="Video";
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_encrypt_video;
    }

    @Override
    public void initData(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recycler_view);
        ivImport = view.findViewById(R.id.iv_import);
        ivImport.setOnClickListener(this);
        // Ad setup runs with the host activity before the folder is created and listed.
        new Ad_Screen_Utils().init(getActivity());
        WyFileUtil.createFilePKG(getActivity(),filePkgName);
        getFile();
    }

    private void getFile() {
        photoList = new ArrayList<>();
        // Rows for this screen go into sysVideoList; the adapter is given this list, not
        // photoList.
        sysVideoList = new ArrayList<>();
        files = WyFileUtil.getAllFile(new File(WyFileUtil.getAppNamePath(getActivity(),filePkgName)));
        if (files != null && files.size() > 0){
            for (int i = 0; i < files.size(); i++) {
                // Any entry that is null or not an existing regular file is skipped, so it gets no
                // row.
                if (files.get(i)!=null && new File(files.get(i).getPath()).exists() && new File(files.get(i).getPath()).isFile()) {
                    VideoInfo bean = new VideoInfo();
                    String name = files.get(i).getName();
                    // The same trim as in the photo list: "clip.mpg" is shown as "clip." and the
                    // path keeps the full name.
                    if (!TextUtils.isEmpty(name) && name.endsWith("mpg")) {
                        name = name.substring(0, name.length() - 3);
                    }
                    bean.setDisplayName(name);
                    bean.setPath(files.get(i).getPath());
                    bean.setType(WyFileUtil.getFileType(files.get(i).getPath()));
                    sysVideoList.add(bean);
                }

            }
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
        EncryptVideoAdapter mAdapter = new EncryptVideoAdapter(R.layout.item_encrypt_video);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        RecyclerViewHelper.initRecyclerViewV(getActivity(), recyclerView, mAdapter);
        // At build time, adapter positions match sysVideoList indexes, which the item-click
        // handler relies on when it passes position.
        mAdapter.setNewData(sysVideoList);
        mAdapter.loadMoreEnd();
        initOnClick(mAdapter);
    }

    private void initOnClick(EncryptVideoAdapter mAdapter) {

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Copies only path, display name and title for each entry; getFile never sets a
                // title, so that field keeps whatever VideoInfo holds by default.
                List<VideoInfo> videoInfolist = new ArrayList<>();
                for (int i = 0;i<sysVideoList.size();i++) {
                    VideoInfo mediaBean = new VideoInfo();
                    mediaBean.setPath(sysVideoList.get(i).getPath());
                    mediaBean.setDisplayName(sysVideoList.get(i).getDisplayName());
                    mediaBean.setTitle(sysVideoList.get(i).getTitle());
                    videoInfolist.add(mediaBean);
                }
                Intent intent=null;
                // The intent is created only on API 26 and above; on older devices it stays null
                // and the tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                     intent = new Intent(getActivity(), Activity_Video.class);
                }
                if (intent == null) {
                    return;
                }
                intent.putExtra("intent_type", "videoScan");
                intent.putExtra("file_path", mAdapter.getData().get(position).getPath());
                intent.putExtra("file_name", mAdapter.getData().get(position).getDisplayName());
                // The playlist goes through a static field and is assigned before startActivity,
                // so it is in place when the player starts.
                Constant.videoInfolist = videoInfolist;
                // The adapter position indexes videoInfolist because both were built from
                // sysVideoList in the same order.
                intent.putExtra("position",position);
                startActivity(intent);

            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_export){//导出 移动
                    try {
                        // Videos are exported to the same "/images" folder on the SD card as
                        // photos; the row is removed only if the move succeeds, else a message says so.
                        if (!WyFileUtil.moveData(getActivity(),new File(mAdapter.getData().get(position).getPath()),new File(SDUtils.getSDCardPath()+ "/images"),false,false)) {
                            // As in the photo list, a false result goes to the catch so the
                            // failure message appears and the row stays.
                            throw new IOException("export failed");
                        }
                        mAdapter.remove(position);

                    }catch (Exception e){
                        e.printStackTrace();
                        Toa.to_msg("导出失败", getActivity());
                    }
                }

            }
        });
    }

    /**
     * Takes the folder name as an argument, so moves go to the folder named when onClick calls
     * this, not to a value read later.
     */
    private void selectorVideo(Context context,String _filePkgName) {
        // The context is cast to Activity; onClick passes getActivity(). The picker filters to
        // videos, allows nine items and turns the puzzle menu off.
        EasyPhotos.createAlbum((Activity) context, false, false, GlideEngine.getInstance())
                //参数说明：
                //上下文，是否显示相机按钮，是否使用宽高数据（false时宽高数据为0，扫描速度更快），配置Glide为图片加载引擎
                .setFileProviderAuthority(context.getPackageName()+".provider")
                .setCount(9)//最大选择数量
                .setPuzzleMenu(false)
                .filter("video")
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        //photos：返回的图片列表；
                        //isOriginal：图片选择页是否选中了原图
                        if (photos.size() == 0) {
                            // With no picked items nothing is moved and no refresh is posted.
                            return;
                        }
                        for (int i = 0; i < photos.size(); i++) {
                            WyFileUtil.moveData(getActivity(), new File(photos.get(i).path), new File(WyFileUtil.getAppNamePath(getActivity(), _filePkgName)), false, true);
                            // One refresh is posted per moved item, so each import rebuilds
                            // sysVideoList and the adapter that many times.
                            handler.sendEmptyMessage(0);
                        }

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    //导入后刷新列表
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Rebuilds sysVideoList and creates a new adapter, so any rows that were exported
            // earlier are simply no longer listed.
            getFile();
        }
    };

    @Override
    public void onClick(View v) {
        // Only ivImport registers this listener; it passes the current filePkgName as the import
        // target.
        selectorVideo(getActivity(),filePkgName);

    }
}
