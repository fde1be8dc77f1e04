/*
 * Empty abstract base type with no members; ShareDispatcher extends it.
 */
package cn.ralvonex.sso;

public abstract class ShareBase {
}
