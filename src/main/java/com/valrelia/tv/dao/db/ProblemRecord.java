package com.valrelia.tv.dao.db;

/**
 * Description:试题记录
 */
public class ProblemRecord {
}
