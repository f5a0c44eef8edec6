/*
 * Measures the milliseconds between consecutive tick calls into deltaMs; reset sets a new baseline
 * so the next tick measures from then, and ticks are counted in windows that restart after
 * windowMs.
 */
package unnamed;

public final class FrameTimer
{
	private int windowMs;
	private int count;
	private long windowStart;
	private long lastTime;
	public int deltaMs;

	public FrameTimer()
	{
		this.windowMs = 1000;

		this.reset();
	}

	public final void reset()
	{
		this.count = 0;
		long time = System.currentTimeMillis();
		this.lastTime = time;
		this.windowStart = time;
		this.deltaMs = 0;
	}

	public final void tick()
	{
		long now;
		this.deltaMs = (int)((now = System.currentTimeMillis()) - this.lastTime);
		this.lastTime = now;
		++this.count;
		if(now - this.windowStart > this.windowMs)
		{
			this.count = 0;
			this.windowStart = now;
		}

	}
}
