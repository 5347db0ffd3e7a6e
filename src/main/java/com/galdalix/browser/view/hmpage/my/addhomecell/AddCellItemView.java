/*
 * An empty FrameLayout subclass; the two shorter constructors chain to the three-argument one with
 * a null attribute set and a default style of zero.
 */
package com.galdalix.browser.view.hmpage.my.addhomecell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AddCellItemView extends FrameLayout{

	public AddCellItemView(Context context) {
		this(context, null);
	}

	public AddCellItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AddCellItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
