/*
 * Empty package-private class with no members or behavior.
 */
package cn.ralvonex.util;

class Placeholder {
}
