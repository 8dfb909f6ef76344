package descriptor.model

interface Generic : ThemeStorage {
	/**
	 * This is a List, so declaration order is kept.
	 */
	val typeParameters: List<TypeParameter>
}
