package app.swipe2;

import androidx.recyclerview.widget.RecyclerView;

import app.swipeinterface.SwipeAdapterInterface;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.HashSet;
import java.util.Set;

/**
 * 스와이프 및 해당 기능을 제공하는 Adapter를 공통적으로 구현하는 멤버를 만들기 위해 사용하는 클래스이다.
 */
public abstract class BaseSwipeAdapter implements SwipeAdapterInterface {
    // 열린 Item의 Position을 저장한다.
    protected Set<Integer> openItems = new HashSet<>();
    // 열린 SwipeLayout을 저장한다.
    protected Set<SwipeLayout> openLayouts = new HashSet<>();
    // Swipe 모드를 설정한다.
    private Attributes.Mode mode = Attributes.Mode.Single;
    // 잘못된 Position을 -1이라고 처리한다.
    public final int invalidPosition = -1;
    // 현재 Swipe가 열린 Position을 지정한다.
    protected int openPosition = invalidPosition;
    // 감싼 Adapter
    protected RecyclerView.Adapter adapter;
    /**
     * The wrapped adapter must be non-null and must also implement SwipeAdapterInterface.
     */
    public BaseSwipeAdapter(RecyclerView.Adapter adapter) {
        if (adapter == null) {
            throw new IllegalArgumentException("Adapter can not be null");
        } else {
            if (!(adapter instanceof SwipeAdapterInterface)) {
                throw new IllegalArgumentException("adapter should implement the SwipeAdapterInterface");
            }
        }
        this.adapter = adapter;
    }
    /**
     * Swipe Mode를 지정하고 열린 상태를 초기화한다.
     * @param mode Swipe Mode를 지정한다.
     */
    public void setMode(Attributes.Mode mode) {
        // Open state recorded under the old mode is dropped so none of it carries over, and
        // openPosition goes back to -1.
        this.mode = mode;
        openItems.clear();
        openLayouts.clear();
        openPosition = invalidPosition;
    }
}
