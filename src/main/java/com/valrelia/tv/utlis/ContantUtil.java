package com.valrelia.tv.utlis;

import com.valrelia.tv.R;

/**
 * Home tiles, by position: label and background colour.
 */
public class ContantUtil {

    public static final String[] TEST_DATAS = {"全部课程", "我的订单", "设置"};

    public static final int[] Color = {R.color.tile_course, R.color.tile_order, R.color.tile_set};
}
