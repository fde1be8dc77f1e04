/*
 * Reads a point of interest from JSON into a TravelPoi bean with plain org.json opt lookups, so
 * absent strings become empty and absent numbers become 0. Besides the location fields it keeps a
 * distance as a long, a picture and a product count. toString prints most fields on one line.
 */
package cn.ralvonex.travel.model;

import org.json.JSONObject;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.model.ModelParser;

public class TravelPoi extends BaseBean {

    /**
     * factory.
     */
    public static final ModelParser FACTORY = new TravelPoiFactory();

    private String poiId;
    private String name;
    private int type;
    private String continent;
    private String country;
    private String province;
    private String city;
    private String district;
    private String address;
    private long distance;
    private String pic;
    private int productCount;

    public TravelPoi() {
    }

    public TravelPoi(JSONObject json) {
        parseJson(json);
    }

    private void parseJson(JSONObject json) {
        poiId = json.optString("poiId");
        name = json.optString("name");
        type = json.optInt("type");
        continent = json.optString("continent");
        country = json.optString("country");
        province = json.optString("province");
        city = json.optString("city");
        district = json.optString("district");
        address = json.optString("address");
        // optLong gives 0 for a missing distance, so a distance of 0 cannot be told apart from an
        // absent value.
        distance = json.optLong("distance");
        pic = json.optString("pic");
        productCount = json.optInt("productCount");
    }

    public String getPoiId() {
        return poiId;
    }

    /**
     * The id and name setters let callers change these two fields after parsing; the other fields
     * have no setters.
     */
    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

	public String getDistrict() {
		return district;
	}

	public String getAddress() {
		return address;
	}

	public String getPic() {
		return pic;
	}

	public long getDistance() {
		return distance;
	}

	public int getProductCount() {
		return productCount;
	}

	@Override
	public String toString() {
		// Example: poiId "12" and name "Museum" produce text starting "TravelPoi [id=12,
		// name=Museum, type=0"; productCount is not part of the output.
		return "TravelPoi [id=" + poiId + ", name=" + name + ", type=" + type
				+ ", continent=" + continent + ", country=" + country
				+ ", province=" + province + ", city=" + city + ", district="
				+ district + ", address=" + address + ", distance=" + distance
				+ ", pic=" + pic + "]";
	}

	
   

}
