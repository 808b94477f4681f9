/*
 * Holds screen size and density values as public fields, with no behavior.
 */
package com.privalio.ui.model;

public class BaseDisplayMetrics {

    public int displayWidth;// 屏幕宽度
    public int displayHeight;// 屏幕高度

    public int widthPixels;// 屏幕宽度（像素）
    public int heightPixels;// 屏幕高度（像素）
    public float density;// 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
    public float scaledDensity;

}
