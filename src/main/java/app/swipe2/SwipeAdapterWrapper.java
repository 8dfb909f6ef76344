package app.swipe2;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter를 감싸는 Wrapper Class
 */
public class SwipeAdapterWrapper extends BaseSwipeAdapter {
    // 감싼 Adapter
    protected RecyclerView.Adapter wrappedAdapter;
    /**
     * @param wrappedAdapter : 감쌀 Adapter를 인자로 받는다.
     */
    public SwipeAdapterWrapper(RecyclerView.Adapter wrappedAdapter) {
        super(wrappedAdapter);
        // This holds the same object as the base class's adapter field.
        this.wrappedAdapter = wrappedAdapter;
    }
}
