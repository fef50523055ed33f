/*
 * Serializable base for server list items with the shared id, title, logo and type strings. Each
 * starts null until a setter or Gson parsing fills it, and subclasses add their own fields.
 */
package tsou.lib.base;

import java.io.Serializable;

/** Common fields of every item the server lists. */
public class TsouBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String logo;
	private String type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
