package com.privalio.utils;

import android.view.View;

/**
 * 等级计算。男士等级即身份卡idcard（0普通 1金卡 2白金卡 3黑金卡 4钻石卡）；
 * 女士等级由魅力值charm得出（0普通 1-2初级 3-4中级 5-7高级 8以上特级），与LevelActivity、
 * LevelFemaleActivity及各处按魅力值定价（39/59/99/159/199）的分档一致。
 */
public class MathUtils {

	/**
	 * 魅力值对应的女士等级0-4
	 */
	private static int getCharmLevel(int charm) {
		return charm <= 0 ? 0 : charm <= 2 ? 1 : charm <= 4 ? 2 : charm <= 7 ? 3 : 4;
	}

	/**
	 * 男士能否查看女士的手机：身份卡等级不低于对方的魅力等级
	 */
	public static boolean getLevel(int maleIdcard, int femaleCharm) {
		return maleIdcard >= getCharmLevel(femaleCharm);
	}

	/**
	 * 女士能否查看男士的手机：魅力等级不低于对方的身份卡等级
	 */
	public static boolean getFeLevel(int femaleCharm, int maleIdcard) {
		return getCharmLevel(femaleCharm) >= maleIdcard;
	}

	/**
	 * 控件高度；还没布局时先测量
	 */
	public static int getHeight(View view) {
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		// A fixed layout height (an empty ImageView measures 0 on its own) is measured as such.
		int height = view.getLayoutParams() != null && view.getLayoutParams().height > 0
				? View.MeasureSpec.makeMeasureSpec(view.getLayoutParams().height, View.MeasureSpec.EXACTLY) : spec;
		view.measure(spec, height);
		return view.getMeasuredHeight();
	}
}
