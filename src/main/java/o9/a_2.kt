package o9

import kotlinx.coroutines.flow.FlowCollector as b_2

/**
 * Generic interface with one suspending member.
 */
interface a_2<T> {

    /**
     * The in-projection lets the consumer accept any supertype of T.
     */
    suspend fun a(consumer: b_2<in T>)

}
