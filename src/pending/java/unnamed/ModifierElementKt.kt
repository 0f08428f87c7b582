/*
 * Single-element forms of Modifier traversal: any and all test only this element, and foldIn and
 * foldOut call the operation once, so direction makes no difference. The *Element variants
 * delegate to these, and then joins through ModifierDefaults.
 */
package unnamed

import androidx.compose.ui.Modifier

fun Modifier.Element.any(operation: (Modifier.Element) -> Boolean): Boolean =
    operation(this)

fun Modifier.Element.all(operation: (Modifier.Element) -> Boolean): Boolean =
    operation(this)

fun <R> Modifier.Element.foldIn(initial: R, operation: (R, Modifier.Element) -> R): R =
    operation(initial, this)

/**
 * The operation takes the element first and the accumulator second, the reverse of foldIn.
 */
fun <R> Modifier.Element.foldOut(initial: R, operation: (Modifier.Element, R) -> R): R =
    operation(this, initial)

fun Modifier.Element.anyElement(oe: (Modifier.Element) -> Boolean): Boolean =
    any(oe)

fun Modifier.Element.allElement(oe: (Modifier.Element) -> Boolean): Boolean =
    all(oe)

fun <R> Modifier.Element.foldInElement(o: R, cf: (R, Modifier.Element) -> R): R =
    foldIn(o, cf)

fun <R> Modifier.Element.foldOutElement(o: R, cf: (Modifier.Element, R) -> R): R =
    foldOut(o, cf)

infix fun Modifier.Element.then(modifier: Modifier): Modifier =
    ModifierDefaults.then(this, modifier)
