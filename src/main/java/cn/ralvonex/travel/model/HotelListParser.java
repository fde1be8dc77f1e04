package cn.ralvonex.travel.model;

import org.json.JSONException;
import org.json.JSONObject;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.model.ModelParser;

/**
 * <p>
 * 周边酒店
 * </p>
 */
public class HotelListParser extends BaseBean {

    public static final ModelParser CREATOR = new HotelFactory();

    private String hotelId;
    private String title;
    private int starLevel;
    private String address;
    private String score;
    private String price;
    private double latitude;
    private double longitude;
    private String pic;

    public HotelListParser(JSONObject json) throws JSONException {
        hotelId = json.getString("hotelId");
        title = json.optString("title");
        starLevel = json.optInt("starLevel");
        address = json.optString("address");
        score = json.optString("score", "0.0");
        price = json.optString("price");
        latitude = json.optDouble("latitude");
        longitude = json.optDouble("longitude");
        pic = json.optString("pic");
    }

    public String getHotelId() {
        return hotelId;
    }

    public String getTitle() {
        return title;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public String getAddress() {
        return address;
    }

    public String getScore() {
        return score;
    }

    public String getPrice() {
        return price;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPic() {
        return pic;
    }
}
