/*
 * Draws a vertical letter index as equal-height rows, one for each entry of letters. Touches map
 * the y position to a row and report that entry to the StringCallback when the row changes. While
 * a touch is held, the bar gets a translucent dark background and the selected row is drawn in
 * blue; lifting clears the selection.
 */
package cn.ralvonex.travel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SideBar extends View {

	public static  String[] letters = {"#","定位","热门","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O", "P", "Q", "R", "S", "T", "U", "V", "W", "X","Y","Z"  };
	private boolean touching=false;
	StringCallback listener;
	/**
	 * -1 means no row is highlighted; it is set when a touch changes row and reset on ACTION_UP.
	 */
	int selectedIndex=-1;
	Paint paint = new Paint();
	
	public SideBar(Context context) {
		super(context);
	}
	
	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {		
		int pos=selectedIndex;
		int action = event.getAction();
		float y = event.getY();
		StringCallback listener = this.listener;
		// With 29 entries and a height of 580, y=100 gives 100/580*29 = 5.0, so index 5, "C"; any
		// index outside 0..28 is ignored below.
		int c = (int) (y / getHeight() * letters.length);//计算滑动到的位置下标，滑到第一个负数，最后一个大于letters的长度
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			touching=true;
			// The callback fires only when the row changes and a listener is set. Without a
			// listener selectedIndex never changes, so no row is highlighted.
			if (pos != c) {
				if (listener != null && c >= 0 && c < letters.length) {
					listener.onResult(letters[c]);
					selectedIndex=c;
					invalidate();
				}
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (pos != c) {
				if (listener != null && c >= 0 && c < letters.length) {
					listener.onResult(letters[c]);
					selectedIndex=c;
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			touching=false;
			pos = -1;
			selectedIndex=pos;
			invalidate();
			break;
		}
		// Returning true claims the whole gesture, so the later MOVE and UP events reach this
		// view.
		return true;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(touching){
			canvas.drawColor(Color.parseColor("#40000000"));
		}
		int height = getHeight();
		int width = getWidth();
		// Integer division makes every row height/29 pixels, so 600/29 = 20 leaves 20 spare pixels
		// below the last row.
		int singleHeight = height / letters.length;
		
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(Color.rgb(33, 65, 98));
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			paint.setTextSize(18);
			//如果当前一个被选中
			if (i == selectedIndex) {
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true);
			}
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			// The text baseline sits at the bottom edge of row i.
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
			// reset() keeps the highlight colour and fake bold from carrying into the next row;
			// the loop sets the base style again on each pass.
			paint.reset();
		}
	}
	
	 @Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	
	public void setOnTouchingLetterChangedListener(StringCallback listener) {
		this.listener = listener;
	}

}
