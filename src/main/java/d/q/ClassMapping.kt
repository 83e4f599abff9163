/*
 * Maps a KClass to its boxed Java class, so a primitive such as int comes back as
 * java.lang.Integer, while any reference class is returned unchanged.
 */
@file:JvmName("ClassMapping")

package d.q

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

/**
 * Returns the wrapper class for a primitive class, otherwise the class itself.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> KClass<T>.javaObjectType(): Class<T> =
    (this as ClassBasedDeclarationContainer).jClass.let {
        // Non-primitive classes, including primitive array classes, are already reference types
        // and pass through as they are.
        if (!it.isPrimitive) {
            it as Class<T>
        } else {
            // Matches on the JVM primitive name; void maps to java.lang.Void.
            when (it.name) {
                "boolean" -> Boolean::class.javaObjectType as Class<T>
                "byte" -> Byte::class.javaObjectType as Class<T>
                "short" -> Short::class.javaObjectType as Class<T>
                "int" -> Int::class.javaObjectType as Class<T>
                "float" -> Float::class.javaObjectType as Class<T>
                "long" -> Long::class.javaObjectType as Class<T>
                "double" -> Double::class.javaObjectType as Class<T>
                "char" -> Char::class.javaObjectType as Class<T>
                "void" -> Void::class.javaObjectType as Class<T>
                else -> it as Class<T>
            }
        }
    }
