/*
 * Turns raw touches on a RecyclerView into item click and long-click callbacks carrying the row's
 * adapter position. onInterceptTouchEvent feeds a GestureDetector; when the detector reports a
 * single tap, the touched row is reported and the gesture is consumed. Long presses come from the
 * detector's own timer through onLongPress, which finds the row under the original press point.
 */
package app.touch;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener
		implements RecyclerView.OnItemTouchListener
{
	/*
	 * Callback for the RecyclerView's item click event .
	 */
	public interface OnItemClickListener
	{
		public void onItemClick(View view, int position);
		public void onItemLongClick(View view, int position);
	}
	
	/*
	 * The listener variable of type OnItemClickListener.
	 */
	public OnItemClickListener listener;
	
	/*
	 * The variable that will detect the gestures.
	 */
	public GestureDetector gestureDetector;
	
	public RecyclerItemClickListener
		(final Context context, final RecyclerView recyclerView, OnItemClickListener listener)
	{
		this.listener = listener;
		
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onSingleTapUp(MotionEvent e)
			{
				// Returning true here makes gestureDetector.onTouchEvent return true on the
				// lifting event, which is the signal onInterceptTouchEvent uses for a click.
				return true;
			}
			
			@Override
			public void onLongPress(MotionEvent e)
			{
				// The event given to onLongPress is the down event, so the row is found where the
				// finger first landed.
				View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
				if(view != null && RecyclerItemClickListener.this.listener != null)
				{
					// Position is -1 when the view has no view holder
					RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
					RecyclerItemClickListener.this.listener.onItemLongClick(view, holder != null ? holder.getAdapterPosition() : -1);
				}
			}
		});
	}
	
	@Override
	public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent ev)
	{
		View childView = view.findChildViewUnder(ev.getX(), ev.getY());
		
		// Short-circuiting means the detector is fed only when a child lies under the touch and a
		// listener is set, so touches over empty space never start a long press.
		if(childView != null && listener != null && gestureDetector.onTouchEvent(ev))
		{
			RecyclerView.ViewHolder holder = view.getChildViewHolder(childView);
			listener.onItemClick(childView, holder != null ? holder.getAdapterPosition() : -1);
			// Intercepting sends later events of this gesture to the empty onTouchEvent and
			// cancels them for the child views.
			return true;
		}
		
		return false;
	}
	
	@Override
	public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {}
	
	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
}
