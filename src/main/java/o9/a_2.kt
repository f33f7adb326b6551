package o9

/**
 * Generic interface with one suspending member.
 */
interface a_2<T> {

    /**
     * The in-projection lets the consumer accept any supertype of T.
     */
    suspend fun a(consumer: b_2<in T>)

}
