/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.ralvonex.travel.ui;

class EmptyPlaceholder {
}
