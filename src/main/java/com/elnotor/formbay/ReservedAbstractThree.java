/*
 * Abstract class with no members, so it carries no state or behaviour.
 */
package com.elnotor.formbay;

public abstract class ReservedAbstractThree
{
}
