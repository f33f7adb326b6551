/*
 * A stream type whose collect delivers its values to the given FlowCollector.
 */
package o9

import kotlinx.coroutines.flow.FlowCollector

interface Flow<T> {

    suspend fun collect(consumer: FlowCollector<in T>)

}
