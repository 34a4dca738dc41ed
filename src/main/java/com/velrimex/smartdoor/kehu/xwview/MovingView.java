/*
 * Draws a 40-pixel red square that can be dragged inside the view. A DOWN inside the square
 * records the finger's offset from its top-left corner, each MOVE and UP moves the square so that
 * offset stays the same, and only the union of the old and new squares is redrawn. A gesture that
 * starts outside the square is refused.
 */
package com.velrimex.smartdoor.kehu.xwview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

 public class MovingView extends View {  
	  
    private Rect rect; // 可拖动的矩形框  
    /**
     * Static, and each constructor replaces it, so every MovingView draws with the Paint made by
     * the most recently built instance.
     */
    private static Paint paint = new Paint();  
      
    private int deltaX; // 触摸区x坐标和矩形框左边沿之差  
    private int deltaY; // 触摸区y坐标和矩形框上边沿之差  
      
    private static final int WIDTH = 40;  
      
    public MovingView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        rect = new Rect(0, 0, WIDTH, WIDTH);  
        paint = new Paint();  
        paint.setColor(Color.RED);  
    }  
    
    protected void onDraw(Canvas canvas) {  
        canvas.drawRect(rect, paint); // 绘制矩形框  
    }  
  
    public boolean onTouchEvent(MotionEvent event) {  
    	int x = (int) event.getX(); // 触摸区域坐标x  
        int y = (int) event.getY(); // 触摸区域坐标y  
          
        switch (event.getAction()) {  
        case MotionEvent.ACTION_DOWN:  // 捕获手指触摸按下动作   
            // Returning false on DOWN means the rest of this gesture is not delivered here, so a
            // drag cannot begin outside the square.
            if (!rect.contains(x, y)) {  
                return false;  
            }  
            // 将触摸区坐标与矩形框位置左上坐标对齐  
            deltaX = x - rect.left;  
            deltaY = y - rect.top;  
            break;  
        case MotionEvent.ACTION_MOVE: // 捕获手指触摸移动动作  
        case MotionEvent.ACTION_UP: // 捕获手指触摸离开动作  
            Rect old = new Rect(rect); // 记录旧的矩形框位置 
            
            // Example: DOWN at (15, 10) on a square at (0, 0) gives deltas (15, 10); a MOVE to
            // (115, 60) puts the square at (100, 50) to (140, 90).
            rect.left = x - deltaX; // 更新矩形框位置  
            rect.top = y - deltaY;  
            rect.right = rect.left + WIDTH;  
            rect.bottom = rect.top + WIDTH;  
              
            // 更新新的矩形区域位置, old和rect 的并集  
            old.union(rect); 
            // Redrawing the union both clears the old spot and paints the new one.
            invalidate(old);   // 重绘更新的区域  
            break;  
        }  
        // Other actions, such as CANCEL, are also reported as handled.
        return true;  
    }  
}
