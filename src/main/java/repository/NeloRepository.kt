package repository

import com.navercorp.nid.nelo.NeloException

/**
 * The SDK's own diagnostic log: messages by level, sent to the log collector.
 */
interface NeloRepository {
    suspend fun debug(message: String)

    suspend fun info(message: String)

    suspend fun info(message: String, field: HashMap<String, Any>)

    suspend fun log(message: String)

    suspend fun log(message: String, field: HashMap<String, Any>)

    suspend fun error(message: String, exception: NeloException)
}
