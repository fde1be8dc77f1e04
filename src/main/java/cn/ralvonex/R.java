package cn.ralvonex;

public final class R {
}
