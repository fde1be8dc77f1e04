/*
 * A notice with a title, an owning user, an id and creation and expiry dates, filled only through
 * setters.
 */
package cn.ralvonex.model;

import java.util.Date;

public final class Notice extends BaseBean {

	public Notice() {

	}

	public UserAccount getUser() {
		return user;
	}

	public void setNoticeId(int noticeId) {
		this.noticeId = noticeId;
	}

	public void setUser(UserAccount user) {
		this.user = user;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * 公告的失效时间
	 * 
	 * @param expireTime
	 */
	public void setExpireTime(Date expireTime) {
		this.expireTime = expireTime;
	}

	public Date getCreateTime() {
		return createTime;
	}
	
	/**
	 * Orders notices by title, and also compares a notice's title with a UserAccount's user name;
	 * any other object gives -1, ranking this notice first. title must be set before comparing,
	 * because compareTo is called on it.
	 */
	@Override
	public int compareTo(Object o) {
		int result = 0;
		if (this == o) {
			result = 0;
		} else if (o instanceof Notice) {
		    Notice ntc = (Notice) o;
		    result = title.compareTo(ntc.title);
        } else if (o instanceof UserAccount) {
            UserAccount username = (UserAccount) o;
            result = title.compareTo(username.getUserName());
        } else {
            result = -1;
        }
        return result;
    } // End of compareTo.

	public Date getExpireTime() {
		return expireTime;
	}

	private UserAccount user;
	private String title;
	private int noticeId;
	private Date createTime;
	private Date expireTime;
}
