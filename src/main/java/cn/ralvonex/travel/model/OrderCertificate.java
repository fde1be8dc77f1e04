/*
 * Holds one certificate of an order. The order reference is fixed at construction, while the
 * number and status are set afterwards by Order.parseJson through the setters.
 */
package cn.ralvonex.travel.model;

import cn.ralvonex.model.BaseBean;

public class OrderCertificate extends BaseBean{
    final Order order;
    int status;
    public OrderCertificate(Order order) {
        this.order=order;
    }
    String certificateNumber;

    public String getCertificateNumber() {
        return certificateNumber;
    }

    public void setStatus(int status) {
        this.status=status;
        
    }

    public void setCertificateNumber(String certificateNumber) {
        this.certificateNumber=certificateNumber;
        
    }

    public int getStatus() {

        return status;
    }
}
