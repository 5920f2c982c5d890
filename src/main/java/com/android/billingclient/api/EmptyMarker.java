/*
 * A package-private final class that declares no fields or methods.
 */
package com.android.billingclient.api;

final class EmptyMarker {

}
