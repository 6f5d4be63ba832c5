// Marker interface that DataScanner implements; no scanner reads any member of it.
package com.rentatix.geodesk.util;

public interface UnitConstants {
}
