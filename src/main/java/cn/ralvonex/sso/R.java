package cn.ralvonex.sso;

public final class R {
}
