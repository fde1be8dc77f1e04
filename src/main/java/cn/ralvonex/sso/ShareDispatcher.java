/*
 * Routes a share request to one of ten abstract per-service send methods, which a subclass
 * implements. share compares the ShareType with each constant in turn and calls the matching
 * method with its three strings in the order received. The class keeps no state.
 */
package cn.ralvonex.sso;

public abstract class ShareDispatcher extends ShareBase {

    public abstract void sendSms(String subject, String msg, String url);

    public abstract void sendEmail(String subject, String msg, String url);

    public abstract void sendSinaWeibo(String subject, String msg, String url);

    public abstract void sendTencentWeibo(String subject, String msg, String url);

    public abstract void sendWeChat(String subject, String msg, String url);

    public abstract void sendWeChatMoments(String subject, String msg, String url);

    public abstract void sendTwitter(String subject, String msg, String url);

    public abstract void sendQzone(String subject, String msg, String url);

    public abstract void sendRenren(String subject, String msg, String url);

    public abstract void sendQq(String subject, String msg, String url);

    /**
     * The three strings reach the send method by position, so text becomes its subject, subject
     * becomes its msg and message becomes its url. FAVORITE_TYPE and null match no branch, so no
     * method is called and no error is raised.
     */
    public void share(ShareType shareType, String text, String subject, String message) {
        if (ShareType.SMS_TYPE == shareType) {
            sendSms(text, subject, message);
        } else if (ShareType.EMAIL_TYPE == shareType) {
            sendEmail(text, subject, message);
        } else if (ShareType.SINAWEIBO_TYPE == shareType) {
            sendSinaWeibo(text, subject, message);
        } else if (ShareType.TENCENTWEIBO_TYPE == shareType) {
            sendTencentWeibo(text, subject, message);
        } else if (ShareType.WXCHAT_TYPE == shareType) {
            sendWeChat(text, subject, message);
        } else if (ShareType.WXMOMENTS_TYPE == shareType) {
            sendWeChatMoments(text, subject, message);
        } else if (ShareType.TWITTER_TYPE == shareType) {
            sendTwitter(text, subject, message);
        } else if (ShareType.QZONE_TYPE == shareType) {
            sendQzone(text, subject, message);
        } else if (ShareType.RENREN_TYPE == shareType) {
            sendRenren(text, subject, message);
        } else if (ShareType.QQ_TYPE == shareType) {
            sendQq(text, subject, message);
        }
    }
}
