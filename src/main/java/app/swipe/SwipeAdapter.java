/*
 * Abstract RecyclerView adapter that wraps itself in a SwipeAdapterWrapper when constructed and
 * passes swipe mode changes to that wrapper; subclasses still create and bind the view holders.
 */
package app.swipe;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.util.Attributes;

import app.swipe2.SwipeAdapterWrapper;
import app.swipeinterface.SwipeAdapterInterface;
import app.swipeitem.SwipeItemManager;

/**
 * Base RecyclerView adapter whose swipe state is kept by a {@link SwipeAdapterWrapper}.
 */
public abstract class SwipeAdapter<VH extends RecyclerView.ViewHolder>
    extends RecyclerView.Adapter<VH>
    implements SwipeItemManager, SwipeAdapterInterface {

  public SwipeAdapterWrapper itemManager;

  public SwipeAdapter() {
    itemManager = new SwipeAdapterWrapper(this);
  }

  public void setMode(Attributes.Mode mode) {
    itemManager.setMode(mode);
  }
}
