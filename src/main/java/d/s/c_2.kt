package d.s

/**
 * A type that stands for the Java class of T; the object that implements it also implements
 * app.support.b_2, which gives that class.
 */
interface c_2<T>
