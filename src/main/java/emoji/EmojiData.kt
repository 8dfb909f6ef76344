/*
 * Pairs an integer id with an emoji string; as a data class, equality compares both values.
 */
package emoji

/**
 * Both parameters have defaults, so Kotlin also generates a no-argument constructor.
 */
data class EmojiData(val id: Int = -1, val emojiStr: String = "")
