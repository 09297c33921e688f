package com.valrelia.tv.entity;

/**
 * 下单 /api/order/create 的返回，内容不读
 */
public class OrderEntiy {
}
