package util

/**
 * Returns ((a mod c) - (b mod c)) mod c.
 */
private fun differenceModulo(a : Int, b : Int, c : Int) : Int = modulo(modulo(a, c) - modulo(b, c), c)

/**
 * Returns ((a mod c) - (b mod c)) mod c.
 */
private fun differenceModuloLong(a : Long, b : Long, c : Long) : Long = moduloLong(moduloLong(a, c) - moduloLong(b, c), c)

/**
 * Calculates the final element of a bounded arithmetic progression by the specified [end] value and [step] constant.
 *
 * @param start first element of the progression
 * @param end ending bound for the progression
 * @param step increment, or difference of successive elements in the progression
 *
 * @return the final element of the progression
 */
fun getProgressionLastElement(start : Int, end : Int, step : Int) : Int {
    if (step > 0) {
        if (start >= end) return end
        return end - differenceModulo(end, start, step)
    }
    else if(step < 0) {
        if (start <= end) return end
        return end + differenceModulo(start, end, -step)
    }
    else {
        throw IllegalArgumentException("Step is zero.")
    }
}

/**
 * Calculates the final element of a bounded arithmetic progression by the specified [end] value and [step] constant.
 *
 * @param start first element of the progression
 * @param end ending bound for the progression
 * @param step increment, or difference of successive elements in the progression
 *
 * @return the final element of the progression
 */
fun getProgressionLastElementLong(start : Long, end : Long, step : Long) : Long {
    if (step > 0) {
        if (start >= end) return end
        return end - differenceModuloLong(end, start, step)
    }
    else if(step < 0) {
        if (start <= end) return end
        return end + differenceModuloLong(start, end, -step)
    }
    else {
        throw IllegalArgumentException("Step is zero.")
    }
}

/**
 * Calculates the modulo of two positive numbers without overflow.
 */
private fun modulo(a : Int, b : Int) : Int {
    val mod = a % b
    return if (mod >= 0) mod else mod + b
}

/**
 * Calculates the modulo of two positive numbers without overflow.
 */
private fun moduloLong(a : Long, b : Long) : Long {
    val mod = a % b
    return if (mod >= 0) mod else mod + b
}
