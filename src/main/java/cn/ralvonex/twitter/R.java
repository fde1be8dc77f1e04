package cn.ralvonex.twitter;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
}
