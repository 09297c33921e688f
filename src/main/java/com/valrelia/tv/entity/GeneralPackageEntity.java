package com.valrelia.tv.entity;

/**
 * Description: 课程包（列表元素，未读取字段）
 */
public class GeneralPackageEntity {

}
