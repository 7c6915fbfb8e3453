/*
 * Turns a progress bar into a touch-draggable slider: the touch's x position is mapped linearly to
 * progress, clamped to the bar's range, and reported to an optional listener. Every constructor
 * starts progress at 255.
 */
package com.fenveren.layerercore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

public class HorizontalSlider extends ProgressBar {
    /**
     * Pixels trimmed from each edge, so the usable track spans the width minus 4.
     */
    private static int padding = 2;

    public HorizontalSlider(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
        this.setProgress(255);

    }

    public HorizontalSlider(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.setProgress(255);
    }

    public HorizontalSlider(Context context) {
            super(context);
            this.setProgress(255);
    }

	public interface OnProgressChangeListener {
	    void onProgressChanged(View slider, int progress);
	}
	
    //Listener
    private OnProgressChangeListener listener;
    //Setting the listener
    public void setOnProgressChangeListener(OnProgressChangeListener l) {
        listener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int progress = 0;
        int action = event.getAction();
        
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float x_mouse = event.getX() - padding;
                float width = getWidth() - (padding * 2);
                // For example, with max 100 and width 104, a touch at x 52 gives x_mouse 50 and
                // width 100, so progress is round(100 × 0.5) = 50. A touch at x 0 gives -2, which
                // is clamped to 0.
                progress = Math.round(getMax() * (x_mouse / width));
                if (progress < 0)
                    progress = 0;
                if (progress > getMax())
                    progress = getMax();
                setProgress(progress);
                if (listener != null)
                    listener.onProgressChanged(this,progress);
                break;
            case MotionEvent.ACTION_UP:
            	break;
        }
        // Consuming every event, ACTION_UP included, keeps the later MOVE events of the gesture
        // coming to this view.
        return true;
    }
}
