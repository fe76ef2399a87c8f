/*
 * Draws one bitmap with pinch zoom and one-finger panning. onTouchEvent turns gestures into a mode
 * plus pending values (translation, scaleDelta, focus point) and calls invalidate; onDraw rebuilds
 * the Matrix from scale and offsets, keeps the image against the view edges, and writes the new
 * offsets and content size back for the next gesture. Mode 1 fits larger images inside the size
 * cached by onLayout, centres smaller ones at 1:1, and fixes minScale; zoom stays between minScale
 * and four times it.
 */
package com.evmero.zaltevia.activity.connected.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ZoomImageView extends View
{
    /**
     * 动画当前的模式:
     * 1.表示初始模式
     * 2.表示放大模式
     * 3.表示缩小模式
     * 4.表示移动模式
     */
    public int mode = 1;

    /**
     * 图片缩放比例
     */
    public float scale;

    /**
     * 图片宽度 缩放值
     */
    public float contentWidth;

    /**
     * 图片高度 缩放值
     */
    public float contentHeight;

    /**
     * 图片横向偏移量
     */
    public float offsetX;

    /**
     * 图片纵向偏移量
     */
    public float offsetY;

    /**
     * 单次移动的横向偏移量
     */
    public float translateX;

    /**
     * 单次移动的纵向偏移量
     */
    public float translateY;

    /**
     * 图片缩放比例改变值
     */
    public float scaleDelta;

    /**
     * 图片最小缩放比例
     */
    public float minScale;

    /**
     * 记录上次触摸控件时两个触摸点的间距
     */
    public double lastDistance;

    /**
     * 记录每次onTouchEvent事件第一个触摸点的横坐标
     */
    public float lastTouchX = -1.00f;
    
    /**
     * 记录每次onTouchEvent事件第一个触摸点的纵坐标
     */
    public float lastTouchY = -1.00f;

    /**
     * 两个触摸点中点横坐标
     */
    public float focusX;

    /**
     * 两个触摸点中点纵坐标
     */
    public float focusY;
    
    /**
     * 该ImageView宽度
     */
    public int viewWidth;
    
    /**
     * 该ImageView高度
     */
    public int viewHeight;
    
    public final Matrix matrix = new Matrix();
    
    /**
     * 原始图片
     */
    public Bitmap bitmap;

		
    public void setImageBitmap(Bitmap bm) {
    	this.bitmap = bm;
    	invalidate();  
    }
    
    public ZoomImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    /**
     * Straight-line distance between the first two pointers; it is only called while exactly two
     * pointers are down.
     */
    public static double spacing(MotionEvent event){
    	float x = Math.abs(event.getX(0) - event.getX(1));  
        float y = Math.abs(event.getY(0) - event.getY(1));  
        return Math.sqrt(x * x + y * y);  
		
    }
   
    @Override
    public final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        switch (mode) {
		case 1:
			if (null != bitmap) {
				// Fit mode recomputes everything from scratch, so the offsets, scale and minScale
				// it writes become the baseline for later zoom and pan.
				matrix.reset();
				//获取图片长和宽
				int bitmapWidth = bitmap.getWidth();
				int bitmapHeight = bitmap.getHeight();
				//如果图片本身大小等于或小于控件大小,居中显示
				if (bitmapWidth <= viewWidth && bitmapHeight <= viewHeight) {
					float dx = (viewWidth - bitmap.getWidth()) / 2.00f;
					float dy = (viewHeight - bitmap.getHeight()) / 2.00f;
					matrix.postTranslate(dx, dy);
					this.offsetX = dx;
					this.offsetY = dy;
					this.scale = 1.0f;
					this.minScale = 1.0f;
					this.contentWidth = bitmapWidth;
					this.contentHeight = bitmapHeight;
				} else {
					//如果图片宽度超出控件的部分比高度超出的部分多
					if ((long) bitmapWidth * viewHeight > (long) bitmapHeight * viewWidth) {
						// The side with the larger overflow ratio sets the scale. For a 1080x1920
						// view and a 2160x1000 bitmap: 2.0 > 0.52, so mScale = 0.5 and dy = (1920 -
						// 500) / 2 = 710.
						float mScale = viewWidth / (bitmapWidth * 1.00f);
						matrix.postScale(mScale, mScale);
						float dy = (viewHeight - (bitmapHeight * mScale)) / 2;
						matrix.postTranslate(0, dy);
						this.offsetY = dy;
						this.minScale = mScale;
						this.scale = mScale;
					} else {
						float mScale = viewHeight / (bitmapHeight * 1.00f);
						matrix.postScale(mScale, mScale);
						float dx = (viewWidth - (bitmapWidth * mScale)) / 2.00f;
						matrix.postTranslate(dx, 0);
						this.offsetX = dx;
						this.minScale = mScale;
						this.scale = mScale;
					}
	
					// The fit scale also sizes the visible content, which later decides whether
					// the image may move along each axis.
					this.contentWidth = bitmapWidth * minScale;
					this.contentHeight = bitmapHeight * minScale;
	
				}
				canvas.drawBitmap(this.bitmap, matrix, null);
			}
			break;

		case 2:
		case 3:
			matrix.reset();
			matrix.postScale(scale, scale);
			
			float dx = 0;
			float dy = 0;
			float scaledWidth = bitmap.getWidth() * scale;
			float scaledHeight = bitmap.getHeight() * scale;
			//如果宽度小于控件宽度，不允许横向移动
			if (contentWidth < viewWidth) {
				// When the content from the previous draw is narrower than the view, the newly
				// scaled image is centred horizontally instead of following the focus.
				dx = (viewWidth - scaledWidth) / 2;
			} else {
				// 缩放后的偏移量以缩放的焦点为中心进行偏移偏移
				dx = offsetX * scaleDelta + focusX * (1 - scaleDelta);
                // Scaling the old offset toward the focus keeps the pinched point still: offsetX
                // -100, focusX 500, scaleDelta 1.2 gives -120 - 100 = -220, and the image point
                // that sat at x 500 stays at 500. The left edge may then not pass 0 and the right
                // edge may not leave a gap.
                if (dx > 0) {
                    dx = 0;
                } else if ((viewWidth - dx) > scaledWidth) {
                    dx = viewWidth - scaledWidth;
                }
			}
			//如果高度小于控件高度，不允许纵向移动
			if (contentHeight < viewHeight) {
				dy = (viewHeight - scaledHeight) / 2;
			} else {
				dy = offsetY * scaleDelta + focusY * (1 - scaleDelta);
                if (dy > 0) {
                    dy = 0;
                } else if ((viewHeight - dy) > scaledHeight) {
                    dy = viewHeight - scaledHeight;
                }
			}
			// Offsets and content size are committed here, so the next pan or pinch clamps against
			// what was drawn.
			matrix.postTranslate(dx, dy);
            offsetX = dx;
            offsetY = dy;
            contentWidth = scaledWidth;
            contentHeight = scaledHeight;
            canvas.drawBitmap(this.bitmap, matrix, null);
			return;
		case 4:
			matrix.reset();
			// Pan adds the touch delta, already limited in onTouchEvent, to the stored offset at
			// the unchanged scale.
			float xOffset = this.offsetX + translateX;
			float yOffset = this.offsetY + translateY;
			matrix.postScale(scale, scale);
			matrix.postTranslate(xOffset, yOffset);
            offsetX = xOffset;
            offsetY = yOffset;
		    canvas.drawBitmap(this.bitmap, matrix, null);	
			return;
		}
        
        if (null != bitmap) {
        	canvas.drawBitmap(bitmap, matrix, null);
        }
    }
    
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // The cached size drives fitting, centring and the edge limits in onDraw and
            // onTouchEvent.
            this.viewWidth = this.getWidth();
            this.viewHeight = this.getHeight();
        }
        
    }
    
    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
    	float endX = 0;
    	float endY = 0;
        // At the fitted scale the parent may intercept, so swipes reach an enclosing scrolling
        // parent; once zoomed, this view keeps the gesture for panning.
        if (minScale == scale) {
            this.getParent().requestDisallowInterceptTouchEvent(false);
        } else {
            this.getParent().requestDisallowInterceptTouchEvent(true);
        }
        switch (event.getActionMasked()) {
		case MotionEvent.ACTION_POINTER_UP:
			if (event.getPointerCount() == 2) {
				// When one of two fingers lifts, the pan anchor is cleared so the remaining finger
				// starts a fresh pan instead of jumping.
				lastTouchX = -1.00f;
				lastTouchY = -1.00f;
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (event.getPointerCount() == 2) {
				// The second finger sets the baseline distance each pinch move is compared with.
				lastDistance = spacing(event);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() == 1 && bitmap != null) {
				endX = event.getX();
				endY = event.getY();
				// The first move of a drag only records the anchor, giving a zero delta.
				if (lastTouchX == -1.00f && lastTouchY == -1.00f) {
					lastTouchX = endX;
					lastTouchY = endY;
				}
				this.mode = 4;
				this.translateX = endX - lastTouchX;
				this.translateY = endY - lastTouchY;

				// A move that would pull an edge inside the view cancels that axis for this event
				// rather than stopping at the edge; offsetX -50 with translateX 80 gives 30 > 0,
				// so translateX becomes 0.
				if ((offsetX + translateX) > 0) {
					translateX = 0;
				} else if (viewWidth - (offsetX + translateX) > contentWidth) {
					translateX = 0;
				}

				if ((offsetY + translateY) > 0) {
					translateY = 0;
				} else if (viewHeight - (offsetY + translateY) > contentHeight) {
					translateY = 0;
				}

				invalidate();

				lastTouchX = endX;
				lastTouchY = endY;
			} else if (event.getPointerCount() == 2) {
				float x1 = event.getX(0);
				float y1 = event.getY(0);

				float x2 = event.getX(1);
				float y2 = event.getY(1);

                // 计算两个触摸点中点坐标
				this.focusX = (x1 + x2) / 2;
				this.focusY = (y1 + y2) / 2;

                // 获取两个触摸点距离
                double distance = spacing(event);
                // Fingers spreading apart means zoom in (mode 2); anything else means zoom out
                // (mode 3).
                if (distance > lastDistance) {
                	this.mode = 2;
                } else {
                	this.mode = 3;
                }
                
				// Scale changes only while below the cap when zooming in, or above minScale when
				// zooming out; lastDistance 200, distance 250 and scale 1.0 give scaleDelta 1.25
				// and scale 1.25, then clamped to minScale..4 x minScale. With no change,
				// lastDistance keeps its old value.
				if (((mode == 2) && scale < minScale * 4)
						|| (mode == 3 && scale > minScale)) {
					this.scaleDelta = (float) (distance / lastDistance);
					scale *= scaleDelta;
					float maxScale = minScale * 4;
					scale = Math.min(scale, maxScale);
					scale = Math.max(scale, minScale);
					invalidate();
					lastDistance = distance;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Lifting the last finger or a cancelled gesture clears the pan anchor.
			lastTouchX = -1.00f;
			lastTouchY = -1.00f;
			break;
		}   	
    	
        // Consuming every event keeps the rest of the gesture's moves and pointer events coming to
        // this view.
        return true;
    }
}
