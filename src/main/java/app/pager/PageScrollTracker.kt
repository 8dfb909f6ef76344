/*
 * Turns pager scroll positions into callbacks. Each call reports the current page, the next page
 * and the fraction between them. It then deselects pages left behind since the previous call,
 * whose pair is held in lastSelected and lastNext (-1 before the first call).
 */
package app.pager

abstract class PageScrollTracker {

    private var lastSelected: Int = -1
    private var lastNext: Int = -1

    fun onPageScrolled(position: Int, positionOffset: Float) {

        val itemCount = getPageCount()
        var offsetPos = position + positionOffset

        // Stay just below the last page so that a next page always exists
        if (offsetPos == itemCount - 1f) offsetPos -= 0.0001f

        // With 3 pages, position 2 and offset 0, offsetPos becomes 1.9999, giving selected 1 and
        // next 2.
        val newSelected = offsetPos.toInt()
        val newNext = newSelected + 1
        val currentVal = offsetPos % 1

        if (newNext > itemCount - 1 || newSelected == -1) return

        onPageOffset(newSelected, newNext, currentVal)

        if (lastSelected != -1) {

            if (newSelected > lastSelected) {
                // Moving forward from 0 to 2 deselects pages 0 and 1.
                for (page in lastSelected until newSelected) {
                    onPageDeselected(page)
                }
            }

            if (newNext < lastNext) {
                onPageDeselected(lastNext)
                // Moving back from pair 3,4 to 1,2 deselects 4 and then 3.
                for (page in newSelected + 2 until lastNext) {
                    onPageDeselected(page)
                }
            }

        }

        lastSelected = newSelected
        lastNext = newNext
    }

    abstract fun getPageCount(): Int

    abstract fun onPageOffset(selectedPosition: Int, nextPosition: Int, positionOffset: Float)

    abstract fun onPageDeselected(position: Int)
}
