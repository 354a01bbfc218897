/*
 * An empty final class that declares no fields, methods or constructors.
 */
package com.solbelor.glassblast.bitmaps;

public final class SpareHolder
{
}
