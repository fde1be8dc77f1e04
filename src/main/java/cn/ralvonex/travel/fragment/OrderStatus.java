/*
 * Order list views, each paired with an int code set at construction.
 */
package cn.ralvonex.travel.fragment;

public enum OrderStatus {

    ORDERNOTPAID(1), ORDERALL(0), ORDERNOTCONSUMED(2);

    private final int code;

    private OrderStatus(int code) {
        this.code = code;
    }
}
