/*
 * BaseQuickAdapter inflates item_hot_search for each row, and convert() fills it from the
 * HotWordsBean at that position.
 */
package com.galdalix.browser.adapter;

import cn.norbelia.browser.R;
import cn.norbelia.browser.bean.HotWordsBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The home page's hot words, one keyword a tile.
 */
public class HotSearchAdapter extends BaseQuickAdapter<HotWordsBean, BaseViewHolder> {

    public HotSearchAdapter() {
        super(R.layout.item_hot_search);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotWordsBean item) {
        // Only the keyword is shown; the bean's other fields are not used here.
        helper.setText(R.id.tv_hot_word, item.getKeyword());
    }
}
