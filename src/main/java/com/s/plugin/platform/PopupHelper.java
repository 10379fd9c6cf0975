/*
 * Shows a small draggable icon in a PopupWindow over an Activity and reports taps to a
 * FloatClickListener. One shared instance holds the window. show does nothing while the window is
 * visible, and dismiss closes it and drops it, so the next show builds a new one. The touch
 * listener tracks the icon's position itself and moves the window with update while it is dragged.
 * A release within 10 pixels of the press point on both axes counts as a tap.
 */
package com.s.plugin.platform;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

public class PopupHelper {	
	private static PopupHelper instance = null;
	private FloatClickListener clickListener;
	private Activity activity;
	public PopupWindow popupWindow;
	
	public static PopupHelper getInstance() {
		if (instance == null) {
			instance = new PopupHelper();
		}
		return instance;
	}
	public void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			try {
				popupWindow.dismiss();
				// The reference is cleared only when the window was showing and dismiss did not
				// throw.
				popupWindow = null;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	
			
	@SuppressWarnings("deprecation")
	public void show(Activity context,FloatClickListener listener) {
		if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
		this.activity = context;
        this.clickListener = listener;
		
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int screenWidth = dm.widthPixels;
        final int screenHeight = dm.heightPixels;
        
        RelativeLayout layout = new RelativeLayout(activity);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);
        // The background is looked up by resource name at runtime; getIdentifier gives 0 when no
        // drawable has that name.
        layout.setBackgroundResource(ResourceHelper.getDrawableId(activity, "htp_float_icon"));
		layout.setOnTouchListener(new OnTouchListener() {
			// Position state lives in the listener and starts at (0, 50), matching the offset
			// passed to showAtLocation below.
			int viewX = 0;
			int viewY = 50;
			int startX = 0;
			int startY = 0;
			private float downRawX;
			private float downRawY;
			@SuppressLint("NewApi")
			public boolean onTouch(View v, MotionEvent event) {
				boolean consumed = true;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startX = viewX;
					startY = viewY;
					// Stores the offset between the window origin and the finger, so a drag keeps
					// the grab point; for example, with the window at x=0 and the finger at raw
					// x=30, the offset is -30, and when the finger reaches 130 the window moves to
					// x=100.
					downRawX = viewX - event.getRawX();
					downRawY = viewY - event.getRawY();
					break;
				case MotionEvent.ACTION_MOVE:
					// An out-of-range coordinate is clamped to the edge while the other axis still
					// follows the finger. At the bottom, the window is placed at screenHeight
					// minus the view's bottom so the icon stays on screen.
					if (viewX < 0) {
						viewX = 0;
						viewY = (int) (event.getRawY() + downRawY);
						popupWindow.update(viewX, viewY, -1, -1);
					} else if (viewX > screenWidth) {
						viewX = screenWidth;
						viewY = (int) (event.getRawY() + downRawY);
						popupWindow.update(viewX, viewY, -1, -1);
					} else if (viewY < 0) {
						viewX = (int) (event.getRawX() + downRawX);
						viewY = 0;
						popupWindow.update(viewX, viewY, -1, -1);
					} else if (viewY + event.getY() > screenHeight) {
						viewX = (int) (event.getRawX() + downRawX);
						viewY = screenHeight;
						popupWindow.update(viewX, screenHeight - v.getBottom(), -1, -1);
					} else {
						viewX = (int) (event.getRawX() + downRawX);
						viewY = (int) (event.getRawY() + downRawY);
						popupWindow.update(viewX, viewY, -1, -1);
					}
					break;
				case MotionEvent.ACTION_UP:
					// Less than 10 pixels of travel on both axes counts as a tap; the event is
					// then reported as not consumed and the listener, if any, is called.
					if (Math.abs(startX - viewX) < 10 && Math.abs(startY - viewY) < 10) {
						consumed = false;
						if (clickListener != null) {
							clickListener.onClick();
						}
					}
					break;

				default:
					break;
				}
				return consumed;
			}
		});
        try{
        	popupWindow = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,
            		LayoutParams.WRAP_CONTENT);
        	popupWindow.setBackgroundDrawable(null);
        	popupWindow.setContentView(layout);
        	// Anchored to the activity's decor view with top-left gravity, at the same (0, 50)
        	// start the touch listener assumes.
        	popupWindow.showAtLocation(activity.getWindow().getDecorView(),
            		Gravity.TOP|Gravity.LEFT, 0, 50);
        } catch (Exception e) {
			e.printStackTrace();
		}
		                
        
    }
}
