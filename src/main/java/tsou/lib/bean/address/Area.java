/*
 * Immutable area name and areaID; the constructor takes the name first, then the ID.
 */
package tsou.lib.bean.address;

public class Area {
	private String area;
	private String areaID;

	public Area(String area, String areaID) {
		this.area = area;
		this.areaID = areaID;
	}

	public String getArea() {
		return area;
	}

	public String getAreaID() {
		return areaID;
	}
}
