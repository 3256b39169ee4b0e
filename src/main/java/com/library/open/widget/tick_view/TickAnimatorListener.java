/*
 * Callbacks for a TickView animation starting and ending; the nested adapter supplies empty
 * bodies, so callers override only what they need.
 */
package com.library.open.widget.tick_view;

public interface TickAnimatorListener
{
	abstract void onAnimationStart(TickView tv);

	abstract void onAnimationEnd(TickView tv);

	abstract class TickAnimatorListenerAdapter implements TickAnimatorListener
	{
		@Override
		public void onAnimationStart(TickView tv)
		{}

		@Override
		public void onAnimationEnd(TickView tv)
		{}
	}
}
