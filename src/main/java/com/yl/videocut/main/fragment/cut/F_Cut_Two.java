/*
 * Shows a two-column grid of four works-library entries and a feed ad in feedContainer. Tapping an
 * entry requests storage permission with a code from 1001 to 1004. onPermissionsResult maps 1001,
 * 1002 and 1003 to the video scan, audio scan and photo works screens. The ad is shown on every
 * resume under the tag "cut2" and cancelled by that same tag on pause, so the two calls must keep
 * the tag in step.
 */
package com.yl.videocut.main.fragment.cut;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yl.videocut.R;
import com.yl.videocut.main.adapter.CutTypeAdapter;
import com.yl.videocut.main.bean.CutTypeEntity;
import com.yl.videocut.works.activity.Cut_Activity_AudioScan;
import com.yl.videocut.works.activity.Cut_Activity_Photo_Works;
import com.yl.videocut.works.activity.Cut_Activity_VideoSacn;
import com.yl.vlibrary.ad.Ad_Feed_Utils;
import com.yl.vlibrary.base.VBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class F_Cut_Two extends VBaseFragment {

    private CutTypeAdapter mAdapter;
    RecyclerView recyclerView;
    /**
     * Host view handed to the feed ad helper in onResume; it is assigned in initData, which must
     * run first.
     */
    FrameLayout feedContainer;

    @Override
    public int getLayoutResId() {
        return R.layout.cut_fragment_two;
    }

    @Override
    public void initData(View view) {

        recyclerView = view.findViewById(R.id.recycler_view);
        feedContainer = view.findViewById(R.id.feed_container);
        initRv();

    }

    @Override
    public void onResume() {
        super.onResume();
        // A new helper instance is created on each resume with tag "cut2" and a numeric argument
        // of 20; onPause cancels it through that tag.
        new Ad_Feed_Utils().show_ad(getActivity(), feedContainer, "cut2",20);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels by tag rather than by instance, since the helper created in onResume is not kept
        // in a field.
        Ad_Feed_Utils.cancelTag("cut2");
    }

    /**
     * Only the codes sent by initOnClick reach this switch; a code without a case starts nothing.
     */
    @Override
    public void onPermissionsResult(int requestCode) {
        Intent intent ;
        switch (requestCode){
            case 1001:
                startActivity(new Intent(getActivity(), Cut_Activity_VideoSacn.class));
                break;
            case 1002:
                startActivity(new Intent(getActivity(), Cut_Activity_AudioScan.class));
                break;
            // The photo works screen is the only target here that receives an extra, type
            // "cut_photo".
            case 1003:
                 intent = new Intent(getActivity(), Cut_Activity_Photo_Works.class);
                intent.putExtra("type","cut_photo");
                startActivity(intent);
                break;
        }
    }

    private void initRv() {

        int[] mipmapIds = {
                 R.mipmap.image_local_works_01
                , R.mipmap.image_local_works_02
                , R.mipmap.image_local_works_03
                , R.mipmap.image_local_works_04
        };
        // These labels are the dispatch keys in initOnClick, so any edit here must be mirrored in
        // the case strings there.
        String[] names = {"作品库1"
                , "作品库2"
                , "作品库3"
                , "暂无"
        };
        boolean[] shows = {
                true
                , true
                , true
                , true
        };
        List<CutTypeEntity> cutTypeList = new ArrayList<>();
        // The loop bound of 4 must not exceed the length of any of the three parallel arrays.
        for (int i = 0; i < 4; i++) {
            CutTypeEntity cutTypeEntity = new CutTypeEntity();
            cutTypeEntity.setType("cut");
            cutTypeEntity.setMipmapID(mipmapIds[i]);
            cutTypeEntity.setName(names[i]);
            cutTypeEntity.setShow(shows[i]);
            // Captions are enabled for these items, unlike the tool grid in F_Cut_Home.
            cutTypeEntity.setShowName(true);
            cutTypeList.add(cutTypeEntity);
        }


        List<CutTypeEntity> mData = new ArrayList<>();
        for (int i = 0; i < cutTypeList.size(); i++) {
            if (cutTypeList.get(i).isShow()) {
                mData.add(cutTypeList.get(i));
            }
        }

        // Two columns, so four items make two rows.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(manager);
        mAdapter = new CutTypeAdapter(R.layout.item_type);
        mAdapter.setNewData(mData);
        recyclerView.setAdapter(mAdapter);
        initOnClick();
    }



    private void initOnClick() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String name = mAdapter.getData().get(position).getName();


                // Dispatch is by label. With all flags true, position 0 is "作品库1", which requests
                // code 1001 and leads to Cut_Activity_VideoSacn.
                switch (name) {
                    case "作品库1":
                        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001, true, "为了扫描本地用户已保存的作品信息，我们需要您的文件存储权限");
                        break;
                    case "作品库2":
                        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1002, true, "为了扫描本地用户已保存的作品信息，我们需要您的文件存储权限");
                        break;
                    case "作品库3":
                        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1003, true, "为了扫描本地用户已保存的作品信息，我们需要您的文件存储权限");
                        break;

                    case "暂无":
                        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1004, true, "为了扫描本地用户已保存的作品信息，我们需要您的文件存储权限");
                        break;
                }
            }
        });

    }

}
