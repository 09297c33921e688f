package com.valrelia.tv.entity;

/**
 * Description: 热门题目类
 */
public class HotQuestion {
}
