package app.sticker2;

/**
 * ViewHolder 사용을 위한 인터페이스
 */
public interface ItemTouchViewHolder {
    /**
     * StickerTouchCallback calls these only on holders that implement this interface.
     */
    void onItemSelected();     // 터치 동작이 끝나 View가 정리될 때 호출된다.
    void onItemClear();      // 터치 동작 상태가 idle이 아닌 상태로 바뀔 때 호출된다.
}
