package app.support

/**
 * Gives the Java class that the object stands for.
 */
interface b_2 {
    fun a(): Class<*>
}
