package unnamed;

/**
 * Receives input and paint callbacks from the canvas.
 */
public interface InputListener
{
	public abstract void setActive(boolean active);
	public abstract void onPointer(int x, int y, int state);
	public abstract void onKey(int keyCode);
	public abstract void update();
	public abstract boolean isKeyHeld(int key);
	public abstract boolean isKeyPressed(int key);
	public abstract void onPaint();
}
