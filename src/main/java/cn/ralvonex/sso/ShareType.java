/*
 * Maps eleven share targets to short string labels and back. getLabel returns a constant's label,
 * and fromLabel turns a label into its constant and rejects any other string.
 */
package cn.ralvonex.sso;

public enum ShareType {
    SMS_TYPE("sms"), EMAIL_TYPE("email"), SINAWEIBO_TYPE("sinaweibo"), TENCENTWEIBO_TYPE("tencentweibo"), WXCHAT_TYPE("wxchat"), WXMOMENTS_TYPE(
            "wxmoment"), QZONE_TYPE("qzone"), RENREN_TYPE("renren"), QQ_TYPE("qq"), TWITTER_TYPE("twitter"), FAVORITE_TYPE("favorite");

    /**
     * A label is not always the constant name without its suffix: WXCHAT_TYPE uses wxchat and
     * WXMOMENTS_TYPE uses wxmoment.
     */
    private final String label;

    private ShareType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }

    // 用户传递的是shareType的值
    public static ShareType fromLabel(String st) {
        // Compares st with each label using equals, so matching is exact and case-sensitive. For
        // example, wxmoment gives WXMOMENTS_TYPE, while wxmoments, SMS or null all reach the
        // IllegalArgumentException.
        ShareType shareType = null;
        if (SMS_TYPE.getLabel().equals(st)) {
            shareType = SMS_TYPE;
        } else if (EMAIL_TYPE.getLabel().equals(st)) {
            shareType = EMAIL_TYPE;
        } else if (SINAWEIBO_TYPE.getLabel().equals(st)) {
            shareType = SINAWEIBO_TYPE;
        } else if (TENCENTWEIBO_TYPE.getLabel().equals(st)) {
            shareType = TENCENTWEIBO_TYPE;
        } else if (WXCHAT_TYPE.getLabel().equals(st)) {
            shareType = WXCHAT_TYPE;
        } else if (WXMOMENTS_TYPE.getLabel().equals(st)) {
            shareType = WXMOMENTS_TYPE;
        } else if (QZONE_TYPE.getLabel().equals(st)) {
            shareType = QZONE_TYPE;
        } else if (RENREN_TYPE.getLabel().equals(st)) {
            shareType = RENREN_TYPE;
        } else if (QQ_TYPE.getLabel().equals(st)) {
            shareType = QQ_TYPE;
        } else if (TWITTER_TYPE.getLabel().equals(st)) {
            shareType = TWITTER_TYPE;
        } else if (FAVORITE_TYPE.getLabel().equals(st)) {
            shareType = FAVORITE_TYPE;
        } else {
            throw new IllegalArgumentException();
        }

        return shareType;
    }

}
