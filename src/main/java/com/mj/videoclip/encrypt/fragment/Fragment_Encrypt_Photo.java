/*
 * Lists the files kept in the app's "Photo" folder, imports up to nine picked pictures into that
 * folder and exports a listed file to the SD card's "/images" folder. initData creates the folder
 * and calls getFile, which rescans the folder into PhotoBean rows and builds a fresh adapter
 * through initRecyclerView and initOnClick. After each import the picker callback posts to
 * handler, whose handleMessage calls getFile again, so imports rebuild the whole list. An export
 * instead removes just its own row from the adapter.
 */
package com.mj.videoclip.encrypt.fragment;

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
import com.mj.videoclip.encrypt.adapter.EncryptPhotoAdapter;
import com.mj.videoclip.encrypt.bean.PhotoBean;
import com.mj.videoclip.utils.CustomLoadMoreView;
import com.mj.videoclip.utils.RecyclerViewHelper;
import com.mj.videoclip.utils.Toa;
import com.mj.videoclip.utils.WyFileUtil;
import com.mj.videoclip.video.utils.GlideEngine;
import com.mj.videoclip.video.utils.SDUtils;
import com.yl.vlibrary.base.VBaseFragment;
import com.yl.vlibrary.utils.GlideLoadUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Fragment_Encrypt_Photo extends VBaseFragment implements View.OnClickListener {
    RecyclerView recyclerView;
    ImageView ivImport;
    /**
     * Replaced by a new list on every getFile call and handed to the adapter with setNewData.
     */
    private List<PhotoBean> photoList = null;
    private List<File> files;

    /**
     * Used for both createFilePKG and getAppNamePath, so the folder that imports go into is the
     * same one that gets listed.
     */
    private String filePkgName="Photo";
    /**
     * Setup is done in the overload below, which receives the inflated view.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_encrypt_photo;
    }

    @Override
    public void initData(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recycler_view);
        ivImport = view.findViewById(R.id.iv_import);
        ivImport.setOnClickListener(this);
        // Creates the folder before getFile runs, so the first scan has a directory to list.
        WyFileUtil.createFilePKG(getActivity(),filePkgName);
        getFile();
    }

    /**
     * Starts from a new list each time instead of appending, so a rescan after an import does not
     * duplicate rows; if the folder is empty or the scan returns null, the adapter is still built
     * with zero rows.
     */
    private void getFile() {
        photoList = new ArrayList<>();
        files = WyFileUtil.getAllFile(new File(WyFileUtil.getAppNamePath(getActivity(),filePkgName)));
        if (files != null && files.size() > 0){
            for (int i = 0; i < files.size(); i++) {
                PhotoBean bean = new PhotoBean();
                String name = files.get(i).getName();
                // Only the shown name is trimmed and the path keeps the full file name; for
                // example "pic.mpg" (7 chars) becomes substring(0, 4), which is "pic." with the
                // dot kept.
                if (!TextUtils.isEmpty(name) && name.endsWith("mpg")){
                    name = name.substring(0,name.length() - 3);
                }
                bean.setName(name);
                bean.setPath(files.get(i).getPath());
                bean.setAbsolutePath(files.get(i).getAbsolutePath());
                bean.setType(WyFileUtil.getFileType(files.get(i).getPath()));

                photoList.add(bean);
            }
        }
        initRecyclerView();
    }

    /**
     * Each call builds a new adapter, so click listeners must be attached again, which initOnClick
     * does.
     */
    private void initRecyclerView() {
        EncryptPhotoAdapter mAdapter = new EncryptPhotoAdapter(R.layout.item_encrypt_photo);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        RecyclerViewHelper.initRecyclerViewV(getActivity(), recyclerView, mAdapter);
        mAdapter.setNewData(photoList);
        // Every row is loaded at once, so load-more is marked finished straight away.
        mAdapter.loadMoreEnd();
        initOnClick(mAdapter);
    }

    private void initOnClick(EncryptPhotoAdapter mAdapter) {

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GlideLoadUtils.loadResource(getActivity(),mAdapter.getData().get(position).getPath());
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_export){//导出 移动
                    try {
                        // The file leaves the folder, so its row is removed only after moveData
                        // succeeds; if it fails, the row stays and a message says so.
                        if (!WyFileUtil.moveData(getActivity(),new File(mAdapter.getData().get(position).getPath()),new File(SDUtils.getSDCardPath()+ "/images"),false,false)) {
                            // Turning a false result into an exception sends it to the same catch
                            // as real errors, so both show the failure message.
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
     * Opens the picker with no camera button, skips width and height data, allows at most nine
     * items, and turns the puzzle and clean menus off.
     */
    private void selectorPhoto() {
        EasyPhotos.createAlbum(this, false, false, GlideEngine.getInstance())
                //参数说明：
                //上下文，是否显示相机按钮，是否使用宽高数据（false时宽高数据为0，扫描速度更快），配置Glide为图片加载引擎
                .setFileProviderAuthority(getActivity().getPackageName()+".provider")
                .setCount(9)//最大选择数量
                .setOriginalMenu(true, true, null)
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        //photos：返回的图片列表；
                        //isOriginal：图片选择页是否选中了原图
                        if (photos.size() == 0) {
                           // An empty result moves nothing and posts no refresh.
                           return;
                        }
                        for (int i = 0; i < photos.size(); i++) {

                            WyFileUtil.moveData(getActivity(),new File(photos.get(i).path),new File(WyFileUtil.getAppNamePath(getActivity(),filePkgName)),false,true);
                            // Posts one refresh per picked photo, so picking three photos runs
                            // getFile three times.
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
            // A Handler built without a Looper argument is tied to the thread that creates the
            // fragment, so the list is rebuilt on that thread.
            getFile();
        }
    };

    @Override
    public void onClick(View v) {
        // Only ivImport registers this listener, so any click here means import.
        selectorPhoto();

    }
}
