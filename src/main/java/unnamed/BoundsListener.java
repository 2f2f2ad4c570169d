/*
 * Callback a Bullet calls on its owner when it leaves the view.
 */
package unnamed;

public interface BoundsListener
{
   public void           onOutOfBounds();
}
