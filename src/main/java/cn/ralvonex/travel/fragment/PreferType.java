/*
 * Names the three kinds of preference: City, Theme and Type.
 */
package cn.ralvonex.travel.fragment;

public enum PreferType {
    City,
    Theme,
    Type
}
