/*
 * Converts stored pencil color indices and widths from AdditionalSettings to the extended
 * nine-color numbering, picking the source field and lookup table by config backup version.
 * Versions up to 6 use older numberings, and later versions use the extended one. Each color
 * resolver finds a color name by reverse lookup of the index in one table, then looks that name up
 * in extendedColors. Any index or name that is not found yields 1.
 */
package app.util

import app.data.AdditionalSettings

class PencilColors {
    companion object {
        /**
         * Black/red/yellow/green/purple colors
         */
        private val basicColors = mapOf(
            Pair("Black", 0),
            Pair("Red", 1),
            Pair("Yellow", 2),
            Pair("Green", 3),
            Pair("Purple", 4)
        )

        private val legacyColors = mapOf(
            Pair("White", 5),
            Pair("Black", 0),
            Pair("Red", 1),
            Pair("Yellow", 2),
            Pair("Green", 3),
            Pair("Purple", 4)
        )

        /**
         * Target numbering that every resolver returns.
         */
        private val extendedColors = mapOf(
            Pair("White", 0),
            Pair("Black", 1),
            Pair("Red", 2),
            Pair("Yellow", 3),
            Pair("Blue", 4),
            Pair("Green", 5),
            Pair("Pink", 6),
            Pair("Orange", 7),
            Pair("Purple", 8)
        )

        /**
         * White/black/red/yellow/blue/green/pink/orange/purple colors ordered by index
         */
        private val colorsByIndex = mapOf(
            Pair("White", 0),
            Pair("Black", 1),
            Pair("Red", 2),
            Pair("Yellow", 3),
            Pair("Blue", 4),
            Pair("Green", 5),
            Pair("Pink", 6),
            Pair("Orange", 7),
            Pair("Purple", 8)
        )

        fun resolveColorIndex(additional: AdditionalSettings, configBackupVersion: Int): Int {
            return if (configBackupVersion <= 6) {
                // Versions up to 6 read drawingPencilColorAnd here, while resolvePencilColorIndex
                // reads drawingPencilColor. Example: 2 is Yellow here and becomes 3.
                val colorIndex = additional.drawingPencilColorAnd ?: 1 // default Red
                val pencilColor = basicColors.findColorName(colorIndex) ?: return 1
                extendedColors[pencilColor] ?: 1
            } else {
                // Above version 6 the stored color must be non-null, or !! throws. Indices 0 to 8
                // come back unchanged and any other index gives 1.
                val colorIndex = additional.drawingPencilColor!!
                val pencilColor = extendedColors.findColorName(colorIndex)  ?: return 1
                extendedColors[pencilColor] ?: 1
            }
        }

        /**
         * Returns the key of the first entry whose value equals colorIndex, or null if none does.
         */
        private fun Map<String, Int>.findColorName(colorIndex: Int): String? {
            return this.entries.filter { colorIndex == it.value }.map {
                it.key
            }.firstOrNull()
        }

        fun resolvePencilColorIndex(additional: AdditionalSettings, configBackupVersion: Int): Int {
            return if (configBackupVersion <= 6) {
                val colorIndex = additional.drawingPencilColor ?:  1 // default Red
                // Example: 5 is White in the legacy table and maps to 0.
                val pencilColor = legacyColors.findColorName(colorIndex) ?: return 1
                // map the color name to its index in the extended colors
                extendedColors[pencilColor] ?: 1
            } else {
                val colorIndex = additional.drawingPencilColor!!
                val pencilColor = colorsByIndex.findColorName(colorIndex) ?: return 1
                // map the color name to its index in the extended colors
                extendedColors[pencilColor] ?: 1
            }
        }

        /**
         * Versions up to 6 read drawingPencilWidthAnd, and later versions read drawingPencilWidth.
         */
        fun resolveWidth(additional: AdditionalSettings, configBackupVersion: Int): Int {
            return if (configBackupVersion <= 6) {
                additional.drawingPencilWidthAnd.toInt()
            } else {
                additional.drawingPencilWidth.toInt()
            }
        }

        @JvmStatic
        fun toColorIndex(pencilColor: Int): Int {
            val pencilColorName = basicColors.findColorName(pencilColor) ?: return 1
            return extendedColors[pencilColorName] ?: 1
        }
    }
}
