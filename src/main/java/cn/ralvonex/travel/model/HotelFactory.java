/*
 * Lets generic ModelParser code get a HotelListParser bean from a JSON object; parse forwards to
 * create, and unlike most sibling factories both methods declare JSONException.
 */
package cn.ralvonex.travel.model;

import org.json.JSONException;
import org.json.JSONObject;

import cn.ralvonex.model.BaseBean;
import cn.ralvonex.model.ModelParser;

final class HotelFactory implements ModelParser {

    @Override
    public Object parse(JSONObject json) throws JSONException {
        return create(json);
    }
    
    /**
     * Builds a HotelListParser, and any JSONException from it propagates.
     */
    public BaseBean create(JSONObject json) throws JSONException {
        return new HotelListParser(json);
    }
}
