/*
 * Declares an empty package-private class with no fields, methods or explicit constructors.
 */
package cn.ralvonex.travel.ui;

class UnusedPlaceholder {
}
