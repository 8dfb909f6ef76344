package app.theme.source

import descriptor.model.ModelElement
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement

/**
 * 主题源和他的存储集合
 */
interface ThemeSource : SourceElement {
    /**
     * 主题存储集合
     */
    fun getStorage(): ModelElement
}
