package com.velrimex.smartdoor.kehu.xwview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器：选中项显示在中间，上下各显示两项；上下拖动换选中项，松手时回调选中的文字
 */
public class PickerView extends View {
	private List<String> data = new ArrayList<String>();
	private int selected;
	private float offsetY;
	private float lastY;
	private onSelectListener listener;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public interface onSelectListener {
		void onSelect(String text);
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * @param list 各项文字
	 * @param selectedIndex 选中项在 list 中的下标（从 0 起）
	 */
	public void setData(List<String> list, int selectedIndex) {
		data = list;
		selected = selectedIndex;
		invalidate();
	}

	public void setOnSelectListener(onSelectListener listener) {
		this.listener = listener;
	}

	private float itemHeight() {
		return getHeight() / 5f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float density = getResources().getDisplayMetrics().density;
		for (int i = -2; i <= 2; i++) {
			int index = selected + i;
			if (index < 0 || index >= data.size()) {
				continue;
			}
			paint.setTextSize((i == 0 ? 22 : 16) * density);
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			float y = getHeight() / 2f + offsetY + i * itemHeight() - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(data.get(index), getWidth() / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			offsetY += event.getY() - lastY;
			lastY = event.getY();
			// 拖过半项就换到相邻的一项
			while (offsetY > itemHeight() / 2 && selected > 0) {
				selected--;
				offsetY -= itemHeight();
			}
			while (offsetY < -itemHeight() / 2 && selected < data.size() - 1) {
				selected++;
				offsetY += itemHeight();
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			offsetY = 0;
			invalidate();
			if (listener != null && selected < data.size()) {
				listener.onSelect(data.get(selected));
			}
			break;
		}
		return true;
	}
}
