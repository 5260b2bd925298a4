/*
 * List adapter for encrypted photos: each row shows the photo name, and its export button is
 * registered so taps reach the adapter's child-click listener.
 */
package com.mj.videoclip.encrypt.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mj.videoclip.R;
import com.mj.videoclip.encrypt.bean.PhotoBean;

/**
 * 加密图片列表
 */
public class EncryptPhotoAdapter extends BaseQuickAdapter<PhotoBean, BaseViewHolder> {

    public EncryptPhotoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoBean item) {
        helper.setText(R.id.tv_encrypt_name, item.getName())
                .addOnClickListener(R.id.tv_export);
    }
}
