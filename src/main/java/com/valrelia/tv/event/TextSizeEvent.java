/*
 * Holds no fields, so only the type itself carries meaning to whoever receives it.
 */
package com.valrelia.tv.event;

public class TextSizeEvent {
}
