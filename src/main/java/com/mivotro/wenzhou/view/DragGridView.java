/*
 * Turns a long press on a grid item into a drag. The long-click listener records the pressed
 * position, and onTouchEvent then follows the finger, reporting each new item it crosses until the
 * finger lifts. dragPosition is the only state the two share. editState and longClickFinish are
 * set on a long press and left for the owner to read and reset.
 */
package com.mivotro.wenzhou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * A grid whose long press enters edit mode: the pressed tile can then be dragged over the others,
 * and each tile it passes is reported. The owner ends edit mode by clearing editState.
 */
public class DragGridView extends GridView {

	public interface OnItemDragListener {
		void onItemDragReady(int dragPosition);

		void onItemChanged(int dragPosition, int movePosition);
	}

	public boolean editState = false;
	public boolean longClickFinish = true;

	private OnItemDragListener onItemDragListener;
	private int dragPosition = INVALID_POSITION;

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				editState = true;
				longClickFinish = false;
				dragPosition = position;
				if (onItemDragListener != null) {
					onItemDragListener.onItemDragReady(position);
				}
				// Returning true marks the long press as handled, so no item click follows it.
				return true;
			}
		});
	}

	public void setOnItemDragListener(OnItemDragListener listener) {
		onItemDragListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Before a long press, or after the finger has lifted, touches go to GridView so scrolling
		// and clicks work normally. GridView's own handling is also what detects the long press.
		if (dragPosition == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			// dragPosition follows the finger. Moving from item 2 over item 5 reports (2, 5), and
			// then moving over item 6 reports (5, 6). Gaps between items give INVALID_POSITION and
			// are ignored.
			if (position != INVALID_POSITION && position != dragPosition) {
				if (onItemDragListener != null) {
					onItemDragListener.onItemChanged(dragPosition, position);
				}
				dragPosition = position;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragPosition = INVALID_POSITION;
			break;
		default:
			break;
		}
		// While a drag is under way every event is consumed, so the grid does not scroll under the
		// finger.
		return true;
	}
}
