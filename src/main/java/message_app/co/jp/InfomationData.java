/*
 * A plain holder for one row of the messages table: its id, the HTML to show and its percent
 * value, copied field by field by InfomationDataDao.
 */
package message_app.co.jp;

/**
 * お知らせメッセージ（表示するHTMLと出現確率）
 */
public class InfomationData {
	private int id;
	private String html;
	private int percent;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public int getPercent() {
		return percent;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}
}
