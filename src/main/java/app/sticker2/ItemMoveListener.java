package app.sticker2;

/**
 * 아이템 이동 및 삭제를 위한 인터페이스
 */
public interface ItemMoveListener {
    /**
     * 아이템이 이동되었을 때 호출된다.
     * @param fromPosition 원래 위치
     * @param toPosition 이동할 위치
     * @return 이동이 되었으면 true가 된다.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * Called with the adapter position of the swiped item.
     */
    void onItemDismiss(int position);
}
