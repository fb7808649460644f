/*
 * Declares an empty abstract tooltip base type with no members.
 */
package com.elnotor.formbay.tooltip;

public abstract class TooltipBase {
}
