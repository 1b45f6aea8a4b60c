/*
 * Public question and answer fields plus an expanded flag; no accessors.
 */
package com.jalbebex.android.ui.mine.bean;

public class QuestionBean {

    public String title;//问题题目
    public String content;//答案内容
    public boolean isOpen;//是否展开回答
}
