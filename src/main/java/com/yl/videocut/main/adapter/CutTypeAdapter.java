/*
 * Binds a feature tile: the image, plus the name either in a label below the image or in the word
 * label over it. When showName is false the lower label is gone and the word label carries the
 * name; when true the word label is blank.
 */
package com.yl.videocut.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yl.videocut.R;
import com.yl.videocut.main.bean.CutTypeEntity;

/** 功能块：显示图片，showName 为 true 时在下面显示名称，否则名称写在图片上 */
public class CutTypeAdapter extends BaseQuickAdapter<CutTypeEntity, BaseViewHolder> {

    public CutTypeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CutTypeEntity item) {
        helper.setImageResource(R.id.iv_type, item.getMipmapID())
                .setText(R.id.tv_type_name, item.getName())
                .setText(R.id.tv_type_word, item.isShowName() ? "" : item.getName())
                .setGone(R.id.tv_type_name, item.isShowName());
    }
}
