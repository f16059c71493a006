package rennoria.blue_sky.co.jp;

/**
 * The signed-in account of the older screens: one per process, shared through getInstance().
 * LoginThread fills it from the server's answer, SnsStatusDao stores and reads it (table
 * sns_status), and the ranking, BGM purchase and login screens read it.
 */
public class SnsStatus {
	private static SnsStatus snsStatus = new SnsStatus();

	private int id;
	private int uid;
	private String loginId;
	private String password;
	private String nickname;
	private long modified;
	private int bow;
	private String massege;
	private String errorDialogMsg;

	public static SnsStatus getInstance() {
		return snsStatus;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public long getModified() {
		return modified;
	}

	public void setModified(long modified) {
		this.modified = modified;
	}

	/** The account's points (the server's &lt;point&gt;). */
	public void setBow(int bow) {
		this.bow = bow;
	}

	public String getMassege() {
		return massege;
	}

	public void setMassege(String massege) {
		this.massege = massege;
	}

	public String getErrorDialogMsg() {
		return errorDialogMsg;
	}

	public void setErrorDialogMsg(String errorDialogMsg) {
		this.errorDialogMsg = errorDialogMsg;
	}
}
