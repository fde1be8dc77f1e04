/*
 * Declares one query that reports whether some work has been cancelled.
 */
package cn.ralvonex.async;

public interface Cancellable {
	boolean isCancelled();
}
