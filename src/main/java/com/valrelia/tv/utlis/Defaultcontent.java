/*
 * Mutable static defaults: a site URL, a title and a greeting text.
 */
package com.valrelia.tv.utlis;

public class Defaultcontent {
    public  static String url = "https://www.school.example/";
    public  static String title = "【示例学堂】";
    public  static String text = "欢迎来到示例学堂";
}
