/*
 * Declares an empty class with no fields or methods, so it holds no state and no behavior.
 */
package com.jalvalin.bussinesscardscanner.pro.Utils;

public class RealTimeDeveloperNotification {
}
