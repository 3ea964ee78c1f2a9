package app.touch;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener
		implements RecyclerView.o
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
				return true;
			}
			
			@Override
			public void onLongPress(MotionEvent e)
			{
				View view = recyclerView.C(e.getX(), e.getY());
				if(view != null && RecyclerItemClickListener.this.listener != null)
				{
					// Position is -1 when the view has no view holder
					RecyclerView.z holder = RecyclerView.L(view);
					RecyclerItemClickListener.this.listener.onItemLongClick(view, holder != null ? holder.e() : -1);
				}
			}
		});
	}
	
	@Override
	public boolean a(RecyclerView view, MotionEvent ev)
	{
		View childView = view.C(ev.getX(), ev.getY());
		
		if(childView != null && listener != null && gestureDetector.onTouchEvent(ev))
		{
			RecyclerView.z holder = RecyclerView.L(childView);
			listener.onItemClick(childView, holder != null ? holder.e() : -1);
			return true;
		}
		
		return false;
	}
	
	@Override
	public void b(RecyclerView view, MotionEvent motionEvent) {}
	
	@Override
	public void c(boolean b) {}
}
