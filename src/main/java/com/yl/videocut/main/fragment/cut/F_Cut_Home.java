/*
 * Builds the cut home screen: three fixed header tiles and a four-column grid of twelve editing
 * tools. Every tap, on a tile or a grid item, calls requestPermission for external storage with
 * its own request code. onPermissionsResult switches on that same code and starts an Intent,
 * mostly to Cut_Activity_PhotoScan with a "type" string naming the tool. Header tiles use codes
 * 101 to 103 and grid items use 1001 to 1012, so the two ranges cannot collide in the shared
 * switch. initData must run before the grid is usable, because initRv both creates mAdapter and
 * attaches its listener.
 */
package com.yl.videocut.main.fragment.cut;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.yl.videocut.R;
import com.yl.videocut.main.adapter.CutTypeAdapter;
import com.yl.videocut.main.bean.CutTypeEntity;
import com.yl.videocut.scanner.activity.Cut_Activity_PhotoScan;
import com.yl.videocut.utils.music.Cut_Activity_ChooseAudio;
import com.yl.vlibrary.base.VBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class F_Cut_Home extends VBaseFragment {

    private int type = 0;
    FrameLayout mFeedContainer;
    RecyclerView recyclerView;
    private CutTypeAdapter mAdapter;
    /**
     * The three header tiles all go to onClick, which tells them apart by view id.
     */
    RelativeLayout rl_v1, rl_v2, rl_v3;



    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initData(View view) {



        // Method references send every tile to the single onClick method, which compares view ids
        // to pick a request code.
        rl_v1 = view.findViewById(R.id.rl_v1);
        rl_v1.setOnClickListener(this::onClick);
        rl_v2 = view.findViewById(R.id.rl_v2);
        rl_v2.setOnClickListener(this::onClick);
        rl_v3 = view.findViewById(R.id.rl_v3);
        rl_v3.setOnClickListener(this::onClick);




        mFeedContainer = view.findViewById(R.id.feed_container);
        recyclerView = view.findViewById(R.id.recycler_view);


        // initRv needs recyclerView already assigned, since it sets the layout manager and adapter
        // on it.
        initRv();



    }

    private void initRv() {

        // mipmapIds, names and shows are parallel arrays read by the same index. The loop below
        // reads exactly twelve entries from each, so each array needs at least twelve items or an
        // ArrayIndexOutOfBoundsException follows.
        int[] mipmapIds = {
                R.mipmap.image_bg_rectangle_01
                , R.mipmap.image_bg_rectangle_02
                , R.mipmap.image_bg_rectangle_03
                , R.mipmap.image_bg_rectangle_04
                , R.mipmap.image_bg_rectangle_05
                , R.mipmap.image_bg_rectangle_06
                , R.mipmap.image_bg_rectangle_07
                , R.mipmap.image_bg_rectangle_08
                , R.mipmap.image_bg_rectangle_09
                , R.mipmap.image_bg_rectangle_10
                , R.mipmap.image_bg_rectangle_11
                , R.mipmap.image_bg_rectangle_12
        };
        // These labels double as dispatch keys: initOnClick switches on the exact string. Changing
        // a label here without changing the matching case leaves that grid item doing nothing when
        // tapped.
        String[] names = {"音频提取"
                , "视频变速"
                , "视频压缩"
                , "图转视频"
                , "音频拼接"
                , "视频旋转"
                , "背景音频"
                , "视频倒放"
                , "视频镜像"
                , "视频水印"
                , "提取视频"
                , "转GIF"
        };
        // Per-item visibility flag. An entry set to false is dropped by the filter below,
        // disappears from the grid and shifts later items to lower positions.
        boolean[] shows = {
                true
                , true
                , true
                , true
                , true
                , true
                , true
                , true
                , true
                , true
                , true
                , true
        };
        List<CutTypeEntity> cutTypeList = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            CutTypeEntity cutTypeEntity = new CutTypeEntity();
            cutTypeEntity.setType("cut");
            cutTypeEntity.setMipmapID(mipmapIds[i]);
            cutTypeEntity.setName(names[i]);
            cutTypeEntity.setShow(shows[i]);
            // Every tool item is created with showName false, while F_Cut_Two passes true for its
            // items.
            cutTypeEntity.setShowName(false);
            cutTypeList.add(cutTypeEntity);
        }


        // Only entries whose show flag is true are copied. With all twelve flags true, mData holds
        // all twelve items in array order, so position 0 is the first label and position 11 the
        // last.
        List<CutTypeEntity> mData = new ArrayList<>();
        for (int i = 0; i < cutTypeList.size(); i++) {
            if (cutTypeList.get(i).isShow()) {
                mData.add(cutTypeList.get(i));
            }
        }

        // Four columns, so twelve items fill three rows.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(manager);
        mAdapter = new CutTypeAdapter(R.layout.item_type);
        mAdapter.setNewData(mData);
        recyclerView.setAdapter(mAdapter);
        // The listener is attached only after mAdapter exists; calling initOnClick earlier would
        // dereference a null adapter.
        initOnClick();
    }

    /**
     * Maps each request code back to its destination screen. Codes 101 to 103 come from the header
     * tiles and 1001 to 1012 from the grid. A code with no case matches nothing and starts
     * nothing.
     */
    @Override
    public void onPermissionsResult(int requestCode) {
        Intent intent ;
        switch (requestCode) {
            // The three header tiles open the scanner with "addvideo", "sizing" or "cut_time"
            // respectively.
            case 101:

                 intent = new Intent(getActivity(), Cut_Activity_PhotoScan.class);
                intent.putExtra("type", "addvideo");
                startActivity(intent);
                break;
            case 102:
                intent = new Intent(getActivity(), Cut_Activity_PhotoScan.class);
                intent.putExtra("type", "sizing");
                startActivity(intent);
                break;
            case 103:
                 intent = new Intent(getActivity(), Cut_Activity_PhotoScan.class);
                intent.putExtra("type", "cut_time");
                startActivity(intent);
                break;

            // Grid codes follow grid order. For example, the item at position 3 carries the fourth
            // label, so initOnClick sends code 1004 and this switch opens Cut_Activity_PhotoScan
            // with type "photo2video".
            case 1001:
                intent = new Intent(getActivity(), Cut_Activity_PhotoScan.class);
                intent.putExtra("type","gain_audio");
                startActivity(intent);
                break;
            case 1002:
                intent = new Intent(getActivity(), Cut_Activity_PhotoScan.class);
                intent.putExtra("type","video_pts");
                startActivity(intent);
                break;
            case 1003:
                intent = new Intent(getActivity(), Cut_Activity_PhotoScan.class);
                intent.putExtra("type","cut_zip");
                startActivity(intent);
                break;
            case 1004:
                intent = new Intent(getActivity(), Cut_Activity_PhotoScan.class);
                intent.putExtra("type","photo2video");
                startActivity(intent);
                break;
            // This is the only case that opens Cut_Activity_ChooseAudio rather than the scanner,
            // and it also passes an int extra "num" of 9 alongside type "add_audio".
            case 1005:
                //拼接
                intent = new Intent(getActivity(), Cut_Activity_ChooseAudio.class);
                intent.putExtra("type", "add_audio");
                intent.putExtra("num", 9);
                startActivity(intent);
                break;
            case 1006:
                intent = new Intent(getActivity(), Cut_Activity_PhotoScan.class);
                intent.putExtra("type","video_rotation");
                startActivity(intent);
                break;
            case 1007:
                intent = new Intent(getActivity(), Cut_Activity_PhotoScan.class);
                intent.putExtra("type","bg_audio");
                startActivity(intent);
                break;
            case 1008:
                //倒放
                intent = new Intent(getActivity(), Cut_Activity_PhotoScan.class);
                intent.putExtra("type","upend_audio");
                startActivity(intent);
                break;
            case 1009:
                intent = new Intent(getActivity(), Cut_Activity_PhotoScan.class);
                intent.putExtra("type","video_mirror");
                startActivity(intent);
                break;
            case 1010:
                intent = new Intent(getActivity(), Cut_Activity_PhotoScan.class);
                intent.putExtra("type","addWatermark");
                startActivity(intent);
                break;
            case 1011:
                intent = new Intent(getActivity(), Cut_Activity_PhotoScan.class);
                intent.putExtra("type","gain_video");
                startActivity(intent);
                break;
            case 1012:
                intent = new Intent(getActivity(), Cut_Activity_PhotoScan.class);
                intent.putExtra("type","2GIF");
                startActivity(intent);
                break;
        }
    }



    /**
     * Dispatches on the tapped item's label, not its position, so reordering or hiding items in
     * initRv keeps each label tied to its code.
     */
    private void initOnClick() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getData returns the filtered mData list, so position indexes the visible rows
                // only.
                String name = mAdapter.getData().get(position).getName();


                // A label with no case here is ignored and requests no permission.
                switch (name) {
                    case "音频提取":
                        // Every case requests the same storage permission with the same rationale
                        // text. Only the request code differs, and it must equal the matching case
                        // in onPermissionsResult.
                        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001, true, "为了选择本地媒体文件和保存处理后的媒体文件，我们需要您的存储权限");
                        break;
                    case "视频变速":
                        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1002, true, "为了选择本地媒体文件和保存处理后的媒体文件，我们需要您的存储权限");
                        break;
                    case "视频压缩":
                        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1003, true, "为了选择本地媒体文件和保存处理后的媒体文件，我们需要您的存储权限");
                        break;
                    case "图转视频":
                        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1004, true, "为了选择本地媒体文件和保存处理后的媒体文件，我们需要您的存储权限");
                        break;
                    case "音频拼接":
                        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1005, true, "为了选择本地媒体文件和保存处理后的媒体文件，我们需要您的存储权限");
                        break;
                    case "视频旋转":
                        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1006, true, "为了选择本地媒体文件和保存处理后的媒体文件，我们需要您的存储权限");
                        break;
                    case "背景音频":
                        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1007, true, "为了选择本地媒体文件和保存处理后的媒体文件，我们需要您的存储权限");
                        break;
                    case "视频倒放":
                        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1008, true, "为了选择本地媒体文件和保存处理后的媒体文件，我们需要您的存储权限");
                        break;
                    case "视频镜像":
                        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1009, true, "为了选择本地媒体文件和保存处理后的媒体文件，我们需要您的存储权限");
                        break;
                    case "视频水印":
                        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1010, true, "为了选择本地媒体文件和保存处理后的媒体文件，我们需要您的存储权限");
                        break;
                    case "提取视频":
                        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1011, true, "为了选择本地媒体文件和保存处理后的媒体文件，我们需要您的存储权限");
                        break;
                    case "转GIF":
                        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1012, true, "为了选择本地媒体文件和保存处理后的媒体文件，我们需要您的存储权限");
                        break;


                }
            }
        });
    }




    @Override
    public void onResume() {
        super.onResume();
        // Logs the analytics event "feed_home" on every resume, so returning from any launched
        // tool screen records it again.
        MobclickAgent.onEvent(getActivity(), "feed_home");
    }

    /**
     * Handles the header tiles; an id other than the three tiles takes no branch and does nothing.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_v1) {
            requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101, true, "为了选择本地媒体文件和保存处理后的媒体文件，我们需要您的存储权限");
        } else if (id == R.id.rl_v2) {
            requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102, true, "为了选择本地媒体文件和保存处理后的媒体文件，我们需要您的存储权限");
        } else if (id == R.id.rl_v3) {
            requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 103, true, "为了选择本地媒体文件和保存处理后的媒体文件，我们需要您的存储权限");
        }

    }


}
