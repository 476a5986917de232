/*
 * Slides an underline view to sit under the selected button, with a 250 ms horizontal animation.
 */
package com.velvono.common.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import com.velvono.common.R;

public class UIUtils {

	// 底部线条跟随函数
	public static void onSelectBtn(View bottomLine, View btnSelected) {
		int space = bottomLine.getContext().getResources()
				.getDimensionPixelSize(R.dimen.padding_middle);
		ViewGroup.LayoutParams vl = bottomLine.getLayoutParams();
		// The line is as wide as the button minus padding_middle on each side.
		vl.width = btnSelected.getWidth() - space * 2;
		bottomLine.setLayoutParams(vl);
		// The view's tag keeps the last end offset, so each slide starts where the previous one
		// stopped; the first slide starts at space.
		int startPos = bottomLine.getTag() == null ? space
				: (Integer) bottomLine.getTag();
		int startEnd = btnSelected.getLeft() + space;
		bottomLine.setTag(startEnd);
		TranslateAnimation translateAnimation = new TranslateAnimation(
				startPos, startEnd, 0, 0);
		translateAnimation.setFillEnabled(true);
		translateAnimation.setFillBefore(true);
		// Fill-after keeps the line drawn at the end offset, since the animation does not move its
		// layout position.
		translateAnimation.setFillAfter(true);
		translateAnimation.setDuration(250);
		bottomLine.startAnimation(translateAnimation);
	}
}
