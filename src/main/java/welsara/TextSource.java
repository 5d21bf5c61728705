/*
 * Declares a Kotlin annotated element that also exposes its text through getText.
 */
package welsara;

import kotlin.reflect.KAnnotatedElement;

interface TextSource extends KAnnotatedElement {
    String getText();
}
