/*
 * Reports the view as focused whenever its ellipsize mode is MARQUEE, so the marquee keeps
 * scrolling without real focus; any other mode returns the actual focus state.
 */
package com.velrimex.smartdoor.kehu.xwview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlwaysMoveTextView extends TextView{

	public AlwaysMoveTextView(Context context) {
		super(context);
	}

	public AlwaysMoveTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlwaysMoveTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean isFocused() {
		if(getEllipsize() == TextUtils.TruncateAt.MARQUEE){
			return true;
		}else{
			return super.isFocused();
		}
	}
	
	
}
