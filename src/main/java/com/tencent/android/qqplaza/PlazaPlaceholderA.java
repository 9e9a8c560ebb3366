/*
 * Empty final class that declares no fields or methods of its own.
 */
package com.tencent.android.qqplaza;

public final class PlazaPlaceholderA {
}
